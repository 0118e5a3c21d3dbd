/*
 * Lists and changes the members of the current device: it fetches the member list and sends
 * rename, add, hand-over, delete and exit requests. getMemberManagerList builds its own map from
 * the stored login and the current device; every other method sends the caller's map unchanged, so
 * the caller supplies all parameters. The write requests parse replies only as GsonBaseProtocol,
 * since just success matters. addMember, handOver and deleteMember all report through
 * addMemberSuccess, while updateName and exit have their own callbacks.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.MemberListBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.MemberManagerView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class MemberManagerPresenter extends BasePresenter<MemberManagerView> {

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }


    /**
     * No dialog is opened here. Token, member id, account and the current device's product_id form
     * the request; the stored login must exist because getAccount is called on it directly.
     */
    public void getMemberManagerList(){

        HashMap<String ,Object> map =new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(map);
        LoginBean.DataBean userInfo=UserInfoUtils.getUserInfo(MyApplication.getContext());
        map.put("account",userInfo.getAccount());
        // The product id is whatever CurrentDeviceHelper returns at call time, so the list matches
        // the selected device.
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        Observable<ResponseBody> responseBodyObservable=retrofit.create(APIService.class).getMemberManagerList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(MemberListBean.class).structureObservable(responseBodyObservable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        // The dialog is hidden and the bean cast before the view check; only the
                        // view callback is skipped when no view is attached.
                        hideDialog();
                        MemberListBean bean=(MemberListBean)mBaseProtocol;
                        if (getView() == null) return;
                        getView().getMemberListSuccess(bean);

                    }

                    @Override
                    public void error(String message) {
                        hideDialog();

                    }
                });
    }

    /**
     * Renames a member from the caller's map; the dialog is hidden before the view check, so it
     * closes whether or not a view is attached.
     */
    public void updateName(HashMap<String,Object> hashMap) {
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class).updateMemberName(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                hideDialog();
                if (getView() == null) return;
                getView().updateSuccess();


            }

            @Override
            public void error(String message) {
                hideDialog();

            }
        });


    }


    public void addMember(HashMap<String,Object> hashMap) {
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class).addMember(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                // On success only addMemberSuccess is called; the error path hides the dialog.
                if (getView() == null) return;
                getView().addMemberSuccess();


            }

            @Override
            public void error(String message) {
                hideDialog();

            }
        });


    }

    /**
     * 移交管理员
     * @param hashMap
     */
    public void handOver(HashMap<String,Object> hashMap) {
        // Hand-over success reuses addMemberSuccess, so the view cannot tell it from an add by the
        // callback alone.
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class).updateManager(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) return;
                getView().addMemberSuccess();


            }

            @Override
            public void error(String message) {
                hideDialog();

            }
        });


    }

    /**
     * 删除家庭成员
     * @param hashMap
     */
    public void deleteMember(HashMap<String,Object> hashMap) {
        // Delete success also goes to addMemberSuccess, the same callback as add and hand-over.
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class).deleteManager(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) return;
                getView().addMemberSuccess();


            }

            @Override
            public void error(String message) {
                hideDialog();

            }
        });


    }





    /**
     * Sends the caller's map and calls exitSuccess on success. The dialog is closed on both
     * paths.
     */
    public void exit(HashMap<String,Object> hashMap) {
        showDialog("");
        // exit reports through its own exitSuccess callback, unlike the member changes above.
        Observable<ResponseBody> observable = retrofit.create(APIService.class).exit(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                hideDialog();
                if (getView() == null) return;
                getView().exitSuccess();

            }
            @Override
            public void error(String message) {
                hideDialog();

            }
        });

    }


}
