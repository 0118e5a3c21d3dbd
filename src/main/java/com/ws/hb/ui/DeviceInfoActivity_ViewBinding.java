/*
 * Looks up the views of a DeviceInfoActivity, stores them in its package-visible fields, and
 * clears those fields again in unbind. All lookups happen in the constructor, so the binding must
 * be built after the activity's layout is in place. unbind must then run exactly once: a second
 * call finds the target already cleared and throws. Between the two calls the only state kept is
 * the target reference.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. A null value here is how unbind tells that
   * it has already run.
   */
  private DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the window's decor view as the search root, so the toolbar views and the content views
    // are both reachable from one place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name in the message, if the id is missing
    // or the view is of another class. A layout change that drops one of these thirteen ids
    // therefore breaks construction instead of leaving a null field.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDeviceSnTv = Utils.findRequiredViewAsType(source, R.id.device_sn_tv, "field 'mDeviceSnTv'", TextView.class);
    target.mIpAddressTv = Utils.findRequiredViewAsType(source, R.id.ip_address_tv, "field 'mIpAddressTv'", TextView.class);
    target.mMscAddressTv = Utils.findRequiredViewAsType(source, R.id.msc_address_tv, "field 'mMscAddressTv'", TextView.class);
    target.mUserRootLayout = Utils.findRequiredViewAsType(source, R.id.user_root_layout, "field 'mUserRootLayout'", LinearLayout.class);
    target.mLianjiewangluoTv = Utils.findRequiredViewAsType(source, R.id.lianjiewangluo_tv, "field 'mLianjiewangluoTv'", TextView.class);
    target.mShebeiLeixingTv = Utils.findRequiredViewAsType(source, R.id.shebei_leixing_tv, "field 'mShebeiLeixingTv'", TextView.class);
    target.mShebeiVersionTv = Utils.findRequiredViewAsType(source, R.id.shebei_version_tv, "field 'mShebeiVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mDeviceSnTv = null;
    target.mIpAddressTv = null;
    target.mMscAddressTv = null;
    target.mUserRootLayout = null;
    target.mLianjiewangluoTv = null;
    target.mShebeiLeixingTv = null;
    target.mShebeiVersionTv = null;
  }
}
