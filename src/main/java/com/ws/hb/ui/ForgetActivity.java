/*
 * Password-reset screen that reuses the registration view interface, presenter and layout. It asks
 * the presenter for a verification code for the entered phone, and runs a 60-second countdown on
 * the code link once the presenter calls success. It then sends phone, code and new password to
 * forgetPassword, and closes on reigsterSuccess. The code link's own text doubles as its state:
 * the click handler requests a code only while the link shows the idle label that onFinish
 * restores. The countdown timer is the state shared between success and onDestroy, which cancels
 * it.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.DateUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.IView.ReigsterView;
import com.ws.hb.R;
import com.ws.hb.listener.MyCountDownTimer;
import com.ws.hb.presenter.ReigsterPresenter;
import com.ws.hb.ui.base.BaseAppActivity;

import java.util.HashMap;

public class ForgetActivity extends BaseAppActivity<ReigsterView, ReigsterPresenter> implements ReigsterView {


    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.register_phone_et)
    EditText mRegisterPhoneEt;
    @BindView(R.id.yangzhengma_et)
    EditText mYangzhengmaEt;
    @BindView(R.id.get_yanzyengma_tv)
    TextView mGetYanzyengmaTv;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.zhuce_btn)
    Button mZhuceBtn;
    /**
     * Null until success first runs; onDestroy checks for that before cancelling.
     */
    private MyCountDownTimer mCountDownTimer;

    @Override
    public int getTopTitle() {
        return R.string.wangjimima;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Relabels the shared layout's register button for this flow.
        mZhuceBtn.setText("完成");
        // The prefill is optional: an absent or empty "account" extra leaves the phone field as
        // the layout sets it.
        String stringExtra = getIntent().getStringExtra("account");
        if (!EmptyUtils.isEmpty(stringExtra)) {
            mRegisterPhoneEt.setText(stringExtra);
        }
    }

    @Override
    public void initListener() {
        mGetYanzyengmaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is compared with the exact idle text. While a countdown runs, the text
                // starts with the countdown prefix, so another request is refused until onFinish
                // puts the idle text back. If the layout's initial text differed from it, every
                // click would be refused.
                if (!"获取验证码".equals(mGetYanzyengmaTv.getText().toString())) {
                    ToastUtil.showToast("请耐心等待一会");
                    return;
                }
                if (EmptyUtils.isEmpty(mRegisterPhoneEt.getText().toString())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                // The phone is sent as typed, untrimmed, under the key "account".
                showDialog("正在加载数据...");
                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("account", mRegisterPhoneEt.getText().toString());
                getPresenter().getYangzhengma(paramsMap);
            }
        });
        mZhuceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local checks here: the three texts reach the presenter as typed, untrimmed
                // and possibly empty.
                getPresenter().forgetPassword(mRegisterPhoneEt.getText().toString(), mYangzhengmaEt.getText().toString(), mPasswordEt.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public ReigsterPresenter createPresenter() {
        return new ReigsterPresenter();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.reigster_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void success() {
        // Runs 60000 ms with a 1000 ms interval. onTick gets the remaining milliseconds, and
        // integer division cuts them to whole seconds before formatting; for example, 59400
        // becomes 59.
        mCountDownTimer = new MyCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetYanzyengmaTv.setText("倒计时 :" + DateUtil.converHMS(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mGetYanzyengmaTv.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void reigsterSuccess() {
        ToastUtil.showToast("修改成功");
        // Finishes this screen by looking it up by class in CacheActivity.
        CacheActivity.finishSingleActivityByClass(ForgetActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label once the activity is destroyed.
        // The null check covers visits where no code was ever requested.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }
}
