/*
 * Fetches a list from getZhuaPaiList and deletes entries through delVideo for a VideoListView,
 * reporting results to that view.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.VideoListView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class VideoPresenter extends BasePresenter<VideoListView> {

    /**
     * Runs without a dialog and adds no credentials, so the caller's map is sent as it is;
     * failures are ignored and the view gets no callback.
     */
    public void getData(HashMap<String, Object> map) {
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .getZhuaPaiList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(PicsBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // The cast matches setModel(PicsBean.class) and happens before the view check, so
                // it runs even when no view is attached.
                PicsBean bean = (PicsBean) model;
                if (getView() == null) return;
                getView().getListSuccess(bean);
            }

            @Override
            public void error(String value) {

            }
        });
    }

    /**
     * The id goes under care_id, together with the token and member id, as plain parameters; the
     * response is read only as a GsonBaseProtocol.
     */
    public void delVideo(int id) {
        showDialog("");
        APIService apiService = retrofit.create(APIService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("care_id", id);
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = apiService.delVideo(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // The dialog is closed before the view check, so it is dismissed on both paths;
                // the view is only told that the deletion succeeded.
                hideDialog();
                if (getView() == null) return;
                getView().deleteSuccess();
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
