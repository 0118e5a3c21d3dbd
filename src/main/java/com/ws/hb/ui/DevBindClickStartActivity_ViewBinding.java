/*
 * Binds DevBindClickStartActivity's toolbar views, icon, instruction text view and next button by
 * id under a source view, and routes clicks on the button to nextTips. The button view is also
 * kept in its own field, so unbind can detach the listener after nulling the target's nine view
 * fields. unbind works once and throws on a repeat.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class DevBindClickStartActivity_ViewBinding implements Unbinder {
  private DevBindClickStartActivity target;

  private View nextTipsView;

  @UiThread
  public DevBindClickStartActivity_ViewBinding(DevBindClickStartActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevBindClickStartActivity_ViewBinding(final DevBindClickStartActivity target,
      View source) {
    this.target = target;

    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvBindicon = Utils.findRequiredViewAsType(source, R.id.iv_bindicon, "field 'mIvBindicon'", ImageView.class);
    target.mTvWifiAddWelcomeContent = Utils.findRequiredViewAsType(source, R.id.tv_wifi_add_welcome_content, "field 'mTvWifiAddWelcomeContent'", TextView.class);
    View view;
    // The button is looked up as a plain view and then cast, so one reference serves both the
    // field and the click listener. The lookup fails if the id is missing, and the cast fails if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_next_tips, "field 'mBtnNextTips' and method 'nextTips'");
    target.mBtnNextTips = Utils.castView(view, R.id.btn_next_tips, "field 'mBtnNextTips'", Button.class);
    nextTipsView = view;
    // The debouncing listener filters rapid repeated clicks before calling nextTips on the
    // captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevBindClickStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mIvBindicon = null;
    target.mTvWifiAddWelcomeContent = null;
    target.mBtnNextTips = null;

    // The listener holds the target, so it is removed here and the stored view reference is
    // dropped with it.
    nextTipsView.setOnClickListener(null);
    nextTipsView = null;
  }
}
