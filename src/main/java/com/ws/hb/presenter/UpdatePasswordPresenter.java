/*
 * Submits a password change for an UpdatePasswordView, combining the stored account and token with
 * the passwords the caller provides.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.IView.UpdatePasswordView;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.base.BaseModel;
import com.ws.hb.help.UserInfoHelp;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView> {
    // account token password new_password1 new_password2
    public void updatePassword(String old_password, String new_pass1, String new_pass2) {
        showDialog("");
        HashMap<String, Object> map = new HashMap<>();
        // User info is read once and reused for account and token; this request identifies the
        // user by account rather than member_id.
        LoginBean.DataBean bean = UserInfoHelp.getUserInfo(MyApplication.getContext());
        map.put("account", bean.getAccount());
        map.put("token", bean.getToken());
        map.put("password", old_password);
        // Both new-password values are forwarded unchanged; this method neither compares them nor
        // checks their length.
        map.put("new_password1", new_pass1);
        map.put("new_password2", new_pass2);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updatePassword(map);
        // The response is parsed as BaseModel. On success the view is told, and on failure the
        // dialog is closed, both only while a view is attached.
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
                getView().updateSuccess();

            }

            @Override
            public void error(String value) {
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
