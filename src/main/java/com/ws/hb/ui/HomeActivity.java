/*
 * Runs the home screen: three bottom tabs swapped as fragments in one container, a side drawer
 * listing the user's devices, and a toolbar showing the selected device's name and online label.
 * The device list arrives through the HomeView callbacks from HomePresenter. createData marks and
 * stores the checked device, and the same list objects then fill mGroups behind the
 * ExpandableAdapter. initXintiao subscribes to MQTT topics for the selected SN, and
 * onReceiverEvent receives the messages, where a heartbeat resets a one-second watchdog that marks
 * the device offline after enough silent ticks. Choosing another device sends a switch request,
 * and switchSuccess expands that group, moves the subscriptions and reloads the list.
 */
package com.ws.hb.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.library.Event.EventCenter;
import com.base.library.apapter.BaseViewHolder;
import com.base.library.apapter.GroupedRecyclerViewAdapter;
import com.base.library.net.MyApplication;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.IView.HomeView;
import com.ws.hb.R;
import com.ws.hb.adapter.ExpandableAdapter;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.entity.PlayBean;
import com.ws.hb.entity.ProductBean;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.entity.ShifflingBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.entity.SwitchBean;
import com.ws.hb.entity.TestBean;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.factory.FragmentFactory;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.HomePresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.fragment.HomeTabBabyInfoFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class HomeActivity extends BaseAppActivity<HomeView, HomePresenter> implements
        HomeView {
    /**
     * itemCheck is the index of the checked bottom tab. up_item_check holds the index it had
     * before the last change, so that tab's fragment can be hidden.
     */
    private int itemCheck, up_item_check;
    @BindView(R.id.main_pager1)
    RadioButton mMainPager1;
    @BindView(R.id.main_pager2)
    RadioButton mMainPager2;
    @BindView(R.id.main_pager3)
    RadioButton mMainPager3;
    @BindView(R.id.main_radioGroup)
    RadioGroup mMainRadioGroup;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.online_tv)
    TextView mOnlineTv;
    @BindView(R.id.root_view_ll)
    LinearLayout mRootViewLl;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.peiwang_ll)
    LinearLayout mPeiwangLl;
    @BindView(R.id.device_ll)
    LinearLayout mDeviceLl;
    /**
     * Three tab titles. The length of this array, 3, also decides which fragment tags ("0" to "2")
     * setDefaultFragment clears.
     */
    private int[] titleids = new int[]{R.string.home_tab_neirongyun,
            R.string.home_tab_baobao_lianxian,
            R.string.home_tab_baobaoxinxi};
    /**
     * Time in milliseconds of the last back press that showed the exit toast, or 0 before the
     * first press.
     */
    private long exitTimediference = 0;
    /**
     * Set true by the watchdog when it reports offline, and false on a heartbeat from the current
     * device or on a successful switch.
     */
    private boolean mIsOffline;
    /**
     * Backing list given to the adapter in setDrawerLayoutListener. getDeviceListSuccess clears
     * and refills it in place, so the adapter keeps working on the same list object.
     */
    private ArrayList<DeviceListBean.ListBean> mGroups;
    /**
     * Drawer adapter, built once in setDrawerLayoutListener. The MQTT branch, the rename event and
     * the header click all read its data.
     */
    public ExpandableAdapter mExpandableAdapter;
    /**
     * Labels of the child rows under each device group. Their order gives the childPosition that
     * onChildClick switches on.
     */
    String detailNames[] = {"成员管理", "消息中心", "设备设置", "电量状态", "音量控制"};
    /**
     * Product id of the checked device. initBefore sets it from the intent and createData sets it
     * again; it stays 0 while no checked device has been seen.
     */
    public int mProduct_id;
    private LoginBean.DataBean mUserInfo;
    /**
     * Watchdog timer started by the latest MQTT event. Each new event cancels it and starts
     * another.
     */
    private Timer mTimer;
    /**
     * Watchdog ticks since the last heartbeat from the current device. A heartbeat sets it to 0,
     * and each tick adds 1.
     */
    private int mCount = 1;
    /**
     * Group position from the last tap on a collapsed header. switchSuccess reads it after the
     * server accepts the switch.
     */
    private int currentPosition;
    /**
     * SN of the device selected before the last switch request, so initXintiao can drop its
     * heartbeat and switch-reply subscriptions. While empty, nothing is unsubscribed.
     */
    private String mCurrentDeviceSn = "";
    /** The child-lock, ear-light and power replies, followed for the current device only. */
    private static final String[] SWITCH_REPLY_TOPICS = {"/ts/d/device/childlock/res/",
            "/ts/d/device/erlight/res/", "/ts/d/device/shutdown/res/"};
    /**
     * Latest device list. It comes first from the "device_info" extra and is then replaced by each
     * non-empty result in getDeviceListSuccess.
     */
    public DeviceListBean mDevice_info;

    @Override
    @NonNull
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // Takes the product id of the first device flagged is_check == 1, so mProduct_id is known
        // before the list loads. With no extra, an empty list or no checked device, the field is
        // left as it was.
        mDevice_info = (DeviceListBean) getIntent().getSerializableExtra("device_info");
        if (EmptyUtils.isNotEmpty(mDevice_info) && EmptyUtils.isNotEmpty(mDevice_info.getList())) {
            for (int i = 0; i < mDevice_info.getList().size(); i++) {
                if (mDevice_info.getList().get(i).getIs_check() == 1) {
                    mProduct_id = mDevice_info.getList().get(i).getProduct_id();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, the topics for the stored current SN are subscribed again.
        initXintiao(CurrentDeviceHelper.getCurrentDeviceSn(this));
        int currentDeviceID = CurrentDeviceHelper.getCurrentDeviceID(this);
        // -1 means no device id is stored, so the baby-info request is skipped.
        if (currentDeviceID != -1) {
            HomeTabBabyInfoFragment babyInfoFragment = (HomeTabBabyInfoFragment) FragmentFactory.createFragment(2);
            // The request is sent only once fragment 2 already has its presenter.
            if (EmptyUtils.isNotEmpty(babyInfoFragment.getPresenter())) {
                babyInfoFragment
                        .getPresenter().getBabyInfo(currentDeviceID);
            }
        }
        if (Constant.is_Pauser == 1 && EmptyUtils.isNotEmpty(mCollectIv)) {
            mCollectIv.setVisibility(View.VISIBLE);
        } else {
            mCollectIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * what code of the alias retry message that mAliasCallback posts and mHandler handles.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Gets the JPush result for setting alias and tags. Code 0 is logged as success, and 6002
     * (timeout) schedules a retry with the same alias through mHandler after 60 000 ms. Any other
     * code is only logged.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // The alias travels as msg.obj, so the retry does not need the user info
                    // object.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    Set<String> tags = new HashSet<>();
                    // The retry sets the alias that timed out (the member id, or "" when it was
                    // being cleared), with the same tag.
                    String alias = (String) msg.obj;
                    if (!TextUtils.isEmpty(alias)) {
                        tags.add(alias);
                    }
                    // Passing the same callback means a second timeout schedules another retry 60
                    // s later. There is no limit on the number of attempts.
                    JPushInterface.setAliasAndTags(MyApplication.getContext(), alias, tags, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);

            }
        }
    };

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        // Read once here for the music topics; the heartbeat checks below read the stored SN
        // again.
        String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(this);

        // The two profile events redraw the drawer header, while network-success and
        // release-success reload the device list.
        if (eventCenter.getEventCode() == EventConstant.UPDATE_IMAGE_SUCCESS) {
            updateImgAndName();
        } else if (eventCenter.getEventCode() == EventConstant.NET_SUCCESS) {
            getPresenter().getProductList();
        } else if (eventCenter.getEventCode() == EventConstant.UPDATE_NAME_SUCCESS) {
            updateImgAndName();
        } else if (eventCenter.getEventCode() == EventConstant.RELEASE_SUCCESS) {
            getPresenter().getProductList();
        } else if (eventCenter.getEventCode() == EventConstant.DEVICE_INFO_UPDATE_SUCCESS) {
            // The event data is the new device name. Only groups flagged as expanded take it at
            // once. The list is reloaded in every case, even when the name is empty.
            String name = (String) eventCenter.getEventData();
            if (EmptyUtils.isNotEmpty(name)) {
                List<DeviceListBean.ListBean> dataList = mExpandableAdapter.getData();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isExpand()) {
                        dataList.get(i).setProduct_name(name);
                    }
                }
                mExpandableAdapter.notifyDataSetChanged();
            }
            getPresenter().getProductList();
        } else if (eventCenter.getEventCode() == EventConstant.MQTT_INFO) {
            MqttMessageBean mqttMessageBean = (MqttMessageBean) eventCenter.getEventData();

            // Play, next and previous messages for the current SN are parsed into the static
            // mPlayBean. The toolbar collect icon passes it to PlayActivity.
            if (mqttMessageBean.getTopic().equals("/ts/d/music/play/res/" + currentDeviceSn) ||
                    mqttMessageBean.getTopic().equals("/ts/d/music/playnext/req/" + currentDeviceSn) ||
                    mqttMessageBean.getTopic().equals("/ts/d/music/playnext/res/" + currentDeviceSn) ||
                    mqttMessageBean.getTopic().equals("/ts/d/music/playpre/req/" + currentDeviceSn) ||
                    mqttMessageBean.getTopic().equals("/ts/d/music/playpre/res/" + currentDeviceSn)

            ){
                mPlayBean = JsonUtil.parseJsonToBean(mqttMessageBean.getMessage(), PlayBean.class);
            }


            // Every MQTT message, not only a heartbeat, marks the device online and stops the
            // running watchdog. Only a heartbeat resets mCount, so any other message restarts the
            // watchdog with the count left where it was.
            Constant.isOnline = 1;
            if (EmptyUtils.isNotEmpty(mTimer)) {
                mTimer.cancel();
            }
            if (mqttMessageBean.getTopic().equals("/ts/d/device/heartick/req/" + CurrentDeviceHelper.getCurrentDeviceSn(this))) {
                mCount = 0;
                mIsOffline = false;
            }
            // Every message body is parsed as a heartbeat here, but its fields are used only in
            // the heartbeat branch below.
            TestBean heartbeat = JsonUtil.parseJsonToBean(mqttMessageBean.getMessage(), TestBean.class);

            List<DeviceListBean.ListBean> dataList = mExpandableAdapter.getData();
            for (int i = 0; i < dataList.size(); i++) {
                // On a heartbeat for the checked device, the device is set online, the title is
                // redrawn, power is copied as the charge, and setChongdian gets true only when
                // status is "1". Integer.parseInt throws NumberFormatException when power is not a
                // whole-number string.
                if (dataList.get(i).getIs_check() == 1 && mqttMessageBean.getTopic().equals("/ts/d/device/heartick/req/" + CurrentDeviceHelper.getCurrentDeviceSn(this))) {
                    dataList.get(i).setConn_net(1);
                    setToolbarTitle(1, dataList.get(i).getProduct_name(), dataList.get(i).getPause());
                    dataList.get(i).setProduct_charge(Integer.parseInt(String.valueOf(heartbeat.getPower())));
                    if ("1".equals(heartbeat.getStatus())) {
                        dataList.get(i).setChongdian(true);
                    } else {
                        dataList.get(i).setChongdian(false);
                    }
                }
            }
            mExpandableAdapter.notifyDataSetChanged();

            // Worked trace: a heartbeat sets mCount to 0 and the task then runs at once (1) and
            // every 1000 ms after. If no further heartbeat arrives, the count reaches 10 about 9 s
            // later and the device is reported offline.
            final Timer timer = new Timer();
            mTimer = timer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mCount++;
                    if (mCount >= 10) {
                        mIsOffline = true;
                        // This runs on the timer thread. conn_net is changed in the data here,
                        // while the toolbar and Constant.isOnline are updated through
                        // ThreadUtils.runOnMainThread, because views must be touched on the main
                        // thread.
                        final List<DeviceListBean.ListBean> dataList = mExpandableAdapter.getData();
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getIs_check() == 1) {
                                dataList.get(i).setConn_net(0);
                                final int finalI = i;
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setToolbarTitle(0, dataList.get(finalI).getProduct_name(), dataList.get(finalI).getPause());
                                        Constant.isOnline = 0;
                                    }
                                });

                            }
                        }

                        // The watchdog stops after it reports offline, and the next MQTT event
                        // starts a new one; a stale task stops only its own timer.
                        timer.cancel();
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);

        }
    }

    /**
     * Stores the pause value and the online flag in the shared Constant fields, then shows the
     * name with the online or offline label. Any isOnline other than 1 counts as offline. For
     * example, (0, "A", 1) stores isOnline 0 and is_Pauser 1 and shows "A" with R.string.lixian.
     */
    public void setToolbarTitle(int isOnline, String name, int is_Pauser) {
        Constant.is_Pauser = is_Pauser;
        if (isOnline == 1) {
            Constant.isOnline = 1;
            mOnlineTv.setText(R.string.zaixian);
            mToolbarTitle.setText(name);
        } else {
            Constant.isOnline = 0;
            mOnlineTv.setText(R.string.lixian);
            mToolbarTitle.setText(name);
        }
    }

    @Override
    public void initData() {
        mtoolBar.setNavigationIcon(null);
        mOnlineTv.setVisibility(View.VISIBLE);
        // setDrawerLayoutListener must run before getProductList, because getDeviceListSuccess
        // fills mGroups and notifies the adapter created there.
        setDefaultFragment();
        setDrawerLayoutListener();
        getPresenter().getProductList();

        updateImgAndName();

        mUserInfo = UserInfoUtils.getUserInfo(getActivity());
        // The push alias is set only when a stored login exists.
        if (EmptyUtils.isNotEmpty(mUserInfo)) {
            setTagAndAlias(mUserInfo);
        }

    }

    /**
     * Runs on a ThreadTask worker, passing 10 with the task. It drops the previous device's
     * topics, connects to Constant.HOST with a fresh value from MyHelper.getRandomNum, then
     * subscribes to the heartbeat, music and switch-reply topics for sn.
     */
    private void initXintiao(String sn) {

        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                final String randomNum = MyHelper.getRandomNum();


                // The previous device's heartbeat topic is dropped, so its heartbeats no longer
                // reset this watchdog, and so are its switch replies, which the baby tab reads.
                if (EmptyUtils.isNotEmpty(mCurrentDeviceSn)) {
                    MqttManager.getInstance().unsubscribe("/ts/d/device/heartick/req/" + mCurrentDeviceSn);
                    for (String topic : SWITCH_REPLY_TOPICS) {
                        MqttManager.getInstance().unsubscribe(topic + mCurrentDeviceSn);
                    }
                }

                // A connect is made on every call, after the unsubscribes and before the
                // subscribes that follow.
                MqttManager.getInstance().creatConnect(Constant.HOST, "YOUR_MQTT_USERNAME", "YOUR_MQTT_PASSWORD", randomNum);

                // After a switch, sn is the new device's SN; the stored SN is still the previous
                // device's until the list reloads, so its heartbeat must not be subscribed again.
                MqttManager.getInstance().subscribe("/ts/d/device/heartick/req/" + sn, 1);

                MqttManager.getInstance().subscribe("/ts/d/music/play/res/" + sn, 1);


                MqttManager.getInstance().subscribe("/ts/d/music/play/req/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/play/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/getinfo/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/pause/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playpre/req/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playpre/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/pause/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/req/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/res/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/device/heartick/req/" + sn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/play/res/" + sn, 1);
                // The switch replies are subscribed per SN, so the unsubscribe at the start of the
                // next switch can remove them under the same names.
                for (String topic : SWITCH_REPLY_TOPICS) {
                    MqttManager.getInstance().subscribe(topic + sn, 1);
                }
            }
        }, 10);

    }


    /**
     * Reloads the device list; the result arrives in getDeviceListSuccess.
     */
    public void onRefresh() {
        getPresenter().getProductList();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        // The clean-up and the add are separate transactions. commitAllowingStateLoss lets them
        // commit even after state has been saved.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // 如果进程被回收但Fragment仍存在，要清除
        for (int i = 0; i < titleids.length; i++) {
            Fragment fragmentByTag = supportFragmentManager.findFragmentByTag("" + i);
            if (fragmentByTag != null) {
                transaction.remove(fragmentByTag);
            }
        }
        transaction.commitAllowingStateLoss();
        // Tab 0 is added with tag "0", the same index-as-tag scheme the radio listener uses for
        // the other tabs.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, FragmentFactory.createFragment(0), "0")
                .commitAllowingStateLoss();
        ((RadioButton) mMainRadioGroup.getChildAt(0)).setChecked(true);
    }

    private void updateImgAndName() {
        if (UserInfoHelp.getUserInfo(this) != null) {

            // Loads the avatar from the picture base plus the stored image path and falls back to
            // R.drawable.aaa on error. With no stored user, neither the image nor the name
            // changes.
            Glide.with(this).load(com.base.library.net.CommonUrl.getPicUrl("https://api.app.example/upload/") + UserInfoHelp.getUserInfo(this).getImage_address()).error(R.drawable.aaa).into(mImageIv);
            LoginBean.DataBean userInfo = UserInfoHelp.getUserInfo(this);
            if (EmptyUtils.isEmpty(userInfo.getMembername())) {
                mNameTv.setText("未设置");
            } else {
                mNameTv.setText(userInfo.getMembername());
            }
        }
    }

    @Override
    public void initListener() {
        // Maps the checked id to its child index. The fragment for the new tab is added with that
        // index as tag if it is not already added, then shown, and the previous tab's fragment is
        // hidden in a second transaction. Example: moving from tab 0 to tab 2 sets up_item_check 0
        // and itemCheck 2, shows fragment 2 and hides fragment 0.
        mMainRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                up_item_check = itemCheck;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {

                        itemCheck = i;
                    }
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = FragmentFactory.createFragment(itemCheck);
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_content, fragment, "" + itemCheck);
                }

                transaction.show(fragment).commitAllowingStateLoss();

                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(FragmentFactory.createFragment(up_item_check))
                        .commitAllowingStateLoss();
            }
        });
        // Tapping the drawer header opens UserDetailActivity.
        mRootViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(HomeActivity.this)
                        .to(UserDetailActivity.class)
                        .launch();
            }
        });
    }

    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        // Shows the left menu icon, which opens the drawer, and turns the toolbar search view into
        // the collect icon. mCollectIv is assigned here, and onResume reads it.
        ImageView menuIv = view.findViewById(R.id.left_img_toolbar);
        menuIv.setVisibility(View.VISIBLE);
        menuIv.setImageResource(R.drawable.cehualang_cehua);
        mCollectIv = view.findViewById(R.id.toolbar_search);
        mCollectIv.setImageResource(R.drawable.collection_homepage_icon);
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPlayBean is the last play message parsed, or null if none has arrived in this
                // process.
                Router.newIntent(HomeActivity.this)
                .to(PlayActivity.class)
                .putSerializable("mqtt_info", mPlayBean)
                .launch();
            }
        });

        //      实现侧导航
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and records the time, and a second press within 2000
        // ms finishes the cached activities. Example: presses at 0 s and 1.5 s exit, while presses
        // at 0 s and 3 s show the toast twice. The event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTimediference > 2000) {
                ToastUtil.showToast("再按一次退出程序...");
                exitTimediference = System.currentTimeMillis();
            } else {
                CacheActivity.finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the content view. They are null
        // until this call.
        ButterKnife.bind(this);
    }

    /**
     * 设置侧栏数据
     */


    public void setDrawerLayoutListener() {

        // Builds the vertical drawer list over mGroups and wires its clicks. Child rows open
        // screens for their group, and a tap on a collapsed header asks the server to switch
        // device.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView 设置布局管理器
        mRecyclerview.setLayoutManager(manager);

        mGroups = new ArrayList<>();
        // 创建适配器
        mExpandableAdapter = new ExpandableAdapter(this, mGroups);
        mExpandableAdapter.setDrawerLayout(mDrawerLayout);
        mExpandableAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The list is read so that position 2 can pass the tapped group's device to
                // DeviceDetailActivity as "product_info".
                List<DeviceListBean.ListBean> dataList = mExpandableAdapter.getData();
                // Child rows come from detailNames in createData. Positions 0 to 2 open screens, while
                // 3 and 4 have no action here.
                switch (childPosition){
                    case 0:
                        Router.newIntent(HomeActivity.this)
                                .to(MemberManagerActivity.class)
                                .launch();
                        break;
                    case 1:
                        Router.newIntent(HomeActivity.this)
                                .to(MessageCenterActivity.class)
                                .launch();
                        break;
                        case 2:
                            Router.newIntent(HomeActivity.this)
                                    .putSerializable("product_info", dataList.get(groupPosition))
                                    .to(DeviceDetailActivity.class)
                                    .launch();
                            break;

                }


            }
        });
        mExpandableAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter  expandableAdapter = (ExpandableAdapter) adapter;

                // A tap on an already expanded group does nothing. The expand happens only in
                // switchSuccess, after the server accepts the switch.
                if (!expandableAdapter.getData().get(groupPosition).isExpand()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The token and member id from UserInfoUtils are sent together with the
                    // product_id.
                    UserInfoUtils.putTokenAndMemberId(map);
                    // The SN from before the switch is kept so the next initXintiao can
                    // unsubscribe its topics.
                    mCurrentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(HomeActivity.this);
                    map.put("product_id", expandableAdapter.getData().get(groupPosition).getProduct_id());
                    getPresenter().switchDevice(map);
                    // switchSuccess reads this position to expand the chosen group.
                    currentPosition = groupPosition;
                }
            }
        });
        // 给RecyclerView设置适配器
        mRecyclerview.setAdapter(mExpandableAdapter);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                // Only opening the drawer has an effect, which makes it clickable; the other
                // drawer callbacks do nothing.
                mDrawerLayout.setClickable(true);

            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });


    }

    /**
     * Expands every group whose product id equals that of groupPosition and collapses the rest.
     * Example: ids [5, 7, 9] with position 1 expand only the group with id 7.
     */
    private void switchDevice(int groupPosition, final ExpandableAdapter adapter) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getProduct_id() != adapter.getData().get(groupPosition).getProduct_id()) {
                adapter.collapseGroup(i);
            } else {
                    adapter.expandGroup(i);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending alias retries and the running watchdog are stopped so they do not run against a
        // destroyed screen.
        if (EmptyUtils.isNotEmpty(mHandler)) {
            mHandler.removeMessages(MSG_SET_ALIAS);
        }
        if (EmptyUtils.isNotEmpty(mTimer)) {
            mTimer.cancel();
        }
    }

    /**
     * Tapping peiwang_ll opens DevWelcomeActivity.
     */
    @OnClick(R.id.peiwang_ll)
    public void peiWangOnclick() {
        Router.newIntent(this)
                .to(DevWelcomeActivity.class)
                .launch();
    }

    /**
     * Layout that holds the bound views, the drawer and the fragment container.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.moerxunting;
    }

    @Override
    public void getDataSuccess(SingleBean singleBean) {

    }

    @Override
    public void getDeviceListSuccess(DeviceListBean model, boolean fromServer) {
        // An empty device list from the server sends the user to device setup and closes this
        // screen. An empty list from the local cache leaves the drawer unchanged.
        if (EmptyUtils.isNotEmpty(model.getList())) {
            // createData runs on the model before mGroups is refilled. Its flags and child rows
            // are therefore set on the same ListBean objects the adapter then shows.
            mDevice_info = model;
            createData(model);
            // Fragment 2 is told to update its status after the checked device has been stored.
            HomeTabBabyInfoFragment babyInfoFragment = (HomeTabBabyInfoFragment) FragmentFactory.createFragment(2);
            if (EmptyUtils.isNotEmpty(babyInfoFragment)) {
                babyInfoFragment.setStatus();
            }
            mGroups.clear();
            mGroups.addAll(model.getList());
            mExpandableAdapter.notifyDataSetChanged();
        } else {
            if (fromServer) {

                Router.newIntent(HomeActivity.this)
                        .to(DevWelcomeActivity.class)
                        .launch();
                CacheActivity.finishSingleActivityByClass(HomeActivity.class);
            }

        }


    }


    @Override
    protected void onToLogin() {
        super.onToLogin();
        clearTagAndAlias();
        ToastUtil.showToast(R.string.denglu_shixiao);
        Router.newIntent(this)
                .to(LoginActivity.class)
                .launch();

        CacheActivity.finishActivity();
    }

    @Override
    public void switchSuccess(SwitchBean switchBean) {
        // Order matters: groups are expanded from currentPosition and the title comes from the
        // server's product with pause 0. initXintiao then moves the subscriptions from
        // mCurrentDeviceSn to the new SN, and SWITCH_SUCCESS carries the new product id to other
        // listeners. Finally the list reload stores the new checked device.
        switchDevice(currentPosition, mExpandableAdapter);
        mIsOffline = false;
        setToolbarTitle(switchBean.getData().getProduct().getConn_net(), switchBean.getData().getProduct().getProduct_name(), 0);
        initXintiao(switchBean.getData().getProduct().getSn());
        EventBus.getDefault().post(new EventCenter<Integer>(EventConstant.SWITCH_SUCCESS, Integer.valueOf(switchBean.getData().getProduct().getProduct_id())));

        getPresenter().showDialog("");

        getPresenter().getProductList();

    }

    /**
     * Each device flagged is_check == 1 is stored in SPUtils, expanded and shown in the toolbar.
     * If several are flagged, each overwrites the stored values in turn, so the last one wins.
     */
    private void createData(DeviceListBean devices) {
        if (EmptyUtils.isNotEmpty(devices.getList())) {
            boolean isChecked = false;
            // Every device gets one child row per detailNames entry, which gives five rows in
            // onChildClick.
            for (int i = 0; i < devices.getList().size(); i++) {
                if (devices.getList().get(i).getIs_check() == 1) {
                    mProduct_id = devices.getList().get(i).getProduct_id();
                    SPUtils.put(this, "current_device_id", devices.getList().get(i).getProduct_id());
                    SPUtils.put(this, "device_sn", devices.getList().get(i).getSn());
                    SPUtils.put(this, "tutk_id", devices.getList().get(i).getTutk_id());
                    devices.getList().get(i).setExpand(true);
                    isChecked = true;
                    int isOnline = devices.getList().get(i).getConn_net();
                    if (isOnline == 1) {
                        setToolbarTitle(1, devices.getList().get(i).getProduct_name(), devices.getList().get(i).getPause());
                    } else {
                        setToolbarTitle(0, devices.getList().get(i).getProduct_name(), devices.getList().get(i).getPause());
                    }
                }
                List<DeviceListBean.ListBean.DeviceDetailInfoBean> deviceDetailInfoBeen = new ArrayList<>();
                for (int j = 0; j < detailNames.length; j++) {
                    DeviceListBean.ListBean.DeviceDetailInfoBean deviceDetailInfoBean = new DeviceListBean.ListBean.DeviceDetailInfoBean();
                    deviceDetailInfoBean.setName(detailNames[j]);
                    deviceDetailInfoBeen.add(deviceDetailInfoBean);
                }
                devices.getList().get(i).setDetailInfoBeans(deviceDetailInfoBeen);
            }
            // Fallback when no device is flagged: the first device becomes checked and expanded
            // and sets the title. Only current_device_id is written to SPUtils in this case.
            if (!isChecked) {
                devices.getList().get(0).setIs_check(1);
                mProduct_id = devices.getList().get(0).getProduct_id();
                SPUtils.put(this, "current_device_id", devices.getList().get(0).getProduct_id());
                devices.getList().get(0).setExpand(true);
                int isOnline = devices.getList().get(0).getConn_net();
                if (isOnline == 1) {
                    setToolbarTitle(1, devices.getList().get(0).getProduct_name(), devices.getList().get(0).getPause());

                } else {
                    setToolbarTitle(0, devices.getList().get(0).getProduct_name(), devices.getList().get(0).getPause());

                }
            }
        }

    }

    /**
     * HomeView callbacks from here on receive data this screen does not act on.
     */
    @Override
    public void getClassisySuccess(ClassisyBean classisyBean, boolean isSuccess) {

    }

    @Override
    public void getRecommendSuccess(SearchItemBean searchItemBean) {

    }

    @Override
    public void getPicSuccess(PicsBean data) {

    }

    @Override
    public void getDeviceDetailSuccess(ProductBean data) {

    }

    @Override
    public void getShifflingSuccess(ShifflingBean data) {

    }

    @Override
    public void getUrlBean(UrlBean data) {

    }

    @Override
    public void getBabyInfoSuccess(BabyInfoBean babyInfoBean) {

    }

    /**
     * Static, so the last parsed play message is still there for a new instance of this screen
     * within the same process.
     */
    private static PlayBean mPlayBean;
    private ImageView mCollectIv;

    /**
     * 为极光推送设置别名或者标签
     */
    private void setTagAndAlias(LoginBean.DataBean userInfo) {
        // The member id serves as both the alias and the single tag. An empty id sends an empty
        // tag set with that alias.
        Set<String> tags = new HashSet<>();
        if (!TextUtils.isEmpty(userInfo.getMember_id())) {
            tags.add(userInfo.getMember_id());
        }
        JPushInterface.setAliasAndTags(this, userInfo.getMember_id(), tags, mAliasCallback);
    }

    private void clearTagAndAlias() {
        // An empty alias and an empty tag set are sent, replacing the previous ones. A timeout
        // retries "" through mHandler with no tag.
        JPushInterface.setAliasAndTags(this, "", new HashSet<String>(), mAliasCallback);
    }
}
