/*
 * Presenter for CallingView that sends no requests and ignores every event it receives.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.ws.hb.view.CallingView;

public class CallingPresenter extends BasePresenter<CallingView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
