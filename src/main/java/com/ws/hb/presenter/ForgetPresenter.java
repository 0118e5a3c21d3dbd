/*
 * Presenter typed on the generic BaseView rather than a dedicated view. It sends no requests and
 * ignores each event it receives.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.activity.base.view.BaseView;
import com.base.library.mvp.presenter.impl.BasePresenter;

public class ForgetPresenter extends BasePresenter<BaseView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
