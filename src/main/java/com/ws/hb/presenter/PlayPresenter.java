/*
 * Sends play-screen requests for the current device and passes the results to a PlayView. Each
 * method builds a parameter map that always holds the current device id as product_id, creates the
 * matching APIService call from the shared retrofit instance and hands it to RetrofitClient.
 * RetrofitClient parses the body into the class given to setModel and reports back through a
 * ResultListener. Every listener checks getView() first, so nothing is pushed to a detached view.
 * getSingleList and collection open a loading dialog that their callbacks close, while nowClass
 * reports silently with no dialog and no view update.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.PlayView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class PlayPresenter extends BasePresenter<PlayView> {


    public void getSingleList(final String subjectId, int page) {

        // Opened before the request and closed in both callbacks, but only when the view is still
        // attached, since the null check returns first.
        showDialog("");
        final HashMap<String,Object> map = new HashMap<>();
        map.put("subject_id",subjectId);
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getSingleList(map);
        // setModel(SingleBean.class) fixes the runtime type of data in success; changing it
        // without changing the cast below would throw ClassCastException.
        RetrofitClient.client().setRetrofit(retrofit).setModel(SingleBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol data) {
                if (getView()==null) return;
                hideDialog();
                SingleBean bean = (SingleBean) data;
                getView().getSingleListSuccess(bean);
            }

            // An error only closes the dialog; the view gets no callback and keeps whatever list
            // it already shows.
            @Override
            public void error(String error) {
                if (getView()==null) return;
                hideDialog();
            }
        });
    }

    //收藏
    public void collection(final int contentId,final int type) {
        // type is sent exactly as given, and UserInfoUtils appends the token and member id so the
        // server can tie the favourite to the user.
        showDialog("");
        HashMap<String,Object> map = new HashMap<>();
        map.put("content_id",contentId);
        map.put("product_id",CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        map.put("type",type);//1-单集
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).collection(map);
        // The reply is parsed only as the base GsonBaseProtocol because success needs just the
        // server message, which is toasted before collectionSuccess is called.
        RetrofitClient.client().setModel(GsonBaseProtocol.class).setRetrofit(retrofit).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView() == null) return;
                        hideDialog();
                        ToastUtil.showToast(data.getMsg());
                        getView().collectionSuccess();

                    }

                    @Override
                    public void error(String error) {
                        if (getView() == null) return;
                        hideDialog();
                    }
                });
    }


    //以 JSON 请求体上报当前内容
    public void nowClass(final HashMap<String,Object> map) {
        // The device id, token and member id are written into the caller's own map, so that map
        // still holds these keys after the call.
        map.put("product_id",CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        UserInfoUtils.putTokenAndMemberId(map);
        // Unlike the other requests, the map is serialized with JsonUtil and sent as an
        // application/json UTF-8 body instead of being passed to APIService as a map.
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(map));
        Observable<ResponseBody> observable = retrofit.create(APIService.class).nowClass(body);
        RetrofitClient.client().setModel(GsonBaseProtocol.class).setRetrofit(retrofit).structureObservable(observable)
                .executor(new ResultListener() {

                    // Both callbacks do nothing beyond the view check, so the outcome of this
                    // report never reaches the view.
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView()==null) return;
                    }

                    @Override
                    public void error(String error) {
                        if (getView()==null) return;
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
