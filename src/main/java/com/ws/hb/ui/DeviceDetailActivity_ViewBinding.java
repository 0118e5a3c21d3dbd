/*
 * Connects DeviceDetailActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view by id in the source view, casts it to the field's
 * type and stores it on the activity. The eight clickable rows also get a debouncing listener that
 * forwards to onViewClicked, and those views are kept here so their listeners can be removed
 * later. unbind reverses all of this and works only once per instance: it clears target and throws
 * if target is already null.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private DeviceDetailActivity target;

  /**
   * These view references exist only so unbind can detach the click listener from each clickable
   * row.
   */
  private View nameLlView;
  private View switchImg1View;
  private View connectNetLlView;
  private View switchImg2View;
  private View resetDeviceLlView;
  private View releaseBindLlView;
  private View deviceUpdateLlView;
  private View deviceInfoLlView;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has a different type; the
    // quoted text names the field in that error.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    // A clickable view is fetched once as a plain View, then cast for the field, remembered for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.name_ll, "field 'mNameLl' and method 'onViewClicked'");
    target.mNameLl = Utils.castView(view, R.id.name_ll, "field 'mNameLl'", LinearLayout.class);
    nameLlView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_img_1, "field 'mSwitchImg1' and method 'onViewClicked'");
    target.mSwitchImg1 = Utils.castView(view, R.id.switch_img_1, "field 'mSwitchImg1'", ImageView.class);
    switchImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_net_ll, "field 'mConnectNetLl' and method 'onViewClicked'");
    target.mConnectNetLl = Utils.castView(view, R.id.connect_net_ll, "field 'mConnectNetLl'", LinearLayout.class);
    connectNetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_img_2, "field 'mSwitchImg2' and method 'onViewClicked'");
    target.mSwitchImg2 = Utils.castView(view, R.id.switch_img_2, "field 'mSwitchImg2'", ImageView.class);
    switchImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_device_ll, "field 'mResetDeviceLl' and method 'onViewClicked'");
    target.mResetDeviceLl = Utils.castView(view, R.id.reset_device_ll, "field 'mResetDeviceLl'", LinearLayout.class);
    resetDeviceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_bind_ll, "field 'mReleaseBindLl' and method 'onViewClicked'");
    target.mReleaseBindLl = Utils.castView(view, R.id.release_bind_ll, "field 'mReleaseBindLl'", LinearLayout.class);
    releaseBindLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_update_ll, "field 'mDeviceUpdateLl' and method 'onViewClicked'");
    target.mDeviceUpdateLl = Utils.castView(view, R.id.device_update_ll, "field 'mDeviceUpdateLl'", LinearLayout.class);
    deviceUpdateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info_ll, "field 'mDeviceInfoLl' and method 'onViewClicked'");
    target.mDeviceInfoLl = Utils.castView(view, R.id.device_info_ll, "field 'mDeviceInfoLl'", LinearLayout.class);
    deviceInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so they are only looked up and assigned.
    target.mLianjiewangluoTv = Utils.findRequiredViewAsType(source, R.id.lianjiewangluo_tv, "field 'mLianjiewangluoTv'", TextView.class);
    target.mUserRootLayout = Utils.findRequiredViewAsType(source, R.id.user_root_layout, "field 'mUserRootLayout'", LinearLayout.class);
    target.mOnlineTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'mOnlineTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mNameTv = null;
    target.mNameLl = null;
    target.mSwitchImg1 = null;
    target.mConnectNetLl = null;
    target.mSwitchImg2 = null;
    target.mResetDeviceLl = null;
    target.mReleaseBindLl = null;
    target.mDeviceUpdateLl = null;
    target.mDeviceInfoLl = null;
    target.mLianjiewangluoTv = null;
    target.mUserRootLayout = null;
    target.mOnlineTv = null;
    target.mVersionTv = null;

    // Each listener holds target, so it is removed before the view reference here is cleared.
    nameLlView.setOnClickListener(null);
    nameLlView = null;
    switchImg1View.setOnClickListener(null);
    switchImg1View = null;
    connectNetLlView.setOnClickListener(null);
    connectNetLlView = null;
    switchImg2View.setOnClickListener(null);
    switchImg2View = null;
    resetDeviceLlView.setOnClickListener(null);
    resetDeviceLlView = null;
    releaseBindLlView.setOnClickListener(null);
    releaseBindLlView = null;
    deviceUpdateLlView.setOnClickListener(null);
    deviceUpdateLlView = null;
    deviceInfoLlView.setOnClickListener(null);
    deviceInfoLlView = null;
  }
}
