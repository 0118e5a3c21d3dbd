/*
 * Binds nineteen views of a HomeActivity into its fields and wires one click handler: taps on
 * peiwang_ll call the activity's peiWangOnclick. unbind reverses both steps. Construction needs
 * the activity's layout in place, and unbind must run once only, since a second call throws.
 * Besides the target, the binding keeps the clickable view in mPeiwangLlView so unbind can detach
 * the listener it attached.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on it being cleared
   * there.
   */
  private HomeActivity target;

  /**
   * Held only so unbind can remove the click listener; it is nulled after that.
   */
  private View mPeiwangLlView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has a
    // different class. Losing any of these ids from the layout makes construction fail.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mMainPager1 = Utils.findRequiredViewAsType(source, R.id.main_pager1, "field 'mMainPager1'", RadioButton.class);
    target.mMainPager2 = Utils.findRequiredViewAsType(source, R.id.main_pager2, "field 'mMainPager2'", RadioButton.class);
    target.mMainPager3 = Utils.findRequiredViewAsType(source, R.id.main_pager3, "field 'mMainPager3'", RadioButton.class);
    target.mMainRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radioGroup, "field 'mMainRadioGroup'", RadioGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.root_view_ll, "field 'mRootViewLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mDeviceLl = Utils.findRequiredViewAsType(source, R.id.device_ll, "field 'mDeviceLl'", LinearLayout.class);
    // This view is both a field and a click source. It is first found as a plain View, with a
    // description naming both uses for the error message, and then cast to LinearLayout for the
    // field.
    view = Utils.findRequiredView(source, R.id.peiwang_ll, "field 'mPeiwangLl' and method 'peiWangOnclick'");
    target.mPeiwangLl = Utils.castView(view, R.id.peiwang_ll, "field 'mPeiwangLl'", LinearLayout.class);
    mPeiwangLlView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
    // been handled, so a quick double tap reaches peiWangOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.peiWangOnclick();
      }
    });
    target.mOnlineTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'mOnlineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are reset.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mFlContent = null;
    target.mMainPager1 = null;
    target.mMainPager2 = null;
    target.mMainPager3 = null;
    target.mMainRadioGroup = null;
    target.mDrawerLayout = null;
    target.mImageIv = null;
    target.mRootViewLl = null;
    target.mNameTv = null;
    target.mLeftImgToolbar = null;
    target.mRecyclerview = null;
    target.mDeviceLl = null;
    target.mPeiwangLl = null;
    target.mOnlineTv = null;

    // Removing the listener drops the anonymous listener, which still points at the activity. The
    // view reference is then cleared as well.
    mPeiwangLlView.setOnClickListener(null);
    mPeiwangLlView = null;
  }
}
