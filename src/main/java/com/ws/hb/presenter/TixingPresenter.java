/*
 * Runs the clock requests for a TixingView: fetching the clock list, fetching one clock's details,
 * switching a clock's status and deleting clocks. Each method opens a dialog, adds the token and
 * member id through UserInfoUtils, builds the call from the inherited retrofit instance and hands
 * it to RetrofitClient. The listener then closes the dialog and reports to the view if one is
 * still attached. Lookups pass a plain parameter map, while status changes and deletions send the
 * map as a JSON request body. Error callbacks only close the dialog and tell the view nothing.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.ws.hb.APIService;
import com.ws.hb.entity.ClockInfoBean;
import com.ws.hb.entity.ClockListBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.TixingView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class TixingPresenter extends BasePresenter<TixingView> {

    /**
     * Sends the current device's id as product_id, so the list is limited to whichever device
     * CurrentDeviceHelper reports for the application context.
     */
    public void getClockList() {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(map);
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .getClockList(map);
        // The class given to setModel decides the model type passed to success, which is why the
        // ClockListBean cast below holds.
        RetrofitClient.client().setRetrofit(retrofit).setModel(ClockListBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // The dialog is closed before the view check, so it is dismissed even when the
                // view has already gone.
                hideDialog();
                ClockListBean bean = (ClockListBean) model;
                if (getView() == null) return;
                getView().getClockSuccess(bean);

            }

            @Override
            public void error(String value) {
                hideDialog();

            }
        });
    }

    /**
     * Serializes clock_id and status into a JSON body rather than a query map; the status int is
     * forwarded unchanged, with no range check here.
     */
    public void clockStatus(int clockId, int status) {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("clock_id", clockId);
        map.put("status", status);
        UserInfoUtils.putTokenAndMemberId(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(map));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .clockStatus(body);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                hideDialog();
                if (getView() == null) return;
                getView().success();

            }

            @Override
            public void error(String value) {
                hideDialog();

            }
        });
    }


    /**
     * The whole id list goes under the single clock_id key, so several clocks are removed in one
     * request; an empty list is sent as it is.
     */
    public void delClock(List<Integer> ids, int position) {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("clock_id", ids);
        UserInfoUtils.putTokenAndMemberId(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(map));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .delClock(body);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                hideDialog();
                if (getView() == null) return;
                // No response data is read here; the view is only notified that the deletion went
                // through.
                getView().delSuccess();

            }

            @Override
            public void error(String value) {
                hideDialog();

            }
        });
    }


    /**
     * Fetches one clock by id and expects the response to parse into a ClockInfoBean, which is
     * cast and passed to the view on success.
     */
    public void getClockInfo(int clock_id) {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("clock_id", clock_id);
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .getClockInfo(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(ClockInfoBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                hideDialog();
                ClockInfoBean bean = (ClockInfoBean) model;
                if (getView() == null) return;
                getView().getClockInfoSuccess(bean);

            }

            @Override
            public void error(String value) {
                hideDialog();

            }
        });
    }

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
