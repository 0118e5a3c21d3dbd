/*
 * Looks up the twelve views of TUTKPlayerActivity's layout and assigns them to its @BindView
 * fields, checking each view's class. unbind sets every one of those fields back to null. This
 * binding attaches no listeners; the activity registers its own in initListener. The stored target
 * also marks whether binding is still active.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;
import com.ws.hb.custom_view.MyTUTKControllerVIew;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TUTKPlayerActivity_ViewBinding implements Unbinder {
  private TUTKPlayerActivity target;

  @UiThread
  public TUTKPlayerActivity_ViewBinding(TUTKPlayerActivity target) {
    // Lookups start from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TUTKPlayerActivity_ViewBinding(TUTKPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // error message names the field.
    target.mSuperVodPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperVodPlayerView'", MyTUTKControllerVIew.class);
    target.mLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'mLayoutPlayer'", FrameLayout.class);
    target.mLuzhiIv = Utils.findRequiredViewAsType(source, R.id.luzhi_iv, "field 'mLuzhiIv'", ImageView.class);
    target.mJiepingIv = Utils.findRequiredViewAsType(source, R.id.jieping_iv, "field 'mJiepingIv'", ImageView.class);
    target.mShebeiYidong = Utils.findRequiredViewAsType(source, R.id.shebei_yidong, "field 'mShebeiYidong'", ImageView.class);
    target.mControlLl = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'mControlLl'", LinearLayout.class);
    target.mPlayPhoneIv = Utils.findRequiredViewAsType(source, R.id.play_phone_iv, "field 'mPlayPhoneIv'", ImageView.class);
    target.mNumberDushuTv = Utils.findRequiredViewAsType(source, R.id.number_dushu_tv, "field 'mNumberDushuTv'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", ViewPager.class);
    target.mMagicIndicator4 = Utils.findRequiredViewAsType(source, R.id.magic_indicator4, "field 'mMagicIndicator4'", MagicIndicator.class);
    target.mPtzSeekbar = Utils.findRequiredViewAsType(source, R.id.ptz_seekbar, "field 'mPtzSeekbar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TUTKPlayerActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the activity is null.
    target.mSuperVodPlayerView = null;
    target.mLayoutPlayer = null;
    target.mLuzhiIv = null;
    target.mJiepingIv = null;
    target.mShebeiYidong = null;
    target.mControlLl = null;
    target.mPlayPhoneIv = null;
    target.mNumberDushuTv = null;
    target.mLayoutTop = null;
    target.mViewPage = null;
    target.mMagicIndicator4 = null;
    target.mPtzSeekbar = null;
  }
}
