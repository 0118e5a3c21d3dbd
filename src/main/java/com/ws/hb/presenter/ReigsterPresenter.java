/*
 * Drives the verification-code, registration and password-reset requests for a ReigsterView.
 * getYangzhengma and zhuce take a map the caller has already built, parse the reply as BaseModel
 * and close the dialog by casting the view to BaseAppActivity, so the view must be that activity
 * type. forgetPassword validates its three inputs itself, showing a toast and returning at the
 * first failure, and only then builds the map, opens its dialog and parses the reply as LoginBean.
 * Each success path ends in a view callback, while error paths only close the dialog.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.base.library.util.EmptyUtils;
import com.base.library.util.RegexUtil;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.IView.ReigsterView;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.base.BaseModel;
import com.ws.hb.ui.base.BaseAppActivity;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class ReigsterPresenter extends BasePresenter<ReigsterView> {

    //获取验证码
    public void getYangzhengma(HashMap<String,Object>map) {
        // The caller supplies every parameter, since no device id or token is added here; this
        // method also opens no dialog, although both callbacks close one.
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getYanzhengma(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable)
                .executor(new ResultListener() {
                    // The dialog is closed through a cast of the view to BaseAppActivity, so a
                    // ReigsterView that is not such an activity would throw ClassCastException
                    // here.
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView() == null) return;
                        ((BaseAppActivity)getView()).hideDialog();
                        getView().success();
                    }

                    @Override
                    public void error(String error) {
                        if (getView() == null) return;
                        ((BaseAppActivity)getView()).hideDialog();
                    }
                });
    }

    //注册
    public void zhuce(HashMap<String,Object> map) {
        // The registration reply is parsed as BaseModel, but its data is not read; success only
        // calls reigsterSuccess.
        Observable<ResponseBody> observable = retrofit.create(APIService.class).zhuce(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol data) {
                        if (getView() == null) return;
                        ((BaseAppActivity)getView()).hideDialog();
                        getView().reigsterSuccess();
                    }

                    @Override
                    public void error(String error) {
                        if (getView() == null) return;
                        ((BaseAppActivity)getView()).hideDialog();
                    }
                });
    }

    //忘记密码
    public void forgetPassword(final String phone, final String code, String password) {

        // Checks run in a fixed order: empty phone, empty code, empty password, phone format, then
        // length, so only the first failing check shows a toast. For example, an empty phone with
        // password "123" shows only the phone prompt.
        if (EmptyUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        if (EmptyUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        if (EmptyUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        // The format check comes after the empty checks, so RegexUtil only ever sees a non-empty
        // phone.
        if (!RegexUtil.isMobileNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        // Passwords of 1 to 5 characters are refused here and 6 or more pass; an empty password
        // was already caught above.
        if (password.length() < 6) {
            ToastUtil.showToast("密码最少输入六位数");
            return;
        }

        // The dialog opens only after every check passes, so rejected input never leaves a dialog
        // on screen.
        showDialog("正在加载数据中...");
        APIService apiService = retrofit.create(APIService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", phone);
        map.put("sms_code", code);
        map.put("password", password);
        Observable<ResponseBody> observable = apiService.forgetPassword(map);
        // The reply is parsed as LoginBean, but success ignores the data and reuses
        // reigsterSuccess to report that the reset went through.
        RetrofitClient.client().setRetrofit(retrofit).setModel(LoginBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol data) {
                if (getView() == null) return;
                hideDialog();
               getView().reigsterSuccess();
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
