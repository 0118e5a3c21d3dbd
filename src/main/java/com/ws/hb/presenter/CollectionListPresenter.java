/*
 * Presenter for CollectionListView that adds nothing to BasePresenter. Its onReceiverEvent ignores
 * each event.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.ws.hb.view.CollectionListView;

public class CollectionListPresenter extends BasePresenter<CollectionListView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
