/*
 * Connects RecordListActivity's view fields to the views in its layout and disconnects them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument
 * constructor assigns each field by resource id, and each lookup throws if the view is missing or,
 * for typed lookups, of another type. unbind nulls every field and its own reference to the
 * activity, so a second call throws IllegalStateException.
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

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  @UiThread
  public RecordListActivity_ViewBinding(RecordListActivity target) {
    // The decor view is the root of the whole window, so ids are looked up across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    this.target = target;

    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mLeftImgToolbar = Utils.findRequiredViewAsType(source, R.id.left_img_toolbar, "field 'mLeftImgToolbar'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mLine1 is declared as a plain View, so this lookup does no type check.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListActivity target = this.target;
    // The target reference serves as the bound flag; clearing it before the fields makes any
    // repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
