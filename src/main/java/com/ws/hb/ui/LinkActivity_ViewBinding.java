/*
 * Binds LinkActivity's five view fields by looking up their ids in a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup casts to the field's type, and the quoted field name is used for the error when a view is
 * missing or has the wrong type. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class LinkActivity_ViewBinding implements Unbinder {
  private LinkActivity target;

  @UiThread
  public LinkActivity_ViewBinding(LinkActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkActivity_ViewBinding(LinkActivity target, View source) {
    this.target = target;

    target.tiantianWeb = Utils.findRequiredViewAsType(source, R.id.tiantian_web, "field 'tiantianWeb'", WebView.class);
    target.mTestbtn = Utils.findRequiredViewAsType(source, R.id.testbtn, "field 'mTestbtn'", Button.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'tvClose'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before clearing fields, so a repeated unbind fails fast.
    this.target = null;

    target.tiantianWeb = null;
    target.mTestbtn = null;
    target.tvClose = null;
    target.root_view = null;
    target.mProgressBar = null;
  }
}
