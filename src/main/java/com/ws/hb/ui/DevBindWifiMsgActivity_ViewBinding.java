/*
 * Connects DevBindWifiMsgActivity's annotated fields to views found by id in a source hierarchy,
 * and routes clicks on the plus icon and the confirm button to its OnClick. Each lookup uses
 * Utils.findRequiredView, which throws if the id is missing or the view has the wrong type, so the
 * layout must contain every bound id. The two clickable views are kept in fields so unbind can
 * detach their listeners. After unbind the target's fields are null, and a second unbind throws.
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
import com.ws.hb.weight.ClearEditText;

public class DevBindWifiMsgActivity_ViewBinding implements Unbinder {
  private DevBindWifiMsgActivity target;

  /**
   * Held only so unbind can remove the listener from the plus icon.
   */
  private View view2131230934;

  /**
   * Held only so unbind can remove the listener from the confirm button.
   */
  private View view2131230783;

  @UiThread
  public DevBindWifiMsgActivity_ViewBinding(DevBindWifiMsgActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // window; the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevBindWifiMsgActivity_ViewBinding(final DevBindWifiMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mEtSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mEtSsid'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_wifi, "field 'mIvAddWifi' and method 'OnClick'");
    target.mIvAddWifi = Utils.castView(view, R.id.iv_add_wifi, "field 'mIvAddWifi'", ImageView.class);
    view2131230934 = view;
    // The debouncing listener passes the clicked view on to OnClick, which switches on its id;
    // taps repeated in quick succession are dropped by the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    target.mPasswordIv = Utils.findRequiredViewAsType(source, R.id.password_iv, "field 'mPasswordIv'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'OnClick'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevBindWifiMsgActivity target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call fails here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mIvIcon = null;
    target.mEtSsid = null;
    target.mIvAddWifi = null;
    target.mLl1 = null;
    target.mEtPwd = null;
    target.mPasswordIv = null;
    target.mTvTips = null;
    target.mBtn = null;
    target.mRootView = null;

    // Removes the click listeners so the views no longer hold closures that reference the
    // activity.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
