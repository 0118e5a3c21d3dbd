/*
 * Binds HomeTabBabyContactFragment's root layout, recycler view and gengduo_ll layout, and sends
 * clicks on that layout to the fragment's gengduoLl method. The clicked view is kept in
 * gengduoLlView so that unbind can remove its listener as well as null the fields. A second unbind
 * throws IllegalStateException.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class HomeTabBabyContactFragment_ViewBinding implements Unbinder {
  private HomeTabBabyContactFragment target;

  /**
   * Held only so that unbind can detach the click listener; it is null after unbind.
   */
  private View gengduoLlView;

  @UiThread
  public HomeTabBabyContactFragment_ViewBinding(final HomeTabBabyContactFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.root_view_ll, "field 'mRootViewLl'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Lookup and type check are split so the same view serves as both the field and the click
    // source. A missing id fails here, and a wrong type fails in castView.
    view = Utils.findRequiredView(source, R.id.gengduo_ll, "field 'mGengduoLl' and method 'gengduoLl'");
    target.mGengduoLl = Utils.castView(view, R.id.gengduo_ll, "field 'mGengduoLl'", LinearLayout.class);
    gengduoLlView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst of
    // taps runs gengduoLl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gengduoLl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabBabyContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootViewLl = null;
    target.mRecyclerview = null;
    target.mGengduoLl = null;

    gengduoLlView.setOnClickListener(null);
    gengduoLlView = null;
  }
}
