/*
 * Wires PinglunFragment's fields to views in the inflated layout. The constructor looks up four
 * required views by id, casts them into the fragment's fields, and routes clicks on the send view
 * to sendInfo. unbind nulls those fields and detaches the click listener.
 */
package com.ws.hb.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ws.hb.R;
import com.ws.hb.custom_view.MyMeasureLinearLayout;

public class PinglunFragment_ViewBinding implements Unbinder {
  private PinglunFragment target;

  private View sendIvView;

  @UiThread
  public PinglunFragment_ViewBinding(final PinglunFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and puts
    // the quoted field description in the error message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mCircleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'mCircleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendIv, "field 'mSendIv' and method 'sendInfo'");
    target.mSendIv = Utils.castView(view, R.id.sendIv, "field 'mSendIv'", TextView.class);
    // The send view is also kept here so unbind can clear its click listener after the fragment's
    // fields are nulled.
    sendIvView = view;
    // The debouncing listener lets only one of a burst of rapid clicks reach sendInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendInfo(clicked);
      }
    });
    target.mEditTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'mEditTextBodyLl'", MyMeasureLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinglunFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mCircleEt = null;
    target.mSendIv = null;
    target.mEditTextBodyLl = null;

    sendIvView.setOnClickListener(null);
    sendIvView = null;
  }
}
