/*
 * Shows and edits the settings of one device, which arrives in the launching intent as a
 * DeviceListBean.ListBean under "product_info". Taps on the setting rows all go to onViewClicked.
 * From there the screen either opens another screen, shows a confirm dialog or the rename popup,
 * or hands the work to DeviceDetailPresenter. The presenter reports back through the
 * DeviceDetailView callbacks such as updateSuccess and updateCallHintSuccess, which update both
 * the views and the cached mProduct_info and post a change event on EventBus. Rebooting the device
 * bypasses the presenter and goes straight over MQTT, and the reply is picked up in
 * onReceiverEvent.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.net.MyApplication;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.ws.hb.Constant.ConfigNetParam;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.IView.DeviceDetailView;
import com.ws.hb.R;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.DeviceDetailPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.weight.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * View fields are filled by DeviceDetailActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate. The activity is also the rename popup's ViewInterface, so getChildView is where that
 * popup's buttons get wired.
 */
public class DeviceDetailActivity extends BaseAppActivity<DeviceDetailView, DeviceDetailPresenter> implements DeviceDetailView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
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
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.name_ll)
    LinearLayout mNameLl;
    @BindView(R.id.switch_img_1)
    ImageView mSwitchImg1;
    @BindView(R.id.connect_net_ll)
    LinearLayout mConnectNetLl;
    @BindView(R.id.switch_img_2)
    ImageView mSwitchImg2;
    @BindView(R.id.reset_device_ll)
    LinearLayout mResetDeviceLl;
    @BindView(R.id.release_bind_ll)
    LinearLayout mReleaseBindLl;
    @BindView(R.id.device_info_ll)
    LinearLayout mDeviceInfoLl;
    @BindView(R.id.lianjiewangluo_tv)
    TextView mLianjiewangluoTv;
    @BindView(R.id.user_root_layout)
    LinearLayout mUserRootLayout;
    @BindView(R.id.online_tv)
    TextView mOnlineTv;
    /**
     * The rename popup is kept here so updateName can tell whether one is already on screen and
     * updateSuccess can dismiss it.
     */
    private CommonPopupWindow mCommonPopupWindow;
    @BindView(R.id.version_tv)
    TextView mVersionTv;
    /**
     * Holds the name typed into the rename popup until updateSuccess writes it to mNameTv.
     */
    private String updateNameStr;
    /**
     * The device shown on this screen. The two toggle success callbacks flip its call_hint and
     * trouble fields, so the next toggle compares against the new value.
     */
    private DeviceListBean.ListBean mProduct_info;
    @BindView(R.id.device_update_ll)
    LinearLayout mDeviceUpdateLl;

    @Override
    protected void onReceiverEvent(EventCenter eventCenterMsg) {
        MqttMessageBean eventData = (MqttMessageBean)eventCenterMsg.getEventData();
        // Event code 14 only refreshes the Wi-Fi name from the saved "wifi_ssid" preference. Any
        // other event with a message is matched against the reboot reply topic for the current
        // device serial, for example "/ts/d/device/reboot/req/ABC" for serial ABC.
        if (eventCenterMsg.getEventCode() == EventConstant.NET_SUCCESS) {
            String wifi_ssid = (String) SPUtils.get(this, "wifi_ssid", "");
            mLianjiewangluoTv.setText(wifi_ssid);
        } else if (eventData != null && eventData.getTopic().equals("/ts/d/device/reboot/req/" + CurrentDeviceHelper.getCurrentDeviceSn(this))){
            getPresenter().hideDialog();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public int getTopTitle() {
        return R.string.shebeishezhi;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // initView reads this bean without a null check, so the launching intent has to carry the
        // "product_info" extra.
        mProduct_info = (DeviceListBean.ListBean)getIntent().getSerializableExtra("product_info");
    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * Fills the rows from the bean. A switch is selected only when its flag is exactly 1; any
     * other value leaves it in its layout's default state.
     */
    private void initView() {
        mNameTv.setText(mProduct_info.getProduct_name());
        mVersionTv.setText(mProduct_info.getVersion());
        mLianjiewangluoTv.setText(mProduct_info.getD_wifi());
        if (mProduct_info.getCall_hint() == 1){
            mSwitchImg1.setSelected(true);
        }


        if (mProduct_info.getTrouble() == 1){
            mSwitchImg2.setSelected(true);
        }
    }

    @NonNull
    @Override
    public DeviceDetailPresenter createPresenter() {
        return new DeviceDetailPresenter();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.device_detail_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds fields and click handlers after the base onCreate; until this call every @BindView
        // field is null.
        ButterKnife.bind(this);
    }


    /**
     * All eight clickable rows route here, and their ids match the listeners set up in
     * DeviceDetailActivity_ViewBinding.
     */
    @OnClick({R.id.name_ll, R.id.switch_img_1, R.id.connect_net_ll, R.id.switch_img_2, R.id.reset_device_ll, R.id.release_bind_ll, R.id.device_update_ll, R.id.device_info_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_ll:
                updateName(view);
                break;
            case R.id.switch_img_1:
                updateCallHint();
                break;
            case R.id.connect_net_ll:
                // Sets the static ConfigNetParam.config_net field before opening
                // DevBindWifiMsgActivity, so the value is in place when that screen starts.
                ConfigNetParam.config_net = "config_net";
                Router.newIntent(this).to(DevBindWifiMsgActivity.class).launch();
                break;
            case R.id.switch_img_2:
                updateDisturb();
                break;
            case R.id.reset_device_ll:
                // The reboot is sent only when the user presses the right-hand button; onLeft does
                // nothing.
                DialogUtil.showmyDialog(this, "提示", "是否确定重启设备？", "取消", "确定", new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onRight() {


                        // Ask the device to reboot over MQTT and listen for its reply
                        ThreadTask.getInstance().executorOtherThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh value from MyHelper.getRandomNum is passed as the last
                                // argument of creatConnect on each reboot attempt.
                                String randomNum = MyHelper.getRandomNum();
                                MqttManager.getInstance()
                                        .creatConnect(Constant.HOST, "mqtt_user@example.com", "MQTT_PASSWORD", randomNum);
                                // Publishes to the /ts/a/ topic, then subscribes to the matching
                                // /ts/d/ topic. onReceiverEvent compares incoming topics against
                                // that exact /ts/d/ string, so the two must be changed together.
                                MqttManager.getInstance().publish("/ts/a/device/reboot/req/"+CurrentDeviceHelper.getCurrentDeviceSn(DeviceDetailActivity.this),1,"111".getBytes(),false);
                                MqttManager.getInstance().subscribe("/ts/d/device/reboot/req/"+CurrentDeviceHelper.getCurrentDeviceSn(DeviceDetailActivity.this),1);
                            }
                        },10);
                    }

                    @Override
                    public void onLeft() {

                    }
                });

                break;
            case R.id.release_bind_ll:
                // Unbinding runs only on confirm; releaseSuccess then closes this screen.
                DialogUtil.showmyDialog(this, "提示", "确认不使用该设备吗？", "取消", "确定", new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onRight() {
                        getPresenter().releaseBind();
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                break;
            case R.id.device_update_ll:
                break;
            case R.id.device_info_ll:
                // Passes the same bean under "info", the key DeviceInfoActivity.initData reads.
                Router.newIntent(this)
                        .to(DeviceInfoActivity.class)
                        .putSerializable("info",mProduct_info)
                        .launch();
                break;
            default:
                break;
        }
    }

    /**
     * The request carries only the token, the member id and the current device id. On success,
     * updateDistrubSuccess flips trouble and mSwitchImg2 locally.
     */
    private void updateDisturb() {
        HashMap<String, Object> hashMap = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(hashMap);
        // The device id comes from CurrentDeviceHelper, not from mProduct_info.
        hashMap.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        getPresenter().updateDistrub(hashMap);
    }

    /**
     * As with updateDisturb, no new value is sent. updateCallHintSuccess flips call_hint locally, 0
     * to 1 or 1 to 0.
     */
    private void updateCallHint() {
        HashMap<String, Object> hashMap = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(hashMap);
        hashMap.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        getPresenter().updateCallHint(hashMap);
    }

    /**
     * Returns early while a rename popup is already showing, so repeated taps do not stack popups.
     * Otherwise it builds a new popup each time, centred over user_root_layout with the background
     * dimmed to half.
     */
    public void updateName(View view) {
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) return;
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.update_user_name_dialog)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.CENTER, 0, 0);

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the rename layout is wired here; any other layout id is ignored.
        if (layoutResId == R.layout.update_user_name_dialog) {
            TextView cancle_tv = view.findViewById(R.id.cancle_tv);
            TextView save_tv = view.findViewById(R.id.save_tv);
            final ClearEditText updata_nickname_iv = view.findViewById(R.id.updata_nickname_iv);
            save_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input shows a toast and keeps the popup open. After a valid save the
                    // popup also stays open until updateSuccess dismisses it.
                    if (EmptyUtils.isEmpty(updata_nickname_iv.getText().toString())){
                        ToastUtil.showToast(R.string.qingshurunicheng);
                        return;
                    }
                    // Kept in a field because updateSuccess, which the presenter calls later,
                    // needs this name to display.
                    updateNameStr = updata_nickname_iv.getText().toString();
                    getPresenter().updateDeviceName(updateNameStr);
                }
            });
            cancle_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCommonPopupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void updateSuccess() {
        // Notifies EventBus subscribers that device info changed, then closes the popup if it is
        // showing and displays the saved name.
        EventBus.getDefault().post(new EventCenter(EventConstant.DEVICE_INFO_UPDATE_SUCCESS));
        ToastUtil.showToast("修改成功");
        if (EmptyUtils.isNotEmpty(mCommonPopupWindow) && mCommonPopupWindow.isShowing()) {
            mCommonPopupWindow.dismiss();
        }
        mNameTv.setText(updateNameStr);
    }

    @Override
    public void updateCallHintSuccess() {
        EventBus.getDefault().post(new EventCenter(EventConstant.DEVICE_INFO_UPDATE_SUCCESS));
        if (mProduct_info.getCall_hint() == 1){
            mProduct_info.setCall_hint(0);
            mSwitchImg1.setSelected(false);
        }else {
            mProduct_info.setCall_hint(1);
            mSwitchImg1.setSelected(true);
        }
    }

    @Override
    public void updateDistrubSuccess() {
        EventBus.getDefault().post(new EventCenter(EventConstant.DEVICE_INFO_UPDATE_SUCCESS));
        if (mProduct_info.getTrouble() == 1){
            mProduct_info.setTrouble(0);
            mSwitchImg2.setSelected(false);
        }else {
            mProduct_info.setTrouble(1);
            mSwitchImg2.setSelected(true);
        }
    }

    @Override
    public void releaseSuccess() {
        ToastUtil.showToast("解绑成功");
        EventBus.getDefault().post(new EventCenter(EventConstant.RELEASE_SUCCESS));
        finish();
    }
}
