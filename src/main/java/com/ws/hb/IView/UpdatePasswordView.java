/*
 * View callback signalling that the password was updated.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface UpdatePasswordView  extends BaseView {
    void updateSuccess();

}
