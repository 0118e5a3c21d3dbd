package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.ws.hb.view.LinkView;

/**
 * Presenter for LinkView that sends no requests and reacts to no events.
 */
public class LinkPresenter extends BasePresenter<LinkView> {

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
