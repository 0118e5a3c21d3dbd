/*
 * Base for one request: a subclass builds the call's Observable from the Retrofit made in the
 * constructor, and executor or imageUpLoad run it on an IO thread and deliver results on the main
 * thread. executor parses the body into parseClass and routes it by its code to a ResultListener;
 * imageUpLoad parses it into ImageEntity for an ImageResultListener. With no network, either call
 * ends early with an error before structureObservable is called.
 */
package com.base.library.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ImageResultListener;
import com.base.library.Event.ResultListener;
import com.base.library.model.ImageEntity;
import com.base.library.model.LocateState;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.util.NetworkUtils;
import com.base.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：Retrofit封装类
 */

public abstract class HttpLoader {
    /**
     * 超时时间
     */
    public static int DEFAULT_TIMEOUT = 10;
    /**
     * Gson bean type that dispatchResult parses each JSON reply into.
     */
    public Class<? extends GsonBaseProtocol> parseClass;
    private Retrofit mRetrofit;


    /**
     * Retrofit is built once here, so the root URL and timeouts in force at construction apply to
     * every request of this loader.
     */
    public HttpLoader(Class<? extends GsonBaseProtocol> model) {
        parseClass = model;
        mRetrofit = buildRetrofit();
    }

    /**
     * Called anew on each executor or imageUpLoad call, always with the Retrofit made in the
     * constructor.
     */
    public abstract Observable<ResponseBody> structureObservable(Retrofit retrofit);


    public static final String TAG = "HttpLoader";

    /**
     * 执行请求
     * @param mResultListener
     */
    public void executor(final ResultListener mResultListener) {
        //发起请求前先判断网络
        if (!NetworkUtils.checkNetwork(MyApplication.getContext())) {
            // No request is made, and the listener gets the no-network message synchronously.
            mResultListener.error("没有网络");
            return;
        }
        structureObservable(mRetrofit)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP failures reach the listener as a server-error prefix
                        // followed by the exception message.
                        mResultListener.error("服务器异常" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // An IOException while reading the body is only printed; the listener then
                        // hears neither success nor error.
                        try {
                            dispatchResult(responseBody, mResultListener);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**上传图片用**/
    public void imageUpLoad(final ImageResultListener mResultListener) {
        if (!NetworkUtils.checkNetwork(MyApplication.getContext())) {
            mResultListener.error("没有网络");
            return;
        }
        structureObservable(mRetrofit)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike executor, the listener gets a fixed message and the cause is only
                        // logged.
                        mResultListener.error("服务器异常");
                        Log.e("====================>", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            dispatchImageResult(responseBody, mResultListener);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 构建retrofit对象
     *
     * @return
     */
    private Retrofit buildRetrofit() {
        // Each timeout is DEFAULT_TIMEOUT seconds, read at build time, so changing the static
        // later affects only loaders built afterwards.
        OkHttpClient client = new OkHttpClient.Builder()
                //设置连接超时时间
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                //设置写入超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                //设置读取超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(CommonUrl.getRootUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * 结果解析上报
     *
     * @param body
     * @param listener
     */
    private void dispatchResult(ResponseBody body, @NonNull ResultListener listener)
            throws IOException {
        // string() reads the whole body, which can be consumed only once.
        String response = body.string();                          //JSon
        Log.e("====================>", "" + response);
        GsonBaseProtocol baseBean = JsonUtil.parseJsonToBean(response, parseClass);
        // The emptiness check runs on the raw text, so a blank reply gives the unknown-error
        // message whatever the parse returned.
        if (!EmptyUtils.isEmpty(response)) {
            if (baseBean == null) {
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
            listener.error("未知异常");
        }

    }
    private void dispatchImageResult(ResponseBody body, @NonNull ImageResultListener listener) throws IOException {
        String response = body.string();                          //JSon
        ImageEntity mImageEntity = JsonUtil.parseJsonToBean(response, ImageEntity.class);
        if (!EmptyUtils.isEmpty(response)) {
            // Only a msg_code of exactly "0" counts as success; any other code, or a missing one,
            // gives the upload-failed message.
            if ("0".equals(mImageEntity.getMsg_code())) {       //解析成功
                listener.success(mImageEntity);
            } else {
                listener.error("上传图片失败");
            }
        } else {
            listener.error("未知异常");
        }

    }
}
