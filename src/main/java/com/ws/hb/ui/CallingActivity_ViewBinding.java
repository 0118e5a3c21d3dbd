/*
 * Connects CallingActivity to its layout: it finds four views by id and stores them in the
 * activity's fields. It also points the two click targets at Jujue and jieTingRl through
 * DebouncingOnClickListener. unbind reverses all of it, and a second call throws.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.ws.hb.R;

public class CallingActivity_ViewBinding implements Unbinder {
  private CallingActivity target;

  private View view2131230948;

  private View view2131230945;

  @UiThread
  public CallingActivity_ViewBinding(CallingActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallingActivity_ViewBinding(final CallingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mRivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'mRivPic'", ImageView.class);
    target.mRcLayout = Utils.findRequiredViewAsType(source, R.id.rc_layout, "field 'mRcLayout'", RCRelativeLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mJietingRl = Utils.findRequiredViewAsType(source, R.id.jieting_rl, "field 'mJietingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.jujue_tv, "method 'Jujue'");
    // The clickable view is kept so unbind can detach its listener.
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jujue();
      }
    });
    view = Utils.findRequiredView(source, R.id.jieting_tv, "method 'jieTingRl'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jieTingRl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallingActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRivPic = null;
    target.mRcLayout = null;
    target.mNameTv = null;
    target.mJietingRl = null;

    // Removing the listeners stops the views from calling into the finished activity.
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
  }
}
