/*
 * Screen built around a MyTUTKControllerVIew for the device whose id arrives in the "sn" intent
 * extra. It adds talk and record buttons, a pager with a single TonghuaFragment tab, and a seek
 * bar that sends motor commands. The base activity calls initBefore, then initData and
 * initListener, and the player view calls back into methods such as onRecordSuccess, onPlayPhone,
 * uploadImg and hideViews. Motor and close requests are published over MQTT on a worker thread to
 * topics ending in the static mSn. Uploads go to BabyVideoPlayPresenter on a network thread.
 */
package com.ws.hb.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.adapter.BasePageAdapter;
import com.ws.hb.custom_view.MyMeasureLinearLayout;
import com.ws.hb.custom_view.MyTUTKControllerVIew;
import com.ws.hb.entity.TestBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.listener.MyDataMannage;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.BabyVideoPlayPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.ui.titles.ColorFlipPagerTitleView;
import com.ws.hb.utils.StatusBarUtil;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.view.BabyVideoPlayView;
import com.ws.hb.view.fragment.PinglunFragment;
import com.ws.hb.view.fragment.TonghuaFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TUTKPlayerActivity extends BaseAppActivity<BabyVideoPlayView, BabyVideoPlayPresenter> implements BabyVideoPlayView, MyTUTKControllerVIew.PlayerViewCallback, MyMeasureLinearLayout.FragmentSizeObserver {
    public static final String DCIMPATH = "/DCIM/Camera";
    public static final int HEADER_FIRST_VIEW = 273;
    public static final int HEADER_NONE_VIEW = 819;
    public static final int HEADER_VISIBLE_VIEW = 546;
    @BindView(R.id.layout_player)
    FrameLayout mLayoutPlayer;
    @BindView(R.id.play_phone_iv)
    ImageView mPlayPhoneIv;
    @BindView(R.id.luzhi_iv)
    ImageView mLuzhiIv;
    @BindView(R.id.jieping_iv)
    ImageView mJiepingIv;
    @BindView(R.id.shebei_yidong)
    ImageView mShebeiYidong;
    @BindView(R.id.control_ll)
    LinearLayout mControlLl;
    @BindView(R.id.superVodPlayerView)
    MyTUTKControllerVIew mSuperVodPlayerView;
    @BindView(R.id.number_dushu_tv)
    TextView mNumberDushuTv;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.view_page)
    ViewPager mViewPage;
    @BindView(R.id.magic_indicator4)
    MagicIndicator mMagicIndicator4;
    @BindView(R.id.ptz_seekbar)
    SeekBar mPtzSeekbar;

    private List<String> mData;
    private BaseQuickAdapter<TestBean, BaseViewHolder> mAdapter;
    private String mContent;
    /**
     * Because the field is static, the most recently started instance sets it for all instances;
     * it is appended to every MQTT topic this screen publishes to.
     */
    public static String mSn;

    /**
     * Its length sets the number of tabs, so the single entry gives one tab whose title is a
     * space.
     */
    private static final String[] CHANNELS = new String[]{" "};

    @Override
    public int getContentViewLayoutId() {
        return R.layout.tutk_player_layout_activity;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // A missing extra leaves mSn null, and string concatenation then ends the topics in the
        // text "null".
        mSn = getIntent().getStringExtra("sn");
    }

    @Override
    public void initData() {
        StatusBarUtil.setTranslucent(getWindow(), true);
        checkPermission();
        initXuxiData();
        initView();
    }

    public void initXuxiData() {
        //指标器加数据源
        mData = new ArrayList<>();
        for (int i = 0; i < CHANNELS.length; i++) {
            mData.add(CHANNELS[i]);
        }
    }

    private void initView() {
        List<Fragment> data = new ArrayList<>();
        TonghuaFragment tonghuaFragment = new TonghuaFragment();
        PinglunFragment pinglunFragment = new PinglunFragment();
        // Only the first fragment is added, which keeps the page count equal to the single
        // CHANNELS title.
        data.add(tonghuaFragment);

        BasePageAdapter basePageAdapter = new BasePageAdapter(getSupportFragmentManager(), data, CHANNELS);
        mViewPage.setAdapter(basePageAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null data yields zero tabs instead of a crash.
                return mData == null ? 0 : mData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mData.get(index));
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.cp_alpha_gray));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#00c853"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPage.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at the 10dp width set below instead of matching the
                // title width; a 3dp radius on a 6dp line gives fully rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two interpolators make the line's leading and trailing ends move at
                // different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#00c853"));
                return indicator;
            }
        });
        mMagicIndicator4.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolls and page changes.
        ViewPagerHelper.bind(mMagicIndicator4, mViewPage);
    }

    @Override
    public void initListener() {
        // Registers this activity so the player view can call back into hideViews,
        // onRecordSuccess, onPlayPhone and the other callbacks.
        mSuperVodPlayerView.setPlayerViewCallback(this);
        mPlayPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the button's current selected state; the icon itself changes only when
                // onPlayPhone reports back.
                playPhone(mPlayPhoneIv.isSelected());
            }
        });
        mLuzhiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSuperVodPlayerView.luzhishipin();
            }
        });
        mPtzSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is centred at 91, and the distance from that point is the angle. For
                // example, progress 40 gives 51, progress 130 gives 39, and progress 0 gives 91,
                // which is shown as 90.
                int angle = Math.abs(progress - 91);
                mNumberDushuTv.setText(angle >= 90 ? "90" : angle + "");
                mNumberDushuTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // On release, the command is built and sent off the main thread, with 10 passed as
                // the delay argument.
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        String randomNum = MyHelper.getRandomNum();

                        // Every release opens a connection with a fresh random client id before
                        // publishing.
                        MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example", "YOUR_MQTT_PASSWORD", randomNum);
                        HashMap<String, String> map = new HashMap<>();
                        // Progress 90 or below means left, and anything above means right. rotate
                        // carries the label text, so releasing at 40 sends dir left with rotate
                        // "51".
                        if (seekBar.getProgress() <= 90) {
                            map.put("dir", "left");
                            map.put("rotate", mNumberDushuTv.getText().toString().trim() + "");
                            // The map is serialized to JSON with JsonUtil and published to the
                            // motor request topic for mSn.
                            MqttManager.getInstance().publish("/ts/a/device/motor/req/" + mSn, 1, JsonUtil.serialize(map).getBytes(), false);
                        } else {
                            map.put("dir", "right");
                            map.put("rotate", mNumberDushuTv.getText().toString().trim() + "");
                            MqttManager.getInstance().publish("/ts/a/device/motor/req/" + mSn, 1, JsonUtil.serialize(map).getBytes(), false);
                        }
                        // The progress reset is posted to the main thread because it changes a
                        // view.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Moving the thumb back to 91 re-centres the control, and the
                                // onProgressChanged that follows sets the label to 0.
                                mPtzSeekbar.setProgress(91);
                            }
                        });
                    }
                }, 10);
            }
        });
    }

    public void playPhone(boolean status) {
        if (EmptyUtils.isNotEmpty(mSuperVodPlayerView)) {
            mSuperVodPlayerView.playPhone(status);
        }
    }

    @NonNull
    @Override
    public BabyVideoPlayPresenter createPresenter() {
        return new BabyVideoPlayPresenter();
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void checkPermission() {
        // Runtime permission checks exist only from API 23, so on older versions this step is
        // skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                // Only the permissions not yet granted are requested, under request code 100.
                // Nothing is requested when both are already granted.
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);

            }
        }
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public void hideViews() {
        mMagicIndicator4.setVisibility(View.GONE);
    }

    @Override
    public void showViews() {
        mMagicIndicator4.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFragmentSizeChanged(int left, int top) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onQuit(int i) {
        // Code 3 releases the player and finishes this instance, and code 1 asks CacheActivity to
        // finish the instance of this class. Any other value does nothing.
        if (i == 3) {
            if (mSuperVodPlayerView != null) {
                mSuperVodPlayerView.onDestroy();
            }
            finish();
        } else if (i == 1) {
            CacheActivity.finishSingleActivityByClass(TUTKPlayerActivity.class);
        }
    }


    @Override
    public void sendSuccess(boolean is) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled here; other keys and the key-up go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mSuperVodPlayerView != null) {
                // The player is released before the close requests are queued.
                mSuperVodPlayerView.onDestroy();
            }
            ThreadTask.getInstance().executorOtherThread(new Runnable() {
                @Override
                public void run() {
                    String randomNum = MyHelper.getRandomNum();
                    MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example", "YOUR_MQTT_PASSWORD", randomNum);
                    // Asks the device to close its microphone and then its video, each with the
                    // payload "111".
                    MqttManager.getInstance().publish("/ts/a/mic/close/req/" + mSn, 1, "111".getBytes(), false);
                    MqttManager.getInstance().publish(Constant.TOPIC_A_VIDEO_CLOSE_REQ + mSn, 1, "111".getBytes(), false);
                }
            }, 10);
            // The screen finishes at once without waiting for the background publishes. Returning
            // true stops the default Back handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadImg(final Bitmap bitmap) {
        // The dialog is shown on the calling thread before the upload is queued on the network
        // thread; the null path marks a still image with no video.
        getPresenter().showDialog("");
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                getPresenter().uploadImgOrVio(bitmap, null);
            }
        }, 10);
    }

    @Override
    public void updateVideo(final String videoPath) {
        getPresenter().showDialog("");
        ThreadTask.getInstance().executorNetThread(new Runnable() {
            @Override
            public void run() {
                // The thumbnail is read from external storage at picURL plus the current device's
                // TUTK id plus ".jpg". BitmapFactory returns null when that file cannot be
                // decoded, and that null is passed on together with the video path.
                String sn = CurrentDeviceHelper.getCurrentDeviceTutkID(TUTKPlayerActivity.this);
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + Constant.picURL + sn + ".jpg");
                getPresenter().uploadImgOrVio(bitmap, videoPath);
            }
        }, 10);
    }

    @Override
    public void onRecordSuccess(boolean selected) {
        // Copies the recording state reported by the player onto the record icon.
        mLuzhiIv.setSelected(selected);
    }

    @Override
    public void onPlayPhone(boolean selected) {
        mPlayPhoneIv.setSelected(selected);
        // The new talk state is also passed to MyDataMannage.
        MyDataMannage.getInstance().easeTongyiOnclick(selected);
    }

    @Override
    public void uploadSuccess() {
        mSuperVodPlayerView.dismiss();
    }

}
