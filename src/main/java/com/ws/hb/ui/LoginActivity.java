/*
 * Runs the login screen: it checks that phone and password are filled in and sends them, with the
 * device id, to LoginPresenter. After the presenter hands back a device list, it stores the
 * selected device, opens an MQTT subscription off the UI thread, and moves on to the home or
 * welcome screen. Views are filled in by ButterKnife.bind in onCreate. The flow runs login, then
 * loginSuccess asks for the product list, then getDeviceListSuccess, which must call createData
 * before the MQTT task reads the stored device SN.
 */
package com.ws.hb.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.DeviceUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.ws.hb.Constant.Constant;
import com.ws.hb.IView.LoginView;
import com.ws.hb.R;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.LoginPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Acts as its own LoginView, so the presenter's results arrive through loginSuccess and
 * getDeviceListSuccess on this instance.
 */
public class LoginActivity extends BaseAppActivity<LoginView, LoginPresenter> implements LoginView {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.toolbar_subtitle)
    TextView      mToolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView      mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView      mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView     mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar       mToolbar;
    @BindView(R.id.btn)
    Button        mBtn;
    @BindView(R.id.login_phone_et)
    EditText      mLoginPhoneEt;
    @BindView(R.id.password_et)
    EditText      mPasswordEt;
    @BindView(R.id.password_iv)
    ImageView     mPasswordIv;
    @BindView(R.id.quick_register_tv)
    TextView      mQuickRegisterTv;
    @BindView(R.id.forget_password_tv)
    TextView      mForgetPasswordTv;
    public static MqttClient mMqClient;
    public       MqttConnectOptions mMqttConnectOptions;
    private      String mClientId;


    @Override
    public void initBefore(Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Asks for location, storage, camera and audio permissions up front under request code
        // 1005.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1005);
        mPasswordIv.setImageResource(R.drawable.password_nolook);
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD equals 1 | 128 = 129, the value the eye
        // toggle tests for to decide the password is currently hidden.
        mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the register or forgot-password screens refills
        // the phone field with the saved account and overwrites whatever was typed.
        if (!EmptyUtils.isEmpty(UserInfoHelp.getUserInfo(this))) {
            mLoginPhoneEt.setText(UserInfoHelp.getUserInfo(this).getAccount());
        }
    }

    @Override
    public void initListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone or password stops here with a toast, and no request is sent; only
                // emptiness is checked, not format.
                if (EmptyUtils.isEmpty(mLoginPhoneEt.getText().toString())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (EmptyUtils.isEmpty(mPasswordEt.getText().toString())) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                // The presenter's login call receives the keys account, password, device_number
                // and system; device_number comes from DeviceUtil and system is fixed to Android.
                HashMap<String, Object> map = new HashMap<>();
                map.put("account", mLoginPhoneEt.getText().toString());
                map.put("password", mPasswordEt.getText().toString());
                map.put("device_number", DeviceUtil.getDeviceId(LoginActivity.this));
                map.put("system", "Android");
                getPresenter().login(map);
            }
        });

        mQuickRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever is in the phone field, possibly empty, to the register screen
                // under the key account.
                Router.newIntent(LoginActivity.this)
                        .to(ReigsterActivity.class)
                        .putString("account", mLoginPhoneEt.getText().toString())
                        .launch();
            }
        });

        mForgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same hand-off as registration: the typed phone number travels as account.
                Router.newIntent(LoginActivity.this)
                        .to(ForgetActivity.class)
                        .putString("account", mLoginPhoneEt.getText()
                                .toString())
                        .launch();
            }
        });

        mPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text length is read before the input type changes, so the cursor can be put
                // back at the end after the switch.
                int inputType = mPasswordEt.getInputType();
                int selection = mPasswordEt.length(); //获取长度
                Log.d("aa", "isVisible: " + inputType);
                Log.d("aa", "TYPE_TEXT_VARIATION_PASSWORD: " + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Log.d("aa", "TYPE_TEXT_VARIATION_VISIBLE_PASSWORD: " + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // 129 is the hidden state set in initData (1 | 128); from it the field switches to
                // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD = 1 | 144 = 145 and shows
                // the open-eye icon. Any other value, including 145, falls to the else branch and
                // hides the text again.
                if (inputType == 129) {
                    mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPasswordEt.setSelection(selection);
                    mPasswordIv.setImageResource(R.drawable.password_look);
                } else {
                    mPasswordIv.setImageResource(R.drawable.password_nolook);
                    mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPasswordEt.setSelection(selection);
                }
            }
        }
            );
        }

        @Override
        public int getContentViewLayoutId () {
            return R.layout.login_activity;
        }

        @Override
        public View getLoadingTargeView () {
            return null;
        }

        @Override
        protected void onReceiverEvent (EventCenter eventCenter){

        }

        @Override
        public int getTopTitle () {
            return R.string.login;
        }

        @Override
        public void loginSuccess (LoginBean loginBean){
            // The LoginBean is not read here; a successful login only triggers the device list
            // request, whose answer is handled in getDeviceListSuccess.
            getPresenter().getProductList();
        }

        @Override
        public void getDeviceListSuccess (DeviceListBean deviceListBean){
            ToastUtil.showToast("登录成功");
            // createData must run before the background task below, because that task reads the
            // current device SN that createData writes through SPUtils.
            createData(deviceListBean);

            //订阅
            ThreadTask.getInstance().executorOtherThread(new Runnable() {
                @Override
                public void run() {
                    // A new random client id is made on each login, and the topic ends with the
                    // device SN createData has just stored.
                    String clientId = MyHelper.getRandomNum();
                    String deviceSn = CurrentDeviceHelper.getCurrentDeviceSn(LoginActivity.this);
                    MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example", "MQTT_PASSWORD", clientId);
                    MqttManager.getInstance().subscribe("/ts/d/music/pause/res/" + deviceSn, 1);
                }
            }, 10);
            // An empty device list sends the user to DevWelcomeActivity; otherwise HomeActivity
            // gets the whole list, already flagged by createData, as the serializable extra
            // device_info.
            if (EmptyUtils.isEmpty(deviceListBean.getList())) {
                Router.newIntent(this).to(DevWelcomeActivity.class).launch();
            } else {
                Router.newIntent(this).to(HomeActivity.class).putSerializable("device_info", deviceListBean).launch();
            }
            // Closing both SplashActivity and this screen leaves the destination launched above on
            // top.
            CacheActivity.finishSingleActivityByClass(SplashActivity.class);
            CacheActivity.finishSingleActivityByClass(LoginActivity.class);
        }

        /**
         * Five labels copied into a fresh detail list for every device in createData; the entries
         * keep this order.
         */
        String[] detailNames = {"成员管理", "消息中心", "设备设置", "音量控制", "电量状态",};

        /**
         * Marks which device is current and gives each device its detail entries. Each device with
         * is_check 1 writes its product id, SN and tutk id to SPUtils and is expanded; if several
         * are flagged, the last one's values stay stored. Example: flags 0,1,0 store device 1's
         * values. If none is flagged, device 0 is flagged and expanded, but nothing is written to
         * SPUtils in that case. An empty list is left untouched.
         */
        private void createData (DeviceListBean deviceListBean){
            if (EmptyUtils.isNotEmpty(deviceListBean.getList())) {
                boolean isChecked = false;
                for (int i = 0; i < deviceListBean.getList().size(); i++) {
                    if (deviceListBean.getList().get(i).getIs_check() == 1) {
                        SPUtils.put(this, "current_device_id", deviceListBean.getList().get(i).getProduct_id());
                        SPUtils.put(this, "device_sn", deviceListBean.getList().get(i).getSn());
                        SPUtils.put(this, "tutk_id", deviceListBean.getList().get(i).getTutk_id());
                        deviceListBean.getList().get(i).setExpand(true);
                        isChecked = true;
                    }
                    List<DeviceListBean.ListBean.DeviceDetailInfoBean> deviceDetailInfoBeans = new ArrayList<>();
                    for (int j = 0; j < detailNames.length; j++) {
                        DeviceListBean.ListBean.DeviceDetailInfoBean deviceDetailInfoBean = new DeviceListBean.ListBean.DeviceDetailInfoBean();
                        deviceDetailInfoBean.setName(detailNames[j]);
                        deviceDetailInfoBeans.add(deviceDetailInfoBean);
                    }
                    deviceListBean.getList().get(i).setDetailInfoBeans(deviceDetailInfoBeans);
                }
                if (!isChecked) {
                    deviceListBean.getList().get(0).setIs_check(1);
                    deviceListBean.getList().get(0).setExpand(true);
                }
            }
        }
    }
