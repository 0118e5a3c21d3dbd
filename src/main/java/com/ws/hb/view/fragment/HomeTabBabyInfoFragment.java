/*
 * Shows the current device's baby profile and three toggle rows whose states travel over MQTT.
 * Baby info is fetched through HomePresenter.getBabyInfo on init, on pull-to-refresh, after a
 * device-info update and after a device switch, and getBabyInfoSuccess fills the header views.
 * Toggle states start from the checked entry in the host HomeActivity's device list (setStatus).
 * They change when the user taps a row, which publishes to a .../req/<sn> topic and flips the
 * icon, and are overwritten by MQTT_INFO events whose topic contains a .../res/ path. onAttach
 * stores the HomeActivity that initData, setStatus and isConnect read, and isConnect must refresh
 * mIsConnect before setStatus or a click uses it.
 */
package com.ws.hb.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.IView.HomeView;
import com.ws.hb.R;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.entity.ProductBean;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.entity.ShifflingBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.entity.SwitchBean;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.HomePresenter;
import com.ws.hb.ui.HomeActivity;
import com.ws.hb.ui.TixingActivity;
import com.ws.hb.ui.UpdateBabyInfoActivity;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.utils.router.Router;

import java.util.List;

/**
 * Acts as both the fragment and the HomeView callback target, so presenter results arrive on the
 * methods below; only getBabyInfoSuccess acts on its result.
 */
public class HomeTabBabyInfoFragment extends MvpFragment<HomeView, HomePresenter> implements HomeView {

