/*
 * Runs search, favourites-list, add-favourite and remove-favourite requests for a SearchView.
 * getSearchData and getShoucanAlumList choose the response model from an int switch, where 1 gives
 * SingleBean and any other value gives AlbumListBean. They hand the parsed object to
 * getDataSuccess typed only as GsonBaseProtocol, so the view must know which model it asked for.
 * These two use the caller's map, open no dialog and drop errors. collection and deleteCollection
 * build their own maps with the token and member id, open a dialog and close it in their
 * callbacks.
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
import com.ws.hb.IView.SearchView;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class SearchPresenter extends BasePresenter<SearchView> {


    public void getSearchData(HashMap<String,Object> map,int style) {
        // The initial SingleBean is overwritten in both branches, so only style decides; for
        // example, style 2 or 0 parses into AlbumListBean.
        Class TargetClass = SingleBean.class;
        if (style == 1) {
            TargetClass  = SingleBean.class;
        }else {
            TargetClass  = AlbumListBean.class;
        }
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getSearchData(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(TargetClass).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView()==null) return;
                        // The runtime class of data is the one chosen above, so the view has to
                        // cast it according to the style it passed.
                        getView().getDataSuccess(data);
                    }

                    // Errors are dropped with no view callback.
                    @Override
                    public void error(String error) {
                        if (getView()==null) return;
                    }
                });
    }

    //收藏
    public void collection(final int contentId,final int type) {
        // Like the other favourite calls, this adds the device id, token and member id, and toasts
        // the server message on success.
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



    //获取收藏列表
    public void getShoucanAlumList(HashMap<String,Object> map,int   kind) {
        // Uses the same selection as getSearchData, keyed by kind: 1 gives SingleBean and any
        // other value gives AlbumListBean.
        Class TargetClass = SingleBean.class;
        if (kind == 1) {
            TargetClass  = SingleBean.class;
        }else {
            TargetClass  = AlbumListBean.class;
        }
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getShoucanAlumList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(TargetClass).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                         if (getView()==null) return;
                        getView().getDataSuccess(data);
                    }
                    @Override
                    public void error(String error) {
                        if (getView()==null) return;

                    }
                });
    }


    //删除收藏
    public void deleteCollection(int  collectId,int type) {
        // Removal is keyed by collect_id rather than content_id, and unlike the add call no
        // product_id is sent.
        showDialog("");
        HashMap<String,Object> map = new HashMap<>();
        map.put("collect_id",collectId);
        map.put("type",type); // 1单集 2;专辑
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).cancelCollection(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).
                executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        // Here the dialog is closed before the view check, so it is hidden even
                        // when the view has detached.
                        hideDialog();
                        if (getView() == null) return;
                        getView().deleteSuccess();
                    }

                    @Override
                    public void error(String error) {
                        // An error only closes the dialog; the view is not notified.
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
