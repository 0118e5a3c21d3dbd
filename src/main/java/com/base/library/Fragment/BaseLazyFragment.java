/*
 * Base support Fragment that caches its inflated layout, optionally registers with EventBus, and
 * delays first-visible work until two conditions have both happened. onActivityCreated and the
 * first true user-visible hint each call initPrepare; whichever comes second triggers
 * onFragmentFirstVisible. After the view exists, onViewCreated builds a VaryViewHelperController
 * over the subclass's loading target view, then runs initData and initListener. The toggle helpers
 * switch that controller between loading, no-data, no-network, timeout and other-error views, and
 * all of them silently return while the controller is null.
 */
package com.base.library.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.Event.EventCenter;
import com.base.library.util.loding.VaryViewHelperController;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * 懒加载fragment
 */

public abstract class BaseLazyFragment extends Fragment {
    /**
     * Kept across onDestroyView, so a recreated view reuses the same inflated layout instead of
     * inflating again.
     */
    private View rootView;

    /**
     * Set by the first initPrepare call; once true, every later initPrepare call fires
     * onFragmentFirstVisible.
     */
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    private Context context = null;

    /**
     * Null until onViewCreated finds a non-null loading target view, and stays null for fragments
     * that return none.
     */
    private VaryViewHelperController varyViewHelperController = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a fragment from being registered twice with the default
        // bus.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            if (isRegisterEventbusForSticky()) {
                // Sticky registration also delivers the most recent sticky event of each
                // subscribed type straight away.
                EventBus.getDefault().registerSticky(this);
            } else {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * 是否以粘性事件方式注册EventBus
     */
    public boolean isRegisterEventbusForSticky() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //避免多次从xml中加载布局文件
        if (rootView == null && getContentViewLayoutId() > 0) {
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // applied against the container; a layout id of zero or less leaves rootView null, so
            // the fragment has no view.
            rootView = inflater.inflate(getContentViewLayoutId(), null);
        }
        //缓存的rootView需要判断是否已经被加过parent
        //如果有parent需要从parent删除,要不然添加到parent的时候声称异常
        if (rootView != null) {
            // A cached view may still be attached to the previous container, and adding a view
            // that already has a parent throws, so it is detached first.
            ViewGroup parents = (ViewGroup) rootView.getParent();
            if (parents != null) {
                parents.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Computed once here; a subclass whose target view depends on later state gets no
        // controller.
        if (getLoadingTargeView() != null) {
            varyViewHelperController = new VaryViewHelperController(getLoadingTargeView());
        }
        // initData runs before initListener, so listeners are attached after data setup has
        // started.
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two calls that gate onFragmentFirstVisible; for example, in a pager the
        // visible hint often arrives first and sets isPrepared, and this call then fires the
        // callback.
        initPrepare();
    }

    /**
     * 第一次对用户可见时进行准备
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                // isFirstVisible lets only the first true hint reach initPrepare; later visibility
                // changes are ignored.
                initPrepare();
            }
        }
    }

    /**
     * 销毁时注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same condition as registration, so a fragment whose isRegisterEventBus result changes
        // between onCreate and onDestroy may stay registered.
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 通过反射清空mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field after detach; it depends
            // on that private field name existing in the support library in use.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either reflection failure is rethrown unchecked, so onDetach crashes rather than
            // continuing silently.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 加锁，防止多线程并发访问
     */
    synchronized private void initPrepare() {
        // Synchronized on the fragment; the first call only records readiness, and every call
        // after it invokes onFragmentFirstVisible.
        if (isPrepared) {
            onFragmentFirstVisible();
        } else {
            isPrepared = true;
        }
    }

    /**
     * 当Fragment可见时第一次调用
     */
    protected abstract void onFragmentFirstVisible();

    //注册eventbus
    public abstract boolean isRegisterEventBus();

    /**
     * EventBus 2.x calls methods named onEventMainThread on the main thread for any posted
     * EventCenter, whatever its code or payload type.
     */
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            onReceiverEvent(center);
        }
    }

    /**
     * Receives only non-null events, so implementations need not check for null.
     */
    protected abstract void onReceiverEvent(EventCenter center);

    //初始化监听器
    protected abstract void initListener();

    //获取显示load界面的view
    public abstract View getLoadingTargeView();

    //获取布局id
    public abstract int getContentViewLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 显示loading界面
     */
    protected void toggleShowLoadingView(boolean toggle, String msg) {
        // Calls before onViewCreated or without a loading target view are ignored instead of
        // throwing.
        if (varyViewHelperController == null) {
            return;
        }
        if (toggle) {
            varyViewHelperController.showLoading(msg);
        } else {
            // Hiding the loading state restores the original content, which also clears any error
            // view shown through the controller.
            varyViewHelperController.restore();
        }
    }

    /**
     * 关闭loading界面
     */
    public void toggleDisLoadingView() {
        // Dismisses loading through the controller's own disLoading rather than restore, so
        // whatever other view is showing is left as it is.
        if (varyViewHelperController == null) {
            return;
        }
        varyViewHelperController.disLoading();
    }



    /**
     * 显示没有网络界面
     */
    protected void toggleShowNoNetWorkView(boolean toggle, String msg, View.OnClickListener clickEvent, int imageId) {
        // A true flag shows the no-network view with the given retry listener and image; false
        // restores the content.
        if (varyViewHelperController == null) {
            return;
        }
        if (toggle) {
            varyViewHelperController.showNoNetworkError(msg, clickEvent, imageId);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * Shows the controller's timeout view, which BaseFragment exposes as the network-wrong state.
     */
    protected void toggleShowNetWorkWrongView(boolean toggle, String msg, View.OnClickListener clickEvent, int imageId) {
        if (varyViewHelperController == null) {
            return;
        }
        if (toggle) {
            varyViewHelperController.showNetworkTimeoutError(msg, clickEvent, imageId);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 显示没有数据界面
     */
    protected void toggleShowNoDataView(boolean flag, String msg, View.OnClickListener clickListener, int imageId) {
        // The listener is attached to the no-data view, typically as a reload action.
        if (varyViewHelperController == null) {
            return;
        }
        if (flag) {
            varyViewHelperController.showNoDataError(msg, clickListener, imageId);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * Same effect as toggleDisLoadingView but visible only to subclasses.
     */
    protected void toggleDisLoading() {
        if (varyViewHelperController == null) {
            return;
        }
        varyViewHelperController.disLoading();
    }

    /**
     * Backs BaseFragment's other-wrong state; false restores the original content like the other
     * toggles.
     */
    protected void toggleShowOtherWrongView(boolean flag, String msg, View.OnClickListener clickListener, int imageId) {
        if (varyViewHelperController == null) {
            return;
        }
        if (flag) {
            varyViewHelperController.showOtherWrong(msg, clickListener, imageId);
        } else {
            varyViewHelperController.restore();
        }
    }
}