    @BindView(R.id.riv_pic)
    ImageView mRivPic;
    @BindView(R.id.rc_layout)
    RCRelativeLayout mRcLayout;
    @BindView(R.id.nickname_iv)
    TextView mNicknameIv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.born_date_tv)
    TextView mBornDateTv;
    @BindView(R.id.tixing_ll)
    LinearLayout mTixingLl;
    @BindView(R.id.tongsup_iv)
    ImageView mTongsupIv;
    @BindView(R.id.erdeng_iv)
    ImageView mErdengIv;
    @BindView(R.id.guangji_iv)
    ImageView mGuangjiIv;
    @BindView(R.id.tongsuo_ll)
    LinearLayout mTongsuoLl;
    @BindView(R.id.erdeng_ll)
    LinearLayout mErdengLl;
    @BindView(R.id.guangji_ll)
    LinearLayout mGuangjiLl;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    Unbinder unbinder;

    private HomeActivity mHomeActivity;
    private BabyInfoBean mBabyDetail;
    /**
     * Toggle states held as "0" or "1": setStatus seeds them, and the click handlers overwrite
     * them just before sending them as the MQTT payload.
     */
    private String tongsuo = "0";
    private String erdeng = "0";
    private String guangji = "0";
    /**
     * Product id used as the key for getBabyInfo; stays 0 until setStatus or an event assigns it.
     */
    private int mProduct_id;
    /**
     * True only when isConnect found a checked, online entry matching the stored current serial;
     * gates the toggle clicks and whether setStatus copies the device's stored states.
     */
    private boolean mIsConnect;

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Events arrive because isRegisterEventBus returns true. Device-info updates and device
     * switches reload baby info, and MQTT_INFO messages update the toggle whose topic matches;
     * those view changes are posted with ThreadUtils.runOnMainThread so they run on the UI thread
     * whatever thread delivered the event.
     */
    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventConstant.UPDATE_DEVICE_INFO_SUCCESS) {

            // Keeps mProduct_id in step with the stored current device so a later initData call
            // asks for the same device.
            mProduct_id = CurrentDeviceHelper.getCurrentDeviceID(getActivity());

            getPresenter().getBabyInfo(CurrentDeviceHelper.getCurrentDeviceID(getActivity()));
        } else if (eventCenter.getEventCode() == EventConstant.SWITCH_SUCCESS) {
            //选择设备后，产品ID更新
            mProduct_id = (int) eventCenter.getEventData();

            getPresenter().getBabyInfo(mProduct_id);
        } else if (eventCenter.getEventCode() == EventConstant.MQTT_INFO) {
            //获取到从mqtt返回的消息
            MqttMessageBean mqttMessageBean = (MqttMessageBean) eventCenter.getEventData();
            // Each flag tests whether the topic contains one of the three response paths that
            // initMqtt subscribes to; the serial-number suffix is not compared.
            boolean tongsuo = mqttMessageBean.getTopic().contains("/ts/d/device/childlock/res/");
            boolean erdeng = mqttMessageBean.getTopic().contains("/ts/d/device/erlight/res/");
            boolean guangji = mqttMessageBean.getTopic().contains("/ts/d/device/shutdown/res/");

            Log.e("tag", tongsuo + "  " + erdeng + "  " + guangji);
            // Payload "1" selects the icon and anything else clears it; for example a shutdown
            // reply of "0" unselects mGuangjiIv and closes the dialog that the click opened.
            if (guangji) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().hideDialog();
                        if ("1".equals(mqttMessageBean.getMessage())) {
                            mGuangjiIv.setSelected(true);
                        } else {
                            mGuangjiIv.setSelected(false);
                        }
                    }
                });
            }
            if (tongsuo) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().hideDialog();
                        if ("1".equals(mqttMessageBean.getMessage())) {
                            mTongsupIv.setSelected(true);
                            mTongsupIv.setImageResource(R.drawable.s);
                        } else {
                            mTongsupIv.setSelected(false);
                            mTongsupIv.setImageResource(R.drawable.sss);
                        }
                    }
                });
            }

            // Swaps between the dp and deng drawables together with the selected state, matching
            // what setStatus draws.
            if (erdeng) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(mqttMessageBean.getMessage())) {
                            mErdengIv.setSelected(true);
                            mErdengIv.setImageResource(R.drawable.dp);
                        } else {
                            mErdengIv.setSelected(false);
                            mErdengIv.setImageResource(R.drawable.deng);
                        }
                    }
                });
            }
        }
    }

    /**
     * Order matters: initMqtt starts its background connect, isConnect sets mIsConnect, and only
     * then does setStatus decide whether to copy the device's stored toggle states; getBabyInfo
     * then uses the mProduct_id that setStatus picked.
     */
    @Override
    protected void initData() {
        initMqtt();
        isConnect();

        //初始化开关状态并获取宝宝信息
        if (EmptyUtils.isNotEmpty(mHomeActivity)) {
            setStatus();
            getPresenter().getBabyInfo(mProduct_id);
        }
    }

    /**
     * Finds the first list entry with is_check 1 and takes its product id; if connected it also
     * copies that entry's child lock and ear light values and sets guangji to "1", otherwise the
     * three fields keep their current values. The icons are then drawn from those strings.
     * Example: connected, child lock 1, ear light "0" gives tongsuo "1" (selected, drawable s),
     * erdeng "0" (drawable deng) and mGuangjiIv selected.
     */
    public void setStatus() {

        if (EmptyUtils.isEmpty(mHomeActivity)) return;
        DeviceListBean mDevice_info = mHomeActivity.mDevice_info;

        if (EmptyUtils.isEmpty(mDevice_info))
            return;

        for (int i = 0; i < mDevice_info.getList().size(); i++) {
            if (mDevice_info.getList().get(i).getIs_check() == 1) {
                mProduct_id = mDevice_info.getList().get(i).getProduct_id();

                if (mIsConnect) {
                    // Concatenating with "" turns the child-lock value into the string form that
                    // the "0" checks below compare.
                    tongsuo = mDevice_info.getList().get(i).getChild_lock() + "";
                    erdeng = mDevice_info.getList().get(i).getEar_light();
                    guangji = "1";
                }

                break;
            }
        }

        // Returns before touching views when they are not bound yet or have been nulled by unbind;
        // the chosen product id is still kept.
        if (EmptyUtils.isEmpty(mTongsuoLl)) return;
        if (tongsuo.equals("0")) {
            mTongsupIv.setSelected(false);
            mTongsupIv.setImageResource(R.drawable.sss);
        } else {
            mTongsupIv.setSelected(true);
            mTongsupIv.setImageResource(R.drawable.s);
        }

        if (erdeng.equals("0")) {
            mErdengIv.setSelected(false);
            mErdengIv.setImageResource(R.drawable.deng);
        } else {
            mErdengIv.setSelected(true);
            mErdengIv.setImageResource(R.drawable.dp);
        }

        if (guangji.equals("0")) {
            mGuangjiIv.setSelected(false);
        } else {
            mGuangjiIv.setSelected(true);
        }

    }

    /**
     * Connects and subscribes on a worker thread through ThreadTask so the broker connection does
     * not block the UI thread. Subscribes with QoS 1 to the three response topics for the current
     * device serial, the same topics that onReceiverEvent matches.
     */
    private void initMqtt() {

        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {

                // A new random client id is made for each connection; MQTT brokers drop an
                // existing session when another client connects with the same id.
                String clientId = MyHelper.getRandomNum();

                String sn = CurrentDeviceHelper.getCurrentDeviceSn(getActivity());

                MqttManager.getInstance().creatConnect(Constant.HOST, "user@mail.example", "YOUR_MQTT_PASSWORD", clientId);

                MqttManager.getInstance().subscribe("/ts/d/device/childlock/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/device/erlight/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/device/shutdown/res/" + sn, 1);
            }
        }, 10);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a HomeActivity; any other host
        // throws ClassCastException.
        mHomeActivity = (HomeActivity) activity;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Pull-to-refresh reloads by the stored device id, and getBabyInfoSuccess stops the spinner.
     * Tapping the avatar opens the edit screen with the last loaded mBabyDetail, which is null
     * until the first success.
     */
    @Override
    protected void initListener() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getBabyInfo(CurrentDeviceHelper.getCurrentDeviceID(getActivity()));
            }
        });
        mRcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.newIntent(getActivity())
                        .to(UpdateBabyInfoActivity.class)
                        .putSerializable("baby_info", mBabyDetail)
                        .launch();
            }
        });

        mTixingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(getActivity())
                        .to(TixingActivity.class)
                        .launch();
            }
        });
    }

    @Override
    public void getBabyInfoSuccess(BabyInfoBean babyInfo) {
        // Stops the refresh spinner before the empty check so a null result still ends a
        // pull-to-refresh.
        mRefreshView.setRefreshing(false);

        if (EmptyUtils.isEmpty(babyInfo))
            return;
        mBabyDetail = babyInfo;

        // When data is present the avatar URL is the upload base plus headimg, with drawable aaa
        // if loading fails; when it is absent the avatar shows aaa and all three text views show
        // the zanwushuju string.
        if (EmptyUtils.isNotEmpty(mBabyDetail.getData())) {
            //显示宝宝信息
            Glide.with(getContext()).load(com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + babyInfo.getData().getHeadimg()).error(R.drawable.aaa).into(mRivPic);
            mBornDateTv.setText(babyInfo.getData().getBirthday());
            mSexTv.setText(UserInfoHelp.getSex(babyInfo.getData().getSex()));
            mNicknameIv.setText(babyInfo.getData().getBaby_name());
        } else {
            //显示暂无数据
            Glide.with(getContext()).load("").error(R.drawable.aaa).into(mRivPic);
            mBornDateTv.setText(R.string.zanwushuju);
            mSexTv.setText(R.string.zanwushuju);
            mNicknameIv.setText(R.string.zanwushuju);
        }
    }

    /**
     * Required by HomeView but unused here; results delivered to these callbacks are ignored.
     */
    @Override
    public void getDeviceListSuccess(DeviceListBean deviceListBean, boolean fromServer) {

    }

    @Override
    public void getDeviceDetailSuccess(ProductBean productBean) {

    }

    @Override
    public void getRecommendSuccess(SearchItemBean bean) {

    }

    @Override
    public void getClassisySuccess(ClassisyBean classisyBean, boolean isSuccess) {

    }

    @Override
    public void getShifflingSuccess(ShifflingBean shifflingBean) {

    }

    @Override
    public void getPicSuccess(PicsBean picsBean) {

    }

    @Override
    public void getDataSuccess(SingleBean bean) {

    }

    @Override
    public void switchSuccess(SwitchBean switchBean) {

    }

    @Override
    public void getUrlBean(UrlBean urlBean) {

    }


    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_tab_baby_info_layout;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields and the three @OnClick rows to the view returned by the base
        // class; the Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why setStatus checks mTongsuoLl before
        // drawing; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * Each row first refreshes mIsConnect, then shows a toast and stops if the device is offline.
     * Otherwise it shows a dialog and, on a worker thread, takes the opposite of the icon's
     * current state, opens an MQTT connection, and publishes that state as "0" or "1" with QoS 1
     * to the row's .../req/<sn> topic. It then flips the icon on the main thread. Example:
     * mTongsupIv selected, so payload "0" is sent and the icon becomes unselected with sss.
     */
    @OnClick({R.id.tongsuo_ll, R.id.erdeng_ll, R.id.guangji_ll})
    public void onViewClicked(View view) {
        isConnect();

        switch (view.getId()) {
            case R.id.tongsuo_ll:

                if (mIsConnect == false) {
                    ToastUtil.showToast(R.string.shebeibuzaixian);
                    return;
                }
                getPresenter().showDialog("");
                //发送mqtt去控制，然后修改UI
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {

                        // The payload is the inverse of what the icon shows at this moment.
                        if (mTongsupIv.isSelected()) {
                            tongsuo = "0";
                        } else {
                            tongsuo = "1";
                        }

                        String clientId = MyHelper.getRandomNum();

                        String sn = CurrentDeviceHelper.getCurrentDeviceSn(getActivity());

                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@mail.example", "YOUR_MQTT_PASSWORD", clientId);


                        MqttManager.getInstance().publish("/ts/a/device/childlock/req/" + sn, 1, tongsuo.getBytes(), false);

                        // The icon is flipped without waiting for the device's reply; a later
                        // response message handled in onReceiverEvent overwrites it with the
                        // reported state.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().hideDialog();
                                if (mTongsupIv.isSelected()) {
                                    mTongsupIv.setSelected(false);
                                    mTongsupIv.setImageResource(R.drawable.sss);
                                } else {
                                    mTongsupIv.setSelected(true);
                                    mTongsupIv.setImageResource(R.drawable.s);
                                }
                            }
                        });


                    }
                }, 10);

                break;
            case R.id.erdeng_ll:

                if (mIsConnect == false) {
                    ToastUtil.showToast(R.string.shebeibuzaixian);
                    return;
                }
                getPresenter().showDialog("");
                //发送mqtt去控制，然后修改UI
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mErdengIv.isSelected()) {
                            erdeng = "0";
                        } else {
                            erdeng = "1";
                        }

                        String clientId = MyHelper.getRandomNum();

                        String sn = CurrentDeviceHelper.getCurrentDeviceSn(getActivity());

                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@mail.example", "YOUR_MQTT_PASSWORD", clientId);

                        MqttManager.getInstance().publish("/ts/a/device/erlight/req/" + sn, 1, erdeng.getBytes(), false);

                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().hideDialog();
                                if (mErdengIv.isSelected()) {
                                    mErdengIv.setSelected(false);
                                    mErdengIv.setImageResource(R.drawable.deng);
                                } else {
                                    mErdengIv.setSelected(true);
                                    mErdengIv.setImageResource(R.drawable.dp);
                                }
                            }
                        });


                    }
                }, 10);

                break;
            // This toggle changes only the selected state; its drawable is never swapped in code.
            case R.id.guangji_ll:

                if (mIsConnect == false) {
                    ToastUtil.showToast(R.string.shebeibuzaixian);
                    return;
                }

                getPresenter().showDialog("");
                //发送mqtt去控制，然后修改UI
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGuangjiIv.isSelected()) {
                            guangji = "0";
                        } else {
                            guangji = "1";
                        }

                        String clientId = MyHelper.getRandomNum();

                        String sn = CurrentDeviceHelper.getCurrentDeviceSn(getActivity());

                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@mail.example", "YOUR_MQTT_PASSWORD", clientId);

                        MqttManager.getInstance().publish("/ts/a/device/shutdown/req/" + sn, 1, guangji.getBytes(), false);

                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().hideDialog();
                                if (mGuangjiIv.isSelected()) {
                                    mGuangjiIv.setSelected(false);
                                } else {
                                    mGuangjiIv.setSelected(true);
                                }
                            }
                        });


                    }
                }, 10);

                break;
        }
    }

    /**
     * Walks the host adapter's data. The flag becomes true only when an entry that is checked and
     * has conn_net 1 also has an sn equal to the stored current serial, and each earlier entry
     * sets it false. An empty list leaves mIsConnect unchanged. Example: [unchecked entry, checked
     * online matching entry] sets false, then true, and stops.
     */
    public void isConnect() {
        List<DeviceListBean.ListBean> data = mHomeActivity.mExpandableAdapter.getData();

        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).getIs_check() == 1 && data.get(i).getConn_net() == 1) {

                if (data.get(i).getSn().equals(CurrentDeviceHelper.getCurrentDeviceSn(getContext()))) {
                    mIsConnect = true;
                    break;
                } else {
                    mIsConnect = false;
                }
            } else {
                mIsConnect = false;
            }
        }
    }
}
