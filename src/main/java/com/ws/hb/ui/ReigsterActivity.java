/*
 * Registration screen: the user enters a phone number, requests a code, then submits number, code
 * and password to the presenter. initBefore reads an optional "account" extra that initData
 * prefills into the phone field. The presenter reports back through success, which starts a
 * 60-second countdown on the code button, and reigsterSuccess, which closes this screen and opens
 * LoginActivity. The button's label doubles as state: code requests are accepted only while its
 * text equals the idle label that onFinish restores.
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
import com.base.library.util.DeviceUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.RegexUtil;
import com.base.library.util.ToastUtil;
import com.ws.hb.IView.ReigsterView;
import com.ws.hb.R;
import com.ws.hb.listener.MyCountDownTimer;
import com.ws.hb.presenter.ReigsterPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.router.Router;

import java.util.HashMap;

public class ReigsterActivity extends BaseAppActivity<ReigsterView,ReigsterPresenter> implements ReigsterView {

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


    private String mAccount;
    /**
     * Created anew on each successful code request and kept so onDestroy can cancel it.
     */
    private MyCountDownTimer mCountDownTimer;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.reigster_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        mAccount = getIntent().getStringExtra("account");
    }

    @Override
    public void initData() {
          // The extra is optional; without it the phone field keeps its layout text.
          if (mAccount !=null){
              mRegisterPhoneEt.setText(mAccount);
          }
    }

    @Override
    public int getTopTitle() {
        return R.string.zhuce;
    }

    @Override
    public void initListener() {

        mGetYanzyengmaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any other text, such as a running countdown, blocks a new request. The
                // comparison is with the literal set in onFinish, so the layout's initial label
                // must match it for the first click to pass.
                if (!"获取验证码".equals(mGetYanzyengmaTv.getText().toString())){
                    ToastUtil.showToast("请耐心等待一会");
                    return;
                }

                if (EmptyUtils.isEmpty(mRegisterPhoneEt.getText().toString())){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (!RegexUtil.isMobileNumber(mRegisterPhoneEt.getText().toString())){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // Only the phone number is sent with the code request.
                showDialog("正在加载数据中...");
                HashMap<String ,Object> map = new HashMap<>();
                map.put("account",mRegisterPhoneEt.getText().toString());
                getPresenter().getYangzhengma(map);
            }
        });


        /**
         * 注册
         */

        mZhuceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure with a toast: phone present,
                // phone matching RegexUtil's mobile pattern, code present, password present,
                // password of at least six characters; e.g. a five-character password is rejected
                // before any request is made.
                if (EmptyUtils.isEmpty(mRegisterPhoneEt.getText().toString())){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (!RegexUtil.isMobileNumber(mRegisterPhoneEt.getText().toString())){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                if (EmptyUtils.isEmpty(mYangzhengmaEt.getText().toString())){
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                if (EmptyUtils.isEmpty(mPasswordEt.getText().toString())){
                    ToastUtil.showToast("请输入密码");
                    return;
                }

                if (mPasswordEt.getText().toString().length() <6){
                    ToastUtil.showToast("密码最少输入六位数");
                    return;
                }

                /**
                 * 调接口
                 */
                showDialog("正在加载数据...");
               // account：注册账号               sms_code:验证码
                //password：密码                  device_number：设备号
                //system：系统类型

                HashMap<String ,Object> map = new HashMap<>();

                map.put("account",mRegisterPhoneEt.getText().toString());
                map.put("sms_code",mYangzhengmaEt.getText().toString());
                map.put("password",mPasswordEt.getText().toString());
                // Device id and a fixed system value are sent alongside the user's input.
                map.put("device_number",DeviceUtil.getDeviceId(ReigsterActivity.this));
                map.put("system","Android");
                 getPresenter().zhuce(map);





            }
        });
    }

    @Override
    @NonNull
    public ReigsterPresenter createPresenter() {
        return new ReigsterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no code request has succeeded, hence the guard before cancel.
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void success() {
        // 60000 ms in total with a tick every 1000 ms; each tick shows the remaining whole
        // seconds, e.g. 45000 ms left passes 45 to DateUtil.converHMS.
        mCountDownTimer = new MyCountDownTimer(60000L,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetYanzyengmaTv.setText("倒计时 :"+ DateUtil.converHMS(millisUntilFinished/1000));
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
          ToastUtil.showToast("注册成功");
          // Finishes this activity through CacheActivity before launching the login screen.
          CacheActivity.finishSingleActivityByClass(ReigsterActivity.class);
          Router.newIntent(ReigsterActivity.this)
                  .to(LoginActivity.class).launch();
    }
}
