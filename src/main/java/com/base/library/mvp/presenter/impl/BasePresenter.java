/*
 * On attach, the presenter keeps the view weakly, builds its own Retrofit client, makes a progress
 * dialog on the view's activity and registers itself on EventBus. Main-thread EventCenter events
 * are handed to the subclass through onReceiverEvent. Detach drops the view reference, unregisters
 * from EventBus and dismisses the dialog. The dialog is only created in attachView, so the dialog
 * helpers need attachView to have run first.
 */
package com.base.library.mvp.presenter.impl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.base.library.Event.EventCenter;
import com.base.library.Fragment.BaseLazyFragment;
import com.base.library.activity.MvpActivity;
import com.base.library.mvp.presenter.IPresenter;
import com.base.library.mvp.view.IView;
import com.base.library.net.CommonUrl;
import com.base.library.net.HttpLoader;
import com.base.library.net.MyApplication;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 类描述： Presenter基类
 */

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    /**
     * Rebuilt on each attachView from the current root URL; clearRetrofit sets it to null.
     */
    public Retrofit retrofit;
    /**
     * Activity hosting the view, set on attach; for a fragment view, its parent activity.
     */
    public MvpActivity mContext;
    /**
     * 创建弱引用 防止内存泄露
     */
    private WeakReference<V> viewRef;
    private ProgressDialog mProgressDialog;

    /**
     * 展示加载效果
     */
    public void showDialog(String message) {
        // When EmptyUtils judges the message empty, the default loading text is used.
        if (EmptyUtils.isEmpty(message)) {
            mProgressDialog.setMessage("正在加载...");
        } else {
            mProgressDialog.setMessage(message);
        }
        // Shows only when hidden, so repeat calls just update the message.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public boolean dialogIsShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        } else
            return false;
    }

    /**
     * 隐藏加载效果
     */
    public void hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void clearRetrofit() {
        this.retrofit = null;
    }

    //绑定
    @Override
    public void attachView(V view) {
        // The weak reference lets the view be collected even while this presenter still holds it.
        viewRef = new WeakReference<V>(view);
        retrofit = buildRetrofit();
        // An Activity view is used directly; any other view is cast to BaseLazyFragment and its
        // activity used, so views must be one of these two kinds.
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            mContext = (MvpActivity) activity;
            mProgressDialog = new ProgressDialog(activity);
        } else {
            BaseLazyFragment fr = (BaseLazyFragment) view;
            mContext = (MvpActivity) fr.getActivity();
            mProgressDialog = new ProgressDialog(fr.getActivity());
        }
        // The back key can cancel the dialog, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The isRegistered check keeps a second attach from registering the same presenter twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Subclasses opt into sticky registration by overriding isRegisterEventbusForSticky,
            // which also delivers the last sticky event posted.
            if (isRegisterEventbusForSticky()) {
                EventBus.getDefault().registerSticky(this);
            } else {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * 解绑
     *
     * @param retainInstance
     */
    @Override
    public void detachView(boolean retainInstance) {
        // After this, getView returns null and isViewAttached returns false.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    /**
     * 获取绑定相对应的View
     *
     * @return
     */
    @Override
    public V getView() {
        // Null both before attach and after the view has been collected.
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * 判断View是否绑定
     *
     * @return
     */
    @Override
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 在主线程接收EventBus事件并分发给子类
     *
     * @param event
     */
    public void onEventMainThread(EventCenter event) {
        // greenrobot EventBus finds this method by its name and runs it on the main thread; null
        // events are dropped.
        if (event != null) {
            onReceiverEvent(event);
        }

    }

    public void showToast(String msg) {
        ToastUtil.showShort(MyApplication.getContext(), msg);
    }


    /**
     * 构建retrofit对象
     *
     * @return
     */
    public Retrofit buildRetrofit() {
        // Same timeouts as HttpLoader: HttpLoader.DEFAULT_TIMEOUT seconds each, 10 unless changed,
        // read when the client is built.
        OkHttpClient client = new OkHttpClient.Builder()
                //设置连接超时时间
                .connectTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                //设置写入超时时间
                .writeTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                //设置读取超时时间
                .readTimeout(HttpLoader.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(CommonUrl.getRootUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Called on the main thread for each non-null EventCenter while the presenter is registered.
     */
    public abstract void onReceiverEvent(EventCenter event);

    public boolean isRegisterEventbusForSticky() {
        return false;
    }
}
