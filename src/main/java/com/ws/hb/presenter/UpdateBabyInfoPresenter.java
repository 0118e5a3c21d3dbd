/*
 * Posts caller-supplied fields as a JSON body to updateUserInfo for an UpdateBabyInfoView and
 * reads the reply only as a GsonBaseProtocol.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.ws.hb.APIService;
import com.ws.hb.IView.UpdateBabyInfoView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class UpdateBabyInfoPresenter extends BasePresenter<UpdateBabyInfoView> {
    /**
     * Adds no token or member id itself, so only what the caller put in the map is sent.
     */
    public void saveInfo(final HashMap<String, Object> hashMap) {
        showDialog("");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(hashMap));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateUserInfo(body);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // With no view attached, the callback returns early and skips both hideDialog and
                // the view call.
                if (getView() == null) {
                    return;
                }
                hideDialog();
                getView().updateSucess();

            }

            @Override
            public void error(String value) {
                // Failures close the dialog but pass no message to the view.
                if (getView() == null) {
                    return;
                }
                hideDialog();

            }
        });
    }

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
