/*
 * View contract for the forgotten-password screen, adding nothing to BaseView.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface ForgetView  extends BaseView{
}
