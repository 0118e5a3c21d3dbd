/*
 * Links an UpdateBabyRelationActivity's annotated fields to views found under a root view, and
 * sends clicks on xiangxia_iv and btn to xiangxia() and complete(). The constructor fills every
 * field and attaches both listeners. unbind() undoes all of that and may be called only once; a
 * second call throws.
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

public class UpdateBabyRelationActivity_ViewBinding implements Unbinder {
  private UpdateBabyRelationActivity target;

  /**
   * Holds the arrow view so that unbind can detach its listener.
   */
  private View view2131231286;

  /**
   * Holds the button view so that unbind can detach its listener.
   */
  private View view2131230783;

  @UiThread
  public UpdateBabyRelationActivity_ViewBinding(UpdateBabyRelationActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBabyRelationActivity_ViewBinding(final UpdateBabyRelationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGuangxiCet = Utils.findRequiredViewAsType(source, R.id.guangxi_cet, "field 'mGuangxiCet'", TextView.class);
    // Looked up once and then cast, because this view both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.xiangxia_iv, "field 'mXiangxiaIv' and method 'xiangxia'");
    target.mXiangxiaIv = Utils.castView(view, R.id.xiangxia_iv, "field 'mXiangxiaIv'", ImageView.class);
    view2131231286 = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap calls xiangxia() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiangxia();
      }
    });
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'complete'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBabyRelationActivity target = this.target;
    // target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mGuangxiCet = null;
    target.mXiangxiaIv = null;
    target.mLl1 = null;
    target.mBtn = null;

    // Removing the listeners drops the references they keep to the activity.
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
