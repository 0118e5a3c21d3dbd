/*
 * Signs a user in and then loads that user's devices. login sends the caller's map, stores the
 * returned DataBean through UserInfoUtils and its token in SPUtils under "token", then calls
 * loginSuccess. getProductList builds its request from the login read back through UserInfoHelp,
 * so it needs a stored login. It saves the returned list through DBUtils.updateDevices before
 * passing it to getDeviceListSuccess.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.IView.LoginView;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class LoginPresenter extends BasePresenter<LoginView> {




    public void login(HashMap<String,Object> hashMap){

        // The dialog opened here is closed by the error callback or by getProductList's callbacks.
        showDialog("正在登录...");

        Observable<ResponseBody> observable = retrofit.create(APIService.class).login(hashMap);
        RetrofitClient.client().setRetrofit(retrofit).setModel(LoginBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView()==null){
                    return;
                }
                LoginBean bean=(LoginBean)mBaseProtocol;
                // The token is kept twice, inside the saved user info and on its own under the
                // "token" key; bean.getData() must be non-null here.
                UserInfoUtils.saveUserInfo(MyApplication.getContext(),bean.getData());
                SPUtils.put(MyApplication.getContext(),"token",bean.getData().getToken());
                getView().loginSuccess(bean);

            }

            @Override
            public void error(String message) {
                if (getView()==null){
                    return;
                }

                hideDialog();

            }
        });

    }




    public void getProductList() {


        HashMap<String, Object> map = new HashMap<>();

        // Token and account are read from the stored login with no null check, and no member id is
        // sent.
        LoginBean.DataBean userInfo = UserInfoHelp.getUserInfo(MyApplication.getContext());

        map.put("token",userInfo.getToken());
        map.put("account",userInfo.getAccount());

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getProductList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(DeviceListBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView()==null){
                    return;
                }
                // The dialog is hidden only after the view check passes.
                hideDialog();
                DeviceListBean bean=(DeviceListBean)mBaseProtocol;
                DBUtils.updateDevices(bean);
                getView().getDeviceListSuccess(bean);

            }


            @Override
            public void error(String message) {
                if (getView()==null){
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
