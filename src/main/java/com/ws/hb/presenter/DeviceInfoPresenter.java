/*
 * Presenter for DeviceInfoView that sends no requests. Its onReceiverEvent ignores each event.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.ws.hb.view.DeviceInfoView;

public class DeviceInfoPresenter extends BasePresenter<DeviceInfoView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
