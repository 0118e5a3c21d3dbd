/*
 * Read-only screen that lists one device's serial, Wi-Fi name, IP, MAC, type and version.
 * Everything is filled once in initData from the DeviceListBean.ListBean passed as the "info"
 * extra, except the Wi-Fi name, which comes from the saved "wifi_ssid" preference. It sets up no
 * listeners, and onReceiverEvent ignores every event.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.ws.hb.R;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.presenter.DeviceInfoPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.view.DeviceInfoView;

public class DeviceInfoActivity extends BaseAppActivity<DeviceInfoView,DeviceInfoPresenter> implements DeviceInfoView{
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
    @BindView(R.id.user_root_layout)
    LinearLayout mUserRootLayout;
    @BindView(R.id.device_sn_tv)
    TextView mDeviceSnTv;
    @BindView(R.id.lianjiewangluo_tv)
    TextView mLianjiewangluoTv;
    @BindView(R.id.ip_address_tv)
    TextView mIpAddressTv;
    @BindView(R.id.msc_address_tv)
    TextView mMscAddressTv;
    @BindView(R.id.shebei_leixing_tv)
    TextView mShebeiLeixingTv;
    @BindView(R.id.shebei_version_tv)
    TextView mShebeiVersionTv;
    private DeviceListBean.ListBean mInfo;

    @Override
    public int getTopTitle() {
        return R.string.shebeixinxi;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The intent must carry "info", as DeviceDetailActivity sends it. Unlike
        // DeviceDetailActivity, this screen reads the bean in initData rather than in initBefore.
        mInfo = (DeviceListBean.ListBean)getIntent().getSerializableExtra("info");
        mDeviceSnTv.setText(mInfo.getSn());
        // The Wi-Fi name comes from preferences instead of the bean's d_wifi field, and defaults
        // to an empty string.
        String wifi_ssid = (String) SPUtils.get(this, "wifi_ssid", "");
        mLianjiewangluoTv.setText(wifi_ssid);
        mIpAddressTv.setText(mInfo.getD_ip());
        mMscAddressTv.setText(mInfo.getD_mac());
        mShebeiLeixingTv.setText(mInfo.getUnit_type());
        mShebeiVersionTv.setText(mInfo.getVersion());
    }

    @Override
    public void initListener() {

    }

    @NonNull
    @Override
    public DeviceInfoPresenter createPresenter() {
        return new DeviceInfoPresenter();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.device_info_layout_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call, which runs after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenterMsg) {

    }
}
