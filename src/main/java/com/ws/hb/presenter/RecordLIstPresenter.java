/*
 * Loads the current user's play list and adds favourites for a RecordLIstView. Both requests send
 * the current device id as product_id plus the token and member id added by UserInfoUtils, and
 * both run through RetrofitClient on the shared retrofit instance. Each opens a loading dialog
 * that its listener closes only when the view is still attached.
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
import com.ws.hb.view.RecordLIstView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class RecordLIstPresenter extends BasePresenter<RecordLIstView> {

    //获取播放列表
    public  void getPlayList () {
        // The dialog opened here is closed in either callback only after the getView() null check
        // passes.
        showDialog("");
        HashMap<String,Object> map = new HashMap<>();
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getPlayList(map);
        // The body is parsed into SingleBean, the same model used for subject lists, which is what
        // makes the cast in success valid.
        RetrofitClient.client().setRetrofit(retrofit).setModel(SingleBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol data) {
                if (getView()==null) return;
                hideDialog();
                SingleBean bean= (SingleBean) data;
                getView().getDataSuccess(bean);
            }

            // On error the view gets no callback; only the dialog is closed.
            @Override
            public void error(String error) {
                if (getView()==null) return;
                hideDialog();
            }
        });
    }



    //收藏
    public void collection(final int contentId,final int type) {
        // type is passed through unchanged; the existing note lists 1 for a single item and 2 for
        // an album.
        showDialog("");
        HashMap<String,Object> map = new HashMap<>();
        map.put("content_id",contentId);
        map.put("product_id",CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        map.put("type",type);//1-单集 2-专辑
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).collection(map);
        RetrofitClient.client().setModel(GsonBaseProtocol.class).setRetrofit(retrofit).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView() == null) return;
                        hideDialog();
                        // The toast shows the server's own message, so the success text comes from
                        // the response rather than from the app.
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

    /**
     * No events are handled by this presenter.
     */
    @Override
    public void onReceiverEvent(EventCenter event) {

    }
}
