/*
 * Changes the logged-in member's name for an UpdateNickNameView, building the request from the
 * stored user info plus the new name.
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
import com.ws.hb.IView.UpdateNickNameView;
import com.ws.hb.entity.base.BaseModel;
import com.ws.hb.help.UserInfoHelp;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

public class UpdateNickNamePresenter extends BasePresenter<UpdateNickNameView> {
    /**
     * Reads the stored user info twice, once for member_id and once for token, and sends both with
     * membername as plain parameters; the name is neither trimmed nor checked for empty here.
     */
    public void updateName(String name) {
        showDialog("正在修改...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("member_id", UserInfoHelp.getUserInfo(MyApplication.getContext()).getMember_id());
        map.put("token", UserInfoHelp.getUserInfo(MyApplication.getContext()).getToken());
        map.put("membername", name);
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateName(map);
        // The response is parsed as BaseModel; success shows a toast before notifying the view.
        RetrofitClient.client().setRetrofit(retrofit).setModel(BaseModel.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
                ToastUtil.showToast("修改成功");
                getView().updateSuccess();

            }

            @Override
            public void error(String value) {
                // Errors close the dialog only while a view is attached and notify nothing.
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
