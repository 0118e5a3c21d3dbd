/*
 * Connects the activity's annotated fields to views in its layout. The constructor looks up each
 * id under a source view, casts it, assigns the matching field, and gives the send image and the
 * next-tips button debounced click listeners that call sendShengbo and onNextTips. unbind reverses
 * all of this: it nulls every field, detaches both listeners, and throws if called a second time.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class DevBindSendShenBoActivity_ViewBinding implements Unbinder {
  private DevBindSendShenBoActivity target;

  /**
   * Keeps the send image view so that unbind can remove its click listener.
   */
  private View view2131230941;

  /**
   * Keeps the next-tips button so that unbind can remove its click listener.
   */
  private View view2131230792;

  @UiThread
  public DevBindSendShenBoActivity_ViewBinding(DevBindSendShenBoActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevBindSendShenBoActivity_ViewBinding(final DevBindSendShenBoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_send_shengbo, "field 'mIvSendShengbo' and method 'sendShengbo'");
    target.mIvSendShengbo = Utils.castView(view, R.id.iv_send_shengbo, "field 'mIvSendShengbo'", ImageView.class);
    view2131230941 = view;
    // A debouncing listener ignores rapid repeat clicks before it calls sendShengbo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendShengbo();
      }
    });
    target.mTvWifiAddWelcomeContent = Utils.findRequiredViewAsType(source, R.id.tv_wifi_add_welcome_content, "field 'mTvWifiAddWelcomeContent'", TextView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_tips, "field 'mBtnNextTips' and method 'onNextTips'");
    target.mBtnNextTips = Utils.castView(view, R.id.btn_next_tips, "field 'mBtnNextTips'", Button.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTips();
      }
    });
    target.mMeiyouTingdaoTv = Utils.findRequiredViewAsType(source, R.id.meiyou_tingdao_tv, "field 'mMeiyouTingdaoTv'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevBindSendShenBoActivity target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mIvSendShengbo = null;
    target.mTvWifiAddWelcomeContent = null;
    target.mHintTv = null;
    target.mBtnNextTips = null;
    target.mMeiyouTingdaoTv = null;
    target.mRootView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through their
    // click closures.
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
  }
}
