/*
 * Start screen that offers two choices: tapping the login text opens LoginActivity, and tapping
 * the register text opens ReigsterActivity, each through the Router helper. ButterKnife wires the
 * views and both click handlers in onCreate through SplashActivity_ViewBinding. The base activity
 * drives the init hooks, and only initData does any work.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.activity.base.view.BaseView;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.util.EmptyUtils;
import com.ws.hb.R;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.StatusBarUtil;
import com.ws.hb.utils.router.Router;

public class SplashActivity  extends BaseAppActivity<BaseView,BasePresenter> {

    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @Override
    public int getContentViewLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // When the window is absent, the translucent status bar step is skipped instead of
        // failing.
        if (EmptyUtils.isEmpty(mWindow)) {
            return;
        }
        StatusBarUtil.setTranslucent(mWindow, true);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // No presenter logic is needed here, so an anonymous BasePresenter with an empty event
        // handler meets the base class's requirement.
        return new BasePresenter() {
            @Override
            public void onReceiverEvent(EventCenter eventCenter) {

            }
        };
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up both text views in the window's decor view and throws if either is
        // missing from the layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login_tv, R.id.register_tv})
    public void onViewClicked(View view) {
        // Any other view id falls through without action.
        switch (view.getId()) {
            case R.id.login_tv:
                Router.newIntent(this).to(LoginActivity.class).launch();
                break;
            case R.id.register_tv:
                Router.newIntent(this).to(ReigsterActivity.class).launch();
                break;
        }
    }
}
