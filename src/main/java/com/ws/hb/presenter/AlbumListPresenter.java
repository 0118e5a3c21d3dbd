/*
 * Fetches one page of albums for a classify id and hands the parsed AlbumListBean to the view. The
 * request pairs the caller's page and classify id with the current device id read from
 * CurrentDeviceHelper. AlbumListBean is registered as the response model, which is why the success
 * result can be cast to it.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.IView.AlbumListView;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.help.CurrentDeviceHelper;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class AlbumListPresenter extends BasePresenter<AlbumListView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * No progress dialog is shown for this request. The page number is sent as given, with no
     * bounds check.
     */
    public void getSubject(int classifyId,int page) {
        HashMap<String,Object> info = new HashMap<>();
        info.put("page",page);
        info.put("classify_id",classifyId);
        info.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .getSubject(info);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(AlbumListBean.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        if (getView() == null){
                            return;
                        }
                        // The cast relies on setModel above having named AlbumListBean as the
                        // model.
                        AlbumListBean bean = (AlbumListBean) mBaseProtocol;
                        getView().getAlbumlistSuccess(bean);
                    }

                    @Override
                    public void error(String errorMsg) {
                        // No failure callback reaches the view. The method simply returns after
                        // this check.
                        if (getView() == null){
                            return;
                        }
                    }
                });
    }
}
