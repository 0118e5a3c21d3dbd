/*
 * Binds AlumFragment's recycler view, refresh layout and hint text from an inflated view, and
 * clears them again on unbind. The constructor fails if any of the three ids is missing or has the
 * wrong type. Unbind may run only once, because a second call throws IllegalStateException.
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

public class AlumFragment_ViewBinding implements Unbinder {
  private AlumFragment target;

  @UiThread
  public AlumFragment_ViewBinding(AlumFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mRecyclerview = null;
    target.mRefreshView = null;
    target.mHintTv = null;
  }
}
