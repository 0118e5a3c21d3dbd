/*
 * Sends device setting changes to the server: the device name, the call restriction,
 * do-not-disturb and unbinding. Each method shows a progress dialog and posts a map through the
 * shared RetrofitClient with the plain GsonBaseProtocol model. The dialog is hidden on either
 * outcome, and on success a view method matching the change is called. Rename and unbind build
 * their own map from the stored token, member id and current device id. The other two send the
 * caller's map as it is. Failures are not passed to the view.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.IView.DeviceDetailView;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class DeviceDetailPresenter extends BasePresenter<DeviceDetailView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * 修改设备名称
     *
     * @param productName
     */
    public void updateDeviceName(String productName) {
        // The dialog opens before the request, matching the hideDialog call in both callbacks.
        showDialog("");
        HashMap<String, Object> info = new HashMap<>();
        // The token and member id go in first, and product_id and product_name are added beside
        // them.
        UserInfoUtils.putTokenAndMemberId(info);
        info.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        info.put("product_name", productName);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateDeviceName(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        if (getView() == null) return;
                        getView().updateSuccess();
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideDialog();
                    }
                });
    }

    /**
     * 修改呼叫限制
     *  @param info
     *
     */
    public void updateCallHint(HashMap<String,Object> info) {
        // The caller's map must already hold every field the endpoint needs, since nothing is
        // added to it here.
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateCallStatus(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        if (getView() == null) return;
                        getView().updateCallHintSuccess();
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideDialog();
                    }
                });
    }

    /**
     * 修改免打扰
     *  @param info
     *
     */
    public void updateDistrub(HashMap<String,Object> info) {
        showDialog("");
        // Same flow as updateCallHint, but against the disTurb endpoint and reporting through
        // updateDistrubSuccess.
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .disTurb(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        if (getView() == null) return;
                        getView().updateDistrubSuccess();
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideDialog();
                    }
                });
    }

    /**
     * 解绑
     *
     */
    public void releaseBind() {
        // The device released is whichever one CurrentDeviceHelper marks as current at call time.
        showDialog("");
        HashMap<String, Object> info = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(info);
        info.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .releaseBind(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        if (getView() == null) return;
                        getView().releaseSuccess();
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideDialog();
                    }
                });
    }
}
