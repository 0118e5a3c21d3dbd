/*
 * Submits feedback text and a contact number along with the stored member id and token, and tells
 * the view once the server accepts it. The response is parsed with BaseModel as the model.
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
import com.ws.hb.entity.base.BaseModel;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.view.FeedBackView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * info is sent as the content field and phone as the contact field, both exactly as given.
     */
    public void feedback(String info,String phone){
        showDialog("");
        HashMap<String,Object> map = new HashMap<>();
        // User info is read through UserInfoHelp here rather than UserInfoUtils. If it returns
        // null, the next line throws a NullPointerException.
        LoginBean.DataBean bean = UserInfoHelp.getUserInfo(MyApplication.getContext());
        map.put("member_id",bean.getMember_id());
        map.put("token",bean.getToken());
        map.put("content",info);
        map.put("contact",phone);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .feedBack(map);
        RetrofitClient.client()
                .setRetrofit(retrofit)
                .setModel(BaseModel.class)
                .structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        // The view check comes before hideDialog, so when the view is gone the
                        // dialog is left as it is.
                        if (getView() == null){
                            return;
                        }
                        hideDialog();
                        getView().submitSucess();
                    }

                    @Override
                    public void error(String errorMsg) {
                        if (getView() == null){
                            return;
                        }
                        hideDialog();
                    }
                });
    }
}
