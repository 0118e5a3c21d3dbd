/*
 * Binds the four views of a MessageChecBoxAdapter row: the constructor finds each by id in the
 * row's view and assigns it to the holder's field. findRequiredViewAsType fails if an id is absent
 * or the view has the wrong type. unbind nulls all four fields and drops the holder.
 */
package com.ws.hb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ws.hb.R;

public class MessageChecBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageChecBoxAdapter.ViewHolder target;

  @UiThread
  public MessageChecBoxAdapter$ViewHolder_ViewBinding(MessageChecBoxAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.invite_invitation = Utils.findRequiredViewAsType(source, R.id.invite_invitation, "field 'invite_invitation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChecBoxAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.check_box = null;
    target.iv_logo = null;
    target.invite_invitation = null;
  }
}
