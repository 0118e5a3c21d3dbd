/*
 * Loads messages page by page and deletes a batch of them. getMessage sends the page plus token
 * and member id as a plain map and passes the parsed MessageBean to getDataSucess; its failures
 * are ignored. deleteMessage serializes its map to JSON with JsonUtil and posts it as an
 * application/json body, then calls deleteSuccess.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.RetrofitClient;
import com.base.library.util.JsonUtil;
import com.ws.hb.APIService;
import com.ws.hb.entity.MessageBean;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.MessageView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class MessagePresenter extends BasePresenter<MessageView> {

    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }



    /**
     * No dialog is shown for paging; the bean is cast before the view check.
     */
    public void getMessage(int page){

        HashMap<String,Object> map=new HashMap<>();
        map.put("page",page);

        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable= retrofit.create(APIService.class).getMessage(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(MessageBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {

               MessageBean bean=(MessageBean)mBaseProtocol;
               if (getView() == null) return;
               getView().getDataSucess(bean);

            }

            @Override
            public void error(String message) {

            }
        });



    }

    /**
     * 删除消息
     * @param messageIds
     */
    public void deleteMessage(ArrayList<Integer> messageIds){

        // The dialog closes in both callbacks.
        showDialog("正在删除....");

        HashMap<String,Object> map=new HashMap<>();
        // The whole id list is one map entry, so ids 3 and 7 go as a single message_id holding
        // both; sending the map as a JSON body keeps the list as one array value.
        map.put("message_id",messageIds);

        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable= retrofit.create(APIService.class).
                deleteMessage(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.serialize(map)));
        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {

                    // The dialog closes before the view check, so it is hidden even with no view
                    // attached.
                    hideDialog();
                    if (getView() == null) return;
                    getView().deleteSuccess();

            }

            @Override
            public void error(String message) {
                hideDialog();

            }
        });

    }
}
