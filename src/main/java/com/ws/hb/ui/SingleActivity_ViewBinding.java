/*
 * Fills SingleActivity's @BindView fields from its views and clears them on unbind. The
 * one-argument constructor searches under the window's decor view; the two-argument one looks up
 * each id under source and writes the view into the activity's field. unbind nulls the same fields
 * once, and a second call throws.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.R;

public class SingleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings already cleared.
   */
  private SingleActivity target;

  @UiThread
  public SingleActivity_ViewBinding(SingleActivity target) {
    // Delegates with the decor view, so every bound id must be present in the activity's content
    // by now.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleActivity_ViewBinding(SingleActivity target, View source) {
    this.target = target;

    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mLine1 is declared as a plain View, so it is looked up without a type check;
    // findRequiredView still throws when the id is missing.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    // Dropping these references lets the views be collected while the activity object remains.
    target.mToolbarSubtitle = null;
    target.mLeftImgToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mLine1 = null;
    target.mRecyclerview = null;
    target.mRefreshView = null;
    target.mHintTv = null;
  }
}
