/*
 * Handles logout, image upload and name change for a UserDetailView. Logout and name change send
 * plain parameter maps built from stored user info. The image upload posts a caller-built map as a
 * JSON body and expects a UrlBean back. Each callback checks for an attached view before closing
 * the dialog; only success callbacks notify the view.
 */
package com.ws.hb.presenter;

import android.content.Context;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.base.library.util.ToastUtil;
import com.ws.hb.APIService;
import com.ws.hb.IView.UserDetailView;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.entity.base.BaseModel;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.utils.SPUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class UserDetailPresenter extends BasePresenter<UserDetailView> {
    /**
     * Only member_id is sent for logout; no token is included in the request.
     */
    public void exitLogin(Context context) {
        showDialog("正在退出登录....");
        HashMap<String, Object> map = new HashMap<>();
        map.put("member_id", UserInfoHelp.getUserInfo(context).getMember_id());
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .exitLogin(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // When the view is gone the callback returns early, so neither the dialog nor the
                // stored token is touched.
                if (getView() == null) {
                    return;
                }
                hideDialog();
                // The saved token is overwritten with an empty string only after the server
                // confirms logout, so a failed request leaves it in place.
                SPUtils.put(context, "token", "");
                getView().exitSuccess();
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

    /**
     * The caller supplies the whole map, including any credentials, and it is sent as JSON; the
     * response must parse as UrlBean for the cast below.
     */
    public void updateImage(HashMap<String, Object> map) {
        showDialog("正在加载数据..");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(map));
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateImage(body);
        RetrofitClient.client().setRetrofit(retrofit).setModel(UrlBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
                // The cast relies on setModel(UrlBean.class) above; changing one requires changing
                // the other.
                UrlBean bean = (UrlBean) model;
                getView().updateSuccess(bean);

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

    /**
     * Builds the same request as UpdateNickNamePresenter.updateName. Success reuses updateSuccess
     * with null because no UrlBean comes back, so the view receives a null argument on this path.
     */
    public void updateName(String name) {
        showDialog("正在修改...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("member_id", UserInfoHelp.getUserInfo(MyApplication.getContext()).getMember_id());
        map.put("token", UserInfoHelp.getUserInfo(MyApplication.getContext()).getToken());
        map.put("membername", name);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateName(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
                ToastUtil.showToast("修改成功");
                getView().updateSuccess(null);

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
