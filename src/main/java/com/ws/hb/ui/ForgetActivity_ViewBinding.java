/*
 * Finds the ten views a ForgetActivity declares and assigns them to its fields, then nulls them
 * again in unbind. This set has no left toolbar image, unlike the other screens' bindings. Lookups
 * run in the constructor, so the activity's layout must already be in place. unbind may run once
 * only, because the cleared target reference makes a second call throw.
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

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards, which is how unbind
   * detects a repeat call.
   */
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Searches from the window's decor view, so construction must follow the activity's content
    // being set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if the id is missing or the view is not of the
    // stated class. The EditText fields and the code TextView are therefore guaranteed non-null
    // once construction succeeds.
    target.mToolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubtitle'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarComp = Utils.findRequiredViewAsType(source, R.id.toolbar_comp, "field 'mToolbarComp'", TextView.class);
    target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRegisterPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mRegisterPhoneEt'", EditText.class);
    target.mYangzhengmaEt = Utils.findRequiredViewAsType(source, R.id.yangzhengma_et, "field 'mYangzhengmaEt'", EditText.class);
    target.mGetYanzyengmaTv = Utils.findRequiredViewAsType(source, R.id.get_yanzyengma_tv, "field 'mGetYanzyengmaTv'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mZhuceBtn = Utils.findRequiredViewAsType(source, R.id.zhuce_btn, "field 'mZhuceBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so this.target can be cleared before the fields are reset.
    ForgetActivity target = this.target;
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
