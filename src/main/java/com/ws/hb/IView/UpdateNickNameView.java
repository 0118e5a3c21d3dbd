/*
 * View callback signalling that the nickname was updated.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface UpdateNickNameView extends BaseView {
    void updateSuccess();
}
