/*
 * Publishes a text message addressed to the current device for a TUTKPlayerView. messagePub sends
 * the device serial number as sn, the token and member id, and the message text. It reports the
 * outcome as sendSuccess(true) or sendSuccess(false), posting each report to the main thread
 * through ThreadUtils.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.TUTKPlayerView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class TUTKPlayerPresenter  extends BasePresenter<TUTKPlayerView>{

    public  void messagePub(final String message) {
        HashMap<String,Object> map = new HashMap<>();
        // The device is identified here by its serial number, not by the product_id that the other
        // presenters send.
        map.put("sn", CurrentDeviceHelper.getCurrentDeviceSn(MyApplication.getContext()));
        UserInfoUtils.putTokenAndMemberId(map);
        map.put("message",message);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).messagePub(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        // Closes any dialog a caller may have opened, since this method opens none
                        // itself.
                        hideDialog();
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view check runs inside the posted Runnable, so a view that
                                // detaches between the reply and the main-thread run is skipped.
                                if (getView() == null) return;
                                getView().sendSuccess(true);
                            }
                        });

                    }

                    @Override
                    public void error(String error) {
                        // A failure reports false through the same main-thread path, so the view
                        // gets exactly one callback for either outcome.
                        hideDialog();
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) return;
                                getView().sendSuccess(false);
                            }
                        });
                    }
                });
    }

    @Override
    public void onReceiverEvent(EventCenter event) {

    }
}
