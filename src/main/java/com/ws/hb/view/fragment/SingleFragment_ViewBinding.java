/*
 * Wires SingleFragment's three view fields to views found by id in the inflated layout and nulls
 * them on unbind; it attaches no listeners.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ws.hb.R;

public class SingleFragment_ViewBinding implements Unbinder {
  private SingleFragment target;

  @UiThread
  public SingleFragment_ViewBinding(SingleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // these views fails at bind time.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleFragment target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mRefreshView = null;
    target.mHintTv = null;
  }
}
