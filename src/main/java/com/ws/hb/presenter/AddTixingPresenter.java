/*
 * Sends a clock reminder to the server, as a new entry or as an update, and tells the view when
 * the server accepts it. Both methods show a progress dialog and serialize the caller's map into a
 * JSON request body. They then run the call through RetrofitClient with the plain GsonBaseProtocol
 * model and hide the dialog on either outcome.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.view.AddTixingView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Holds no state of its own. The retrofit field and the dialog and view helpers come from its base
 * class chain.
 */
public class AddTixingPresenter extends BasePresenter<AddTixingView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * 添加闹钟提醒
     *
     * @param info
     */
    public void addClock(HashMap<String,Object> info){
        showDialog("");
        // The whole map becomes the JSON body, so its keys and value types must already match what
        // the addClock endpoint expects. Nothing is checked or added here.
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .addClock(RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),JsonUtil.serialize(info)));
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        // The server message is toasted before the view check, so it still shows
                        // after the view has detached.
                        ToastUtil.showToast(mBaseProtocol.getMsg());
                        if (getView() == null) return;
                        getView().success();
                    }

                    @Override
                    public void error(String errorMsg) {
                        // A failure only closes the dialog. No error callback reaches the view.
                        hideDialog();
                    }
                });
    }

    /**
     * 修改定时提醒
     *
     * @param info
     */
    public void updateTixing(HashMap<String,Object> info){
        // Same flow as addClock, but the request goes to the updateClock endpoint.
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateClock(RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),JsonUtil.serialize(info)));
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(GsonBaseProtocol.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        hideDialog();
                        ToastUtil.showToast(mBaseProtocol.getMsg());
                        if (getView() == null) return;
                        getView().success();
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideDialog();
                    }
                });
    }
}
