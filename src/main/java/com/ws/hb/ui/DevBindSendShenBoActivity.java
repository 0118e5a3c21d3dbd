/*
 * Runs the sound-wave sending screen used while binding a device. initData types three usage tips
 * out one character at a time on worker tasks, sets music volume to 80% of its maximum, plays a
 * bundled prompt, prepares a player for huiben.mp3 from external storage, and opens an MQTT
 * connection and subscription in the background. Once typing ends the send image is selected;
 * tapping it, or the confirm button in the "not heard" popup, plays the mp3 if the file exists and
 * it is not already playing. When that playback completes, the popup is dismissed and
 * DevConnectActivity is launched. isSendFinish keeps a second send from starting while one is
 * being submitted.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.CommonUtil;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ThreadUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.BabyBean;
import com.ws.hb.help.MyHelper;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.DevBindSendShenBoViewPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.DevBindSendShenBoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class DevBindSendShenBoActivity extends BaseAppActivity<DevBindSendShenBoView, DevBindSendShenBoViewPresenter> implements DevBindSendShenBoView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.iv_send_shengbo)
    ImageView mIvSendShengbo;
    /**
     * Plays the bundled R.raw.wifisend prompt on entry; it is stopped when a send starts and
     * released in onDestroy.
     */
    private MediaPlayer player;
    /**
     * Holds the visible prefix of tips; startTv clears and refills it on every step.
     */
    StringBuffer stringBuffer;
    String tips;
    /**
     * Delay in milliseconds between two typed characters.
     */
    private long time = 100;
    private int length;
    /**
     * Index that initTextview hands to startTv as the first step.
     */
    static int startIndex = 0;
    private int nextIndex;
    @BindView(R.id.tv_wifi_add_welcome_content)
    TextView mTvWifiAddWelcomeContent;
    @BindView(R.id.btn_next_tips)
    Button mBtnNextTips;
    @BindView(R.id.meiyou_tingdao_tv)
    TextView mMeiyouTingdaoTv;
    private CommonPopupWindow mCommonPopupWindow;
    /**
     * Plays huiben.mp3; its completion listener is what moves the user on to DevConnectActivity.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * count is how many passes the typing makes, and loopIndex counts passes starting at 1, so
     * with count 1 the text is typed once.
     */
    int count = 1;
    int loopIndex = 1;
    /**
     * True while a new send may be submitted; it is cleared before the background send and set
     * again when playback starts or the send task returns.
     */
    private boolean isSendFinish = true;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    private boolean mIsFirst = false;
    private boolean isFrist;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the two @OnClick handlers through
        // DevBindSendShenBoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter iEvent) {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dev_bind_send_shenbo_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.fasongshengbo;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        mMeiyouTingdaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotHeardDialog();
            }
        });
    }

    public void showNotHeardDialog() {
        // The popup fills the screen and dims the background to 0.5; setViewOnclickListener(this)
        // passes its inflated view to getChildView, where confirm and cancel are wired.
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.meiyou_tingdao_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        mCommonPopupWindow.showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player is stopped, released and nulled. shutDownAll is then called on the same
        // ThreadTask instance that the typing, send and MQTT work in this class is submitted to.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (EmptyUtils.isNotEmpty(mMediaPlayer)) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        ThreadTask.getInstance().shutDownAll();
    }

    @NonNull
    @Override
    public DevBindSendShenBoViewPresenter createPresenter() {
        return new DevBindSendShenBoViewPresenter();
    }

    @Override
    public void initData() {
        // initTextview only schedules the typing, so it returns at once; initSound runs on the
        // main thread, starting the prompt and preparing the mp3 synchronously.
        initTextview();
        initSound();
        mIsFirst = false;
        // creatConnect and subscribe run in one runnable, so the subscription is made only after
        // creatConnect has returned, off the main thread.
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                String randomNum = MyHelper.getRandomNum();
                MqttManager.getInstance().creatConnect(Constant.HOST, "device-user@mail.example", "YOUR_MQTT_PASSWORD", randomNum);
                MqttManager.getInstance().subscribe("/ts/d/device/net/req/", 1);
            }
        }, 10);
    }

    private void initTextview() {
        tips = "1.请将手机调到合适音量。\n" +
                "2.手机靠近设备拾音口。\n" +
                "3.点击发送声波。\n";
        // The tips text is 37 characters long (14 + 13 + 10 per line), so typing takes 38 steps,
        // about 3.8 s at 100 ms each.
        length = tips.length();
        stringBuffer = new StringBuffer();
        startTv(startIndex);
    }

    private void initSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        double ratio = 0.8;
        // The cast truncates toward zero: for a maximum of 15, 15 * 0.8 = 12.0 gives 12, and for 7
        // it gives 5. Flag 0 changes the volume without showing any volume UI.
        int current = (int) (maxVolume * ratio);
        //将音量设为最大音量的八成
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current,
                0);
        player = new MediaPlayer();
        // MediaPlayer.create returns a player that is already prepared, which is why start()
        // follows directly; this replaces the instance made on the line above.
        player = MediaPlayer.create(DevBindSendShenBoActivity.this, R.raw.wifisend);
        player.start();

        // The same path is built again in sendingWifiInfo, which checks that the file exists
        // before playing it.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "huiben.mp3");
        mMediaPlayer = new MediaPlayer();
        try {
            // Any IOException from setDataSource or prepare is only printed; sending still depends
            // on the file-exists check later.
            mMediaPlayer.setDataSource(file.getPath());
            // Closes the popup if it is showing, then launches DevConnectActivity; this is the
            // only navigation in this class.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (EmptyUtils.isNotEmpty(mCommonPopupWindow)) {
                        if (mCommonPopupWindow.isShowing()) {
                            mCommonPopupWindow.dismiss();
                        }
                    }
                    Router.newIntent(DevBindSendShenBoActivity.this)
                            .to(DevConnectActivity.class)
                            .launch();
                }
            });
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_send_shengbo)
    public void sendShengbo() {
        // Taps are ignored until onTypingDone has selected this image, that is, until the tips
        // have been fully typed at least once.
        if (mIvSendShengbo.isSelected()) {
            CommonUtil.isFastDoubleClick();
            if (isSendFinish) {
                // The flag is cleared before the task is submitted, so a second tap made before
                // the worker runs is ignored. The main-thread follow-up then selects btn_next_tips
                // and sets the flag again.
                isSendFinish = false;
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        sendingWifiInfo();
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (EmptyUtils.isNotEmpty(mBtnNextTips)) {
                                    mBtnNextTips.setSelected(true);
                                    isSendFinish = true;
                                }

                            }
                        });
                    }
                }, 10);
            }
        }
    }

    private void sendingWifiInfo() {
        // Stops the entry prompt so that it does not overlap the mp3.
        if (player != null) {
            player.stop();
        }
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "huiben.mp3");
        // If the mp3 is missing, a toast is shown on the main thread asking the user to go back
        // and download the sound wave again.
        if (EmptyUtils.isEmpty(file) || !file.exists()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("下载声波失败,请重新返回设施网络下载声波");
                }
            });
        } else {
            // A send made while the mp3 is already playing does nothing, so playback is not
            // restarted partway through.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                isSendFinish = true;
            }
        }
    }

    /**
     * Each call reveals one more character, then sleeps time (100 ms) and schedules the next call
     * as a new task. From index 0, a text of L characters takes L + 1 steps, about (L + 1) * 100
     * ms. At the end onTypingDone enables sending. With count at 1 there is no replay; with 2 or more it
     * restarts from 0 until loopIndex reaches count.
     */
    public void startTv(int i) {
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each step rebuilds the text from scratch: i = 2 shows "1.", and i = 0 shows
                    // an empty string.
                    stringBuffer.setLength(0);
                    final String text = tips.substring(0, i);
                    stringBuffer.append(text);
                    // If the view is gone, the method returns without scheduling a next step,
                    // which ends the chain.
                    if (mTvWifiAddWelcomeContent != null) {
                        // setText is posted to the view so that it runs on the UI thread rather
                        // than on the worker.
                        mTvWifiAddWelcomeContent.post(new Runnable() {
                            @Override
                            public void run() {
                                mTvWifiAddWelcomeContent.setText(stringBuffer);
                            }
                        });
                    } else {
                        return;
                    }
                    Thread.sleep(time);
                    nextIndex = i + 1;
                    // The <= comparison lets the last step use i == length and show the full text;
                    // at i = 37, nextIndex 38 ends the pass.
                    if (nextIndex <= length) {
                        startTv(nextIndex);
                    } else {
                        // Called at the end of every pass, including repeated passes when count is
                        // 2 or more.
                        onTypingDone(loopIndex);
                        //循环播放的
                        if (count >= 2) {
                            if (loopIndex < count) {
                                startTv(0);
                                loopIndex++;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }

    public void onTypingDone(int i) {
        // Switches to the main thread to select the send image, which is the state sendShengbo
        // checks.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mIvSendShengbo != null) {
                    mIvSendShengbo.setSelected(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_next_tips)
    public void onNextTips() {
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Confirm submits sendingWifiInfo the same way the send image does, but with no
        // main-thread follow-up. isSendFinish becomes true again only if sendingWifiInfo starts
        // playback.
        TextView cancle_tv = view.findViewById(R.id.cancle_tv);
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.isFastDoubleClick();
                if (isSendFinish) {
                    Log.i(TAG, "DevBindSendShenBoActivity:iv_send_shengbo1,isSendFinish=" + isSendFinish);
                    isSendFinish = false;

                    ThreadTask.getInstance().executorOtherThread(new Runnable() {
                        @Override
                        public void run() {
                            sendingWifiInfo();
                        }
                    }, 10);
                } else {
                    Log.i(TAG, "DevBindSendShenBoActivity:iv_send_shengbo2,isSendFinish=" + isSendFinish);
                }
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the popup and starts nothing.
                mCommonPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveError(String msg) {

    }

    @Override
    public void bindSuccess(BabyBean babyBean, String message) {
        // A null babyBean does nothing. Both ids go through Integer.parseInt, so a non-numeric
        // product id or sn throws NumberFormatException before the event is posted.
        if (EmptyUtils.isNotEmpty(babyBean)) {
            ToastUtil.showToast("恭喜绑定成功,请填写宝宝信息");
            SPUtils.put(this, "current_device_id", Integer.parseInt(babyBean.getData().getProduct_id()));
            SPUtils.put(this, "device_sn", Integer.parseInt(babyBean.getData().getSn()));
            // Posted on EventBus's default bus after both ids have been stored.
            EventBus.getDefault().post(new EventCenter<>(EventConstant.DEVICE_BIND_SUCCESS));
        }
    }
}
