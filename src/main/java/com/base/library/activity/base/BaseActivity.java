/*
 * Base activity that runs a fixed creation sequence and hands each step to subclass hooks.
 * onCreate locks portrait, adds the activity to CacheActivity and calls initOnCreate before the
 * framework's onCreate. It then registers with EventBus, calls initBefore, checks the layout id,
 * sets the content view, and finally calls initData and initListener. The setContentView override
 * wraps the subclass's loading target view in a VaryViewHelperController, which the toggle methods
 * drive. Events reach onEventMainThread and are split between onToLogin and onReceiverEvent, and
 * onDestroy unregisters from EventBus.
 */
package com.base.library.activity.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.library.Event.EventCenter;
import com.base.library.R;
import com.base.library.util.CacheActivity;
import com.base.library.util.loding.VaryViewHelperController;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned only when SDK_INT is above 18, so it stays null on older devices.
     */
    public Window mWindow;
    /**
     * Null when getLoadingTargeView returns null, and each toggle method then returns without
     * doing anything.
     */
    protected VaryViewHelperController varyViewHelperController;
    private LinearLayout mDecorView = null;
    private FrameLayout mContentView = null;
    /**
     * Time of the previous isFastDoubleClick call in milliseconds; it starts at 0, so the first
     * call is never counted as fast.
     */
    long lastClickTime;
    private Toolbar mtoolBar;



    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated first so a target view looked up from it exists before
        // getLoadingTargeView is asked for it.
        super.setContentView(layoutResID);
        if (getLoadingTargeView() != null) {
            varyViewHelperController = new VaryViewHelperController(getLoadingTargeView());
        }
    }

    private void initToolBar(){
        // Passing mDecorView as root attaches the toolbar layout to it and returns that root, so
        // the toolbar lookup searches mDecorView.
        View  decorView= getLayoutInflater().inflate(R.layout.base_toolbar,mDecorView);
        mtoolBar=decorView.findViewById(R.id.toolbar);
        // Toolbar title text is drawn in white.
        mtoolBar.setTitleTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Views are added in order, so the toolbar from initToolBar sits above the content frame in
     * the vertical layout.
     */
    private void initDecorView() {
        mDecorView = new LinearLayout(this);
        mDecorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDecorView.setOrientation(LinearLayout.VERTICAL);
        initToolBar();
        mContentView=new FrameLayout(this);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDecorView.addView(mContentView);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before the framework's onCreate, so every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT > 18) {
            mWindow = this.getWindow();
        }
        CacheActivity.addActivity(this);

        // The null check is needed because switching on a null enum throws NullPointerException;
        // with the default mode of null, this block is skipped.
        if (openOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            switch (getOverridePendingTransitionMode()) {
                case BOTTOM:
                    break;
                case LEFT:
                    break;
                case RIGHT:
                    break;
                case TOP:
                    break;
                case SCALE_FADE:
                    break;
            }
        }
        // Runs before super.onCreate, so this hook can act before the framework creates the
        // activity.
        initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setTranslucentStatus(isApplyStatusBarTranslucency());
        // The isRegistered check stops the same activity from being registered twice.
        if (isRegisterEventBus()&&!EventBus.getDefault().isRegistered(this)) {
            if (isRegisterEventBusForSticky()) {
                EventBus.getDefault().registerSticky(this);
            }else {
                EventBus.getDefault().register(this);
            }
        }
        initBefore(savedInstanceState);
        // A layout id of zero or below stops creation with IllegalArgumentException before any
        // view is set.
        if (getContentViewLayoutId() <= 0) {
            throw new IllegalArgumentException("you contentview is null ");
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Goes through the override above, so the loading controller exists before initData and
        // initData can use the toggle methods.
        setContentView(getContentViewLayoutId());
        initData();
        initListener();



    }

    protected boolean handleLogoutEvent(){
        return false;
    }
    protected boolean hasMain(){
        return false;
    }

    public void initOnCreate(Bundle savedInstanceState) {
    }

    //是否全屏
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Defaults to true, so every subclass is subscribed unless it overrides this;
     * onEventMainThread below is the method EventBus delivers to.
     */
    public boolean isRegisterEventBus() {
        return true;
    }
    /**
     * When true, registerSticky also delivers the latest sticky event of each subscribed type as
     * soon as the activity registers.
     */
    public boolean isRegisterEventBusForSticky() {
        return false;
    }

    public abstract void initBefore(Bundle savedInstanceState);

    /**
     * 设置 Activity ContentView 的布局文件
     *
     * @return ContentView的布局层次
     */
    public abstract int getContentViewLayoutId();

    /**
     * 加载状态所依附的 View
     *
     * @return 显示加载、错误等状态的View
     */
    public abstract View getLoadingTargeView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * 设置事件的回调方法
     *
     * @param eventCenter
     */
    protected abstract void onReceiverEvent(EventCenter eventCenter);

    protected abstract void onToLogin();

    //事件的回调方法
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are ignored; code 111 goes only to onToLogin and never reaches
        // onReceiverEvent.
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 111) {
                //跳转到登陆界面了
                onToLogin();
            } else {
                onReceiverEvent(eventCenter);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, so an activity that never registered is not unregistered.
        if (isRegisterEventBus()&&EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
       }
    }

    private void setTranslucentStatus(boolean on) {
    }

    /**
     * 是否添加状态栏颜色
     */
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Same null guard as in onCreate, checked after the activity has already been asked to
        // finish.
        if (openOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            switch (getOverridePendingTransitionMode()) {
                case BOTTOM:
                    break;
                case LEFT:
                    break;
                case RIGHT:
                    break;
                case TOP:
                    break;
                case SCALE_FADE:
                    break;
            }
        }
    }

    /**
     * 按键点击事件的分发与拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every action, ACTION_DOWN included, is passed to the default dispatch unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isFastDoubleClick() {
        // lastClickTime is overwritten on every call. For example, calls at 1000 and 1400 give
        // 400, which is true. A third call at 2000 gives 600, which is false. A gap of exactly 500
        // still counts as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 500L;
    }

    /**
     * 无网络的View
     *
     * @param show
     */
    protected void toggleShowNoNetWorkView(
            boolean show, String contentText, View.OnClickListener onClickListener, int resid) {
        if (varyViewHelperController == null) {
            return;
        }

        // In this and the other toggle methods, show false calls restore on the controller rather
        // than a method tied to the error type.
        if (show) {
            varyViewHelperController.showNoNetworkError(contentText, onClickListener, resid);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 加载超时 loading的View
     *
     * @param show
     */
    protected void toggleShowNetWorkWrongView(boolean show, String contentText, View.OnClickListener onClickListener, int resid) {
        if (varyViewHelperController == null) {
            return;
        }

        if (show) {
            varyViewHelperController.showNetworkTimeoutError(contentText, onClickListener, resid);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 没有信息loading的View
     *
     * @param show
     */
    protected void toggleShowNoDataView(boolean show, String contentText, View.OnClickListener onClickListener, int resid) {
        if (varyViewHelperController == null) {
            return;
        }

        if (show) {
            varyViewHelperController.showNoDataError(contentText, onClickListener, resid);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 其他错误loading的View
     *
     * @param show
     */
    protected void toggleShowOtherWrongView(boolean show, String contentText, View.OnClickListener onClickListener, int resid) {
        if (varyViewHelperController == null) {
            return;
        }

        if (show) {
            varyViewHelperController.showOtherWrong(contentText, onClickListener, resid);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 正在加载loading的View
     *
     * @param show
     */
    protected void toggleShowLoadingView(boolean show, String contentText) {
        if (varyViewHelperController == null) {
            return;
        }

        // Hiding through this method calls restore, while toggleDisLoading calls disLoading
        // instead.
        if (show) {
            varyViewHelperController.showLoading(contentText);
        } else {
            varyViewHelperController.restore();
        }
    }

    /**
     * 隐藏loading的View
     */
    protected void toggleDisLoading() {
        if (varyViewHelperController == null) {
            return;
        }
        // Takes no show flag and always calls disLoading when a controller exists.
        varyViewHelperController.disLoading();
    }


    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean doOnBackPressed() {
        return true;
    }

    /**
     * Defaults to true, so whether the transition switches run depends only on
     * getOverridePendingTransitionMode.
     */
    public boolean openOverridePendingTransition() {
        return true;
    }

    /**
     * Defaults to null, which skips the transition switches in onCreate and finish.
     */
    public TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Each constant has its own case in the onCreate and finish switches.
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE_FADE
    }

}
