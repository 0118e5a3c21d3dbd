/*
 * Shows a one-second fade-in splash, then routes the user by stored state. With a saved token it
 * opens the home or device-welcome screen, depending on the devices in the local database; without
 * one it opens SplashActivity. The routing happens in the animation's end callback, after which
 * this activity finishes. The presenter is an anonymous BasePresenter that ignores events.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.base.library.Event.EventCenter;
import com.base.library.activity.base.view.BaseView;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.util.EmptyUtils;
import com.tencent.rtmp.TXLiveBase;
import com.ws.hb.R;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.StatusBarUtil;
import com.ws.hb.utils.router.Router;

public class MainActivity extends BaseAppActivity<BaseView, BasePresenter> implements BaseView {

    @Override
    public void initBefore(Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter() {

            @Override
            public void onReceiverEvent(EventCenter eventCenter) {

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only logs the TXLiveBase SDK version string; nothing else here depends on it.
        Log.d("liteavsdk", "liteav sdk version is : " + TXLiveBase.getSDKVersionStr());
        // The translucent status bar is applied only when mWindow, from the base class, is not
        // empty.
        if (!EmptyUtils.isEmpty(mWindow)) {
            StatusBarUtil.setTranslucent(mWindow, true);
        }

        RelativeLayout splash = findViewById(R.id.activity_splash);
        // Alpha runs from 0.1 to 1.0 over 1000 ms, so the layout starts nearly transparent and is
        // fully opaque when onAnimationEnd routes away. The listener is attached right after
        // startAnimation and still receives the end a second later.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        splash.startAnimation(animation);
        animation.setAnimationListener((new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A non-empty token in SPUtils, with an empty-string default, counts as logged in.
                if (!EmptyUtils.isEmpty((String) SPUtils.get(MainActivity.this, "token", ""))) {
                    DeviceListBean deviceListBean = DBUtils.getAllDevices();
                    // A stored non-empty device list goes to HomeActivity, and an empty one goes
                    // to DevWelcomeActivity.
                    if (deviceListBean == null || !EmptyUtils.isEmpty(deviceListBean.getList())) {
                        Router.newIntent(MainActivity.this).to(HomeActivity.class).launch();
                    } else {
                        Router.newIntent(MainActivity.this).to(DevWelcomeActivity.class).launch();
                    }
                } else {
                    Router.newIntent(MainActivity.this).to(SplashActivity.class).launch();
                }
                // Finishing here removes this splash from the back stack, so Back from the next
                // screen does not return to it.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
    }

}
