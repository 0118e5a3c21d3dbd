/*
 * View callbacks for user detail: update with a returned URL, and exit.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.UrlBean;

public interface UserDetailView extends BaseView {
    void updateSuccess(UrlBean urlBean);

    void exitSuccess();

}
