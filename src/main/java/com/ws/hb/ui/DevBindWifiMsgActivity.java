/*
 * Collects the Wi-Fi name and password that a device is to be bound with, then moves on to the
 * next binding screen. initData restores the last saved pair from SPUtils into the two fields, and
 * the eye icon toggles whether the password is shown. The plus icon opens a CommonPopupWindow; its
 * getChildView fills a list from WifiManager scan results, sorted strongest first, and tapping a
 * name copies it into the SSID field. The confirm button checks both fields, asks the presenter to
 * download when the pair changed or huiben.mp3 is missing, stores the pair, and launches
 * DevBindClickStartActivity.
 */
package com.ws.hb.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ThreadUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.ConfigNetParam;
import com.ws.hb.R;
import com.ws.hb.entity.BabyBean;
import com.ws.hb.presenter.DevBindSendShenBoViewPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.DevBindSendShenBoView;
import com.ws.hb.weight.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the MVP view for DevBindSendShenBoViewPresenter and as the ViewInterface that
 * fills the popup's inflated layout.
 */
public class DevBindWifiMsgActivity extends BaseAppActivity<DevBindSendShenBoView, DevBindSendShenBoViewPresenter>
        implements DevBindSendShenBoView, CommonPopupWindow.ViewInterface {

    //这个是我们打开wifi列表的弹窗
    private CommonPopupWindow mCommonPopupWindow;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.et_ssid)
    ClearEditText mEtSsid;
    @BindView(R.id.iv_add_wifi)
    ImageView mIvAddWifi;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.password_iv)
    ImageView mPasswordIv;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    private Animation operatingAnim;

    /**
     * Shared list of scan results. The popup adapter is built on this same instance, and
     * loadwifiDataList clears and refills it in place once it exists, so the adapter sees new
     * results without being handed a new list.
     */
    public ArrayList<ScanResult> mDataList;
    private boolean mWifiEnabled;

    /**
     * Set in initData from the application context; getChildView and loadwifiDataList dereference
     * it and rely on it having been set there.
     */
    private WifiManager wifiManager;


    @Override
    public int getTopTitle() {
        return R.string.xuanzewangluo;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_set_wifi_info;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    public void initData() {
        //换掉这个眼睛的照片
        mPasswordIv.setImageResource(R.drawable.password_nolook);
        // Starts with the password hidden; the value is 1 | 128 = 129, the exact value the eye
        // toggle tests for.
        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        //初始化wifi名  密码
        String ssid = (String) SPUtils.get(this, "wifi_ssid", "");
        String pass = (String) SPUtils.get(this, "wifi_password", "");
        // Restores only when both values are stored; a saved name without a saved password leaves
        // both fields empty.
        if(EmptyUtils.isNotEmpty(ssid) && EmptyUtils.isNotEmpty(pass)){
            mEtSsid.setText(ssid);
            mEtPwd.setText(pass);
        }
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initListener() {
        mPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = mEtPwd.getInputType();
                int selection = mEtPwd.length();

                Log.d("aa", "isVisible: " + type);
                Log.d("aa", "TYPE_TEXT_VARIATION_PASSWORD: " + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Log.d("aa", "TYPE_TEXT_VARIATION_VISIBLE_PASSWORD: " + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                // Compares against the full combined value, so any input type other than exactly
                // 129, including one with extra flags, takes the else branch and ends up hidden.
                if (type == 129) {
                    //0x00000090  系统明文下对应的值为145。144+1
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Puts the cursor back at the end of the text, using the length read before
                    // the input type was switched.
                    mEtPwd.setSelection(selection);
                    mPasswordIv.setImageResource(R.drawable.password_look);
                } else {
                    //0x00000080  系统密文下对应的值为129。128+1
                    mPasswordIv.setImageResource(R.drawable.password_nolook);
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPwd.setSelection(selection);
                }
            }
        });
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfigNetParam.clear();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes any popup still open when the activity becomes visible again, for example after
        // returning from the Wi-Fi settings screen opened from the popup title; the plus icon then
        // builds a fresh one.
        if(EmptyUtils.isNotEmpty(mCommonPopupWindow) ){
            mCommonPopupWindow.dismiss();
        }
    }

    //这是点击+按钮  会弹出wifi列表的框框
    public void showWifiListDialog() {
        // Builds a new popup on every call and replaces the field, so the dismiss calls in the
        // list and cancel handlers reach the popup currently shown. Passing this activity as the
        // view listener is how getChildView gets to fill the inflated wifi_layout; the 0.5 level
        // dims the screen behind it.
        mCommonPopupWindow = new CommonPopupWindow.Builder(DevBindWifiMsgActivity.this)
                .setView(R.layout.wifi_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        mCommonPopupWindow.showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.btn, R.id.iv_add_wifi})
    public void OnClick(View v) {
        switch (v.getId()) {
              case R.id.btn:
                //点击这个按钮  进入点灯界面 否则无法进入
                if(EmptyUtils.isEmpty(mEtSsid.getText().toString())){
                    ToastUtil.showToast(R.string.qingshurruwifimingcheng);
                    return;
                }
                if(EmptyUtils.isEmpty(mEtPwd.getText().toString())){
                    ToastUtil.showToast(R.string.qingshuruwifimima);
                    return;
                }
                // Saving runs before the launch, so the next screen starts after the pair is
                // stored and any download has been requested.
                saveSSID(mEtSsid.getText().toString(), mEtPwd.getText().toString());
                Router.newIntent(this)
                        .to(DevBindClickStartActivity.class)
                        .launch();

                break;
            case R.id.iv_add_wifi:
                //弹出手机扫描到的wifi列表信息
                //或者 没有打开wifi  请打开wifi的提示


                showWifiListDialog();
                break;
        }
    }


    /**
     *  保存 SSID  密码
     *  如果SSID密码相同，检查文件是否丢失，丢失则重新下载
     *  如果ssid密码不相同，重新下载
     * @param ssid
     * @param pass
     */
    private void saveSSID(String ssid,String pass) {

        File wifiFile = new File(Environment.getExternalStorageDirectory().getPath(), "huiben.mp3");

        //这个是之前保存的wifi名  密码
        String ssid_save = (String) SPUtils.get(this, "wifi_ssid", "");
        String pass_save = (String) SPUtils.get(this, "wifi_password", "");
        // Compares with the stored values before they are overwritten below; storing first would
        // make the pair always match, leaving only a missing file to trigger a download. Example:
        // same name with a new password leads to a presenter download, while the same pair with
        // the file present requests nothing.
        if(ssid.equals(ssid_save) && pass.equals(pass_save) && wifiFile.exists()){
            Log.e("aaaa", "文件存在");
        }else{
            Log.e("aaaa", "文件不存在获知丢失 或者wifi名 密码错误");
            getPresenter().startDownLoad(ssid,pass);
        }

        //保存ssid  密码相应的信息
        SPUtils.put(this, "wifi_ssid", ssid);
        SPUtils.put(this, "wifi_password", pass);

    }

    private void startDownload(String url) {
        Log.d(TAG, "下载地址" + url);
        File wifiFile = new File(Environment.getExternalStorageDirectory().getPath(), "baby.mp3");
        if (wifiFile.exists()) {
            wifiFile.delete();
        }
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);

        //设置Notification的标题
        req.setTitle("语音文件");
        //设置Notification的描述
        req.setDescription("下载中...");

        req.setMimeType("application/vnd.android.package-archive");
        //设置文件的保存位置
        req.setDestinationUri(Uri.fromFile(wifiFile));


        //允许媒体扫描，下载完成后仍显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            req.allowScanningByMediaScanner();

            req.setNotificationVisibility(DownloadManager.Request.
                    VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        }
        manager.enqueue(req);


        ToastUtil.showToast("后台下载中,请稍后...");
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with the popup's inflated view each time a popup is built; it wires the list,
        // title, cancel and refresh controls and reads the scan results afresh.
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        //刷新按钮
        ImageView im_wifi_refresh = view.findViewById(R.id.im_wifi_refresh);
        //提示用户打开wifi的
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        //设置数据源
        loadwifiDataList();

        // Wi-Fi state is read once, when the popup is built. If Wi-Fi is off, the title opens the
        // system Wi-Fi settings; otherwise its listener is removed.
        mWifiEnabled = wifiManager.isWifiEnabled();
        if (!mWifiEnabled) {
            tv_dialog_title.setText(R.string.qingdakaiwifi);
            tv_dialog_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            });
        } else {
            tv_dialog_title.setText(R.string.qingxuanzewifixixin);
            tv_dialog_title.setOnClickListener(null);
        }
        //适配器
        final BaseQuickAdapter adapter = new BaseQuickAdapter<ScanResult, BaseViewHolder>(R.layout
                .item_dev_bind_wifi_list, mDataList) {
            @Override
            protected void convert(BaseViewHolder helper, final ScanResult item) {

                helper.setText(R.id.tv_wifi_name, item.SSID);
                // level is in dBm; the thresholds below are on a 0-100 scale.
                int level = WifiManager.calculateSignalLevel(item.level, 100);
                // Example: calculateSignalLevel returns 0 to 99, so 80 shows strong, 50 shows
                // medium and 39 shows weak.
                if (level >= 75) {
                    helper.setText(R.id.wifi_level_tv, "信号强");
                } else if (level < 75 && level >= 40) {
                    helper.setText(R.id.wifi_level_tv, "信号中");
                } else {
                    helper.setText(R.id.wifi_level_tv, "信号弱");
                }

                //点击修改输入框数据
                helper.getView(R.id.tv_wifi_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEtSsid.setText(item.SSID);
                        mCommonPopupWindow.dismiss();


                    }
                });
            }
        };
        recyclerview.setAdapter(adapter);

        //底部显示没有其他可用的wifi
        View inflate = LayoutInflater.from(this).inflate(R.layout.meiyou_gen, recyclerview, false);
        TextView more_tv = inflate.findViewById(R.id.more_tv);
        // The footer sits after the list rows; the refresh handler changes its text to show
        // loading and end of list.
        adapter.addFooterView(inflate);
        //取消按钮
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonPopupWindow.dismiss();
            }
        });
        //刷新按钮
        im_wifi_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //wifi 连接获取不到信号 提示用户 不要关闭gps定位  否则无法获取 wifi列表
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // Spins the icon, then hands ThreadUtils a runnable that puts mDataList back into
                // the adapter, sets the footer to the end text and stops the spin; the lines that
                // follow empty the adapter and reload mDataList.
                showAni(im_wifi_refresh);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        more_tv.setText("没有更多数据了");
                        adapter.setNewData(mDataList);
                        //清除动画
                        im_wifi_refresh.clearAnimation();
                    }
                });

                adapter.setNewData(new ArrayList<ScanResult>());
                more_tv.setText("正在加载中....");
                loadwifiDataList();
                // An empty result on Android 6.0 or later with GPS off gets a hint toast, matching
                // the toast text that some devices need GPS for the Wi-Fi list.
                if(mDataList.size()==0){

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if(!isOpen){
                            ToastUtil.showToast("部分安卓6.0以上请打开GPS才能获取WIFI列表");
                        }
                    }
                }


            }
        });

    }

    /**
     * Reuses the existing list when there is one, so the adapter's reference stays valid.
     * getScanResults returns the latest results the system holds, since no scan is started here,
     * and a null return leaves the list empty.
     */
    private void loadwifiDataList() {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();

        if (scanResults != null) {
            mDataList.addAll(scanResults);
        }
        //排序
        sortByLevel(mDataList);
    }

    //wifi 刷新的动画
    private void showAni(ImageView im_wifi_refresh) {
        // Reloads the rotate animation on each refresh; the linear interpolator keeps the spin at
        // a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.video_waite_turn);
        LinearInterpolator lin = new LinearInterpolator();
        //设置动画插值器
        operatingAnim.setInterpolator(lin);
        im_wifi_refresh.startAnimation(operatingAnim);
    }
    /**
     * Sorts in place by descending level through pairwise swaps, O(n²). Example: levels -70, -50,
     * -60 become -50, -70, -60 after i=0, then -50, -60, -70 after i=1.
     */
    private void sortByLevel(ArrayList<ScanResult> list) {
        ScanResult temp;
        for (int i = 0; i < list.size(); i++)
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).level < list.get(j).level) {//level为信号强度
                    temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);
                }
            }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resets the icon on every focus change, whether focus is gained or lost.
        mIvIcon.setImageResource(R.drawable.qr_jiqiren);

    }

    @NonNull
    @Override
    public DevBindSendShenBoViewPresenter createPresenter() {
        return new DevBindSendShenBoViewPresenter();
    }

    @Override
    public void bindSuccess(BabyBean babyBean, String errorMessage) {

    }

    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveError(String errorMessage) {
        // Shows the presenter's error text after a fixed server-error prefix.
        ToastUtil.showToast("服务器异常：" + errorMessage);
    }



}
