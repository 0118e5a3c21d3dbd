/*
 * Loads paged single-item lists for a subject and adds favourites for a SingleView. getSingleList
 * sends subject_id, page and the device id with no dialog or user token, and passes a SingleBean
 * to the view. collection adds the token and member id, shows a dialog and, on success, calls one
 * of two view callbacks chosen by type.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.SingleView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class SinglePresenter extends BasePresenter<SingleView> {


    public void getSingleList(final int subjectId, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("subject_id", subjectId);
        // page is sent as given so callers can ask for further pages; its range is not checked
        // here.
        map.put("page", page); //	Int	  	页码
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getSingleList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(SingleBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol data) {
                if (getView() == null) return;
                // The cast holds because setModel above names SingleBean as the parse target.
                SingleBean bean = (SingleBean) data;
                getView().getSingleListSuccess(bean);
            }

            // Errors give the view no callback, so a failed page load leaves the list as it was.
            @Override
            public void error(String error) {
                if (getView() == null) return;
            }
        });
    }


    /**
     * type is final so the listener can still read it when the reply arrives.
     */
    public void collection(final int content_id, final int type) {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("content_id", content_id); //	Int	  	搜藏id
        map.put("type", type);                // Int	  	搜藏类型 1-单集 2-专辑
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).collection(map);
        RetrofitClient.client().setModel(GsonBaseProtocol.class).setRetrofit(retrofit).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView() == null) return;
                        hideDialog();
                        ToastUtil.showToast(data.getMsg());
                        // Only type 1 counts as a single item; every other value, such as 2 for an
                        // album, goes to albumCollectionSuccess.
                        if (type == 1) {
                            getView().collectionSuccess();
                        }else {
                            getView().albumCollectionSuccess();
                        }

                    }

                    @Override
                    public void error(String error) {
                        if (getView() == null) return;
                        hideDialog();
                    }
                });
    }

    /**
     * No events are handled by this presenter.
     */
    @Override
    public void onReceiverEvent(EventCenter event) {

    }
}
