/*
 * Fluent request runner: client() gives a fresh instance, structureObservable and setModel supply
 * the call and the bean type, and executor runs the call on an IO thread with results on the main
 * thread. Parsing and routing by reply code match HttpLoader, but errors are also shown as toasts.
 * Both must be set before executor, since it uses the Observable and parseClass.
 */
package com.base.library.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.model.LocateState;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.util.NetworkUtils;
import com.base.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：Retrofit封装类
 */

public class RetrofitClient {
    private Retrofit retrofit;
    public Class<? extends GsonBaseProtocol> parseClass;


    public RetrofitClient() {
    }

    /**
     * Each call returns a new instance, so settings never carry over between requests.
     */
    public static RetrofitClient client() {
        return new RetrofitClient();
    }

    /**
     * Stores the prepared call; nothing subscribes to it until executor runs.
     */
    public RetrofitClient structureObservable(Observable<ResponseBody> mObservable) {
        this.mObservable = mObservable;
        return this;
    }

    public RetrofitClient setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
        return this;
    }

    public RetrofitClient setModel(Class<? extends GsonBaseProtocol> parseClass) {
        this.parseClass = parseClass;
        return this;
    }

    private Observable<ResponseBody> mObservable;


    /**
     * 执行请求
     *
     * @param mResultListener
     */
    public void executor(final ResultListener mResultListener) {
        //发起请求前先判断网络
        if (!NetworkUtils.checkNetwork(MyApplication.getContext())) {
            // With no network, the Observable is never subscribed and the listener gets the
            // message at once.
            mResultListener.error("没有网络");
            return;
        }
        mObservable
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw exception message goes to the listener, a toast and the log,
                        // with no prefix.
                        mResultListener.error(e.getMessage());
                        ToastUtil.showToast("" + e.getMessage());
                        Log.e("====================>", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            dispatchResult(responseBody, mResultListener);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 结果解析上报
     *
     * @param body
     * @param listener
     */
    private void dispatchResult(ResponseBody body, @NonNull ResultListener listener)
            throws IOException {
        String response = body.string();                          //JSon
        Log.e("====================>", "" + response);

        // parseClass must already be set through setModel.
        GsonBaseProtocol baseBean = JsonUtil.parseJsonToBean(response, parseClass);
        if (!EmptyUtils.isEmpty(response)) {
            if (baseBean == null) {
                // A parse failure is also toasted here, unlike in HttpLoader.
                ToastUtil.showToast("解析失败");
                listener.error("解析失败");
            } else if (200==baseBean.getCode()) {       //解析成功
                listener.success(baseBean);
            } else if (300 == baseBean.getCode()) {
                EventBus.getDefault().post(new EventCenter<Integer>(LocateState.LOCATING));
            } else {
                ToastUtil.showToast(baseBean.getMsg());
                listener.error(baseBean.getMsg());
            }
        } else {
            // For a blank body nothing is toasted; only the listener hears of it.
            listener.error("未知异常");
        }

    }
}
