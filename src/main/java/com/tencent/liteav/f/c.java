/*
 * Scales a frame's m() and n() by one shared ratio toward the target held in a and b, and maps
 * rectangles into that scaled area. a(f) must run before the other methods, because they read a
 * and b.
 */
package com.tencent.liteav.f;

import com.tencent.liteav.c.i;
import com.tencent.liteav.d.d;
import com.tencent.liteav.d.f;
import com.tencent.ugc.TXVideoEditConstants;

public class c
{
  protected int  a;     //当前尺寸
  protected int  b;    //当前尺寸
  protected d     c;     //待拉伸，或缩放的帧

  public void a(f size){
    this.a  = size.a;
    this.b = size.b;
  }

  //根据目标尺寸计算拉伸比例
  protected  f b(d frame) {
      f size = new f();
      float rateW = this.a*1.0f/frame.m();
      float rateH = this.b*1.0f/frame.n();
      float rate  ;
      // 等比例缩放
      if (i.a().r == 2) {
          //画面全显
          rate  = (rateW > rateH) ? rateH : rateW;
      } else {
          //画面拉伸满屏
          rate  = (rateW < rateH) ? rateH : rateW;
      }

      size.a = (int) (frame.m()*rate);
      size.b = (int) (frame.n()*rate);
      return  size;
  }

  protected TXVideoEditConstants.TXRect a(TXVideoEditConstants.TXRect rect, f newSize) {
      TXVideoEditConstants.TXRect newRect = new TXVideoEditConstants.TXRect();

      int offx = (a - newSize.a)/2;
      newRect.x = (rect.x - offx)/newSize.a;

      int offy = (b - newSize.b)/2;
      newRect.y = (rect.y - offy)/newSize.b;

      newRect.width =  rect.width/newSize.a;

      return newRect;
  }

    public void c(d frame) {
      this.c = frame;
    }
}
