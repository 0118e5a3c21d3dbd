/*
 * Connects ReigsterActivity's view fields to the views in its layout and disconnects them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument
 * constructor fills each field by resource id, and every lookup here is typed, so it throws if the
 * view is missing or of another class. unbind nulls every field and its own reference to the
 * activity, so a second call throws IllegalStateException.
 */
package com.ws.hb.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class ReigsterActivity_ViewBinding implements Unbinder {
  private ReigsterActivity target;

  @UiThread
  public ReigsterActivity_ViewBinding(ReigsterActivity target) {
    // The decor view is the root of the whole window, so ids are looked up across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReigsterActivity_ViewBinding(ReigsterActivity target, View source) {
    this.target = target;

    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The phone, code and password fields must be EditText views, since the activity reads their
    // text for validation and requests.
    target.mRegisterPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mRegisterPhoneEt'", EditText.class);
    target.mYangzhengmaEt = Utils.findRequiredViewAsType(source, R.id.yangzhengma_et, "field 'mYangzhengmaEt'", EditText.class);
    target.mGetYanzyengmaTv = Utils.findRequiredViewAsType(source, R.id.get_yanzyengma_tv, "field 'mGetYanzyengmaTv'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mZhuceBtn = Utils.findRequiredViewAsType(source, R.id.zhuce_btn, "field 'mZhuceBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReigsterActivity target = this.target;
    // The target reference serves as the bound flag; clearing it before the fields makes any
    // repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSubtitle = null;
    target.mToolbarTitle = null;
    target.mToolbarComp = null;
    target.mToolbarSearch = null;
    target.mToolbar = null;
    target.mRegisterPhoneEt = null;
    target.mYangzhengmaEt = null;
    target.mGetYanzyengmaTv = null;
    target.mPasswordEt = null;
    target.mZhuceBtn = null;
  }
}
