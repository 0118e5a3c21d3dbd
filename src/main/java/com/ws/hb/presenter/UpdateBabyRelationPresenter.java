/*
 * Sends the caller's map unchanged to updateMemberName for an UpdateBabyRelationView and reports
 * success back to that view.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.ws.hb.APIService;
import com.ws.hb.view.UpdateBabyRelationView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 修改关系
 */
public class UpdateBabyRelationPresenter extends BasePresenter<UpdateBabyRelationView> {
    /**
     * The map goes out as plain parameters rather than a JSON body, and no credentials are added
     * here.
     */
    public void updateName(HashMap<String, Object> map) {
        showDialog("");
        Observable<ResponseBody> observable = retrofit.create(APIService.class)
                .updateMemberName(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol model) {
                // hideDialog runs first, so the dialog closes even if the view is already
                // detached; the error path only closes it.
                hideDialog();
                if (getView() == null) return;
                getView().updateSuccess();

            }

            @Override
            public void error(String value) {
                hideDialog();

            }
        });
    }

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }
}
