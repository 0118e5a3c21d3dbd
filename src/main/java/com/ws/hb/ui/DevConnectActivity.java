/*
 * Drives the last step of device network setup. On start it plays a sound file from external
 * storage at 80 percent of the maximum media volume and runs a countdown that advances a circular
 * progress bar, then waits for an MQTT reply on the device net request topic, which arrives
 * through onReceiverEvent. A parsable reply either ends the flow as a success at once, when
 * ConfigNetParam.config_net is non-empty, or sends a binding request through the presenter, whose
 * answer comes back in bindSuccess. Every outcome (timeout, unparsable reply, direct success or
 * binding result) goes through showCompleteDialog, which stores the message and shows one reused
 * popup. getChildView reads mIsBindSuccess and remsg, so each caller sets mIsBindSuccess before
 * calling showCompleteDialog.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.weight.CommonPopupWindow;
import com.ws.hb.Constant.ConfigNetParam;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.custom_view.CircleProgressBar;
import com.ws.hb.entity.BabyBean;
import com.ws.hb.entity.BindInfoBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.listener.MyCountDownTimer;
import com.ws.hb.presenter.DevBindSendShenBoViewPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.DevBindSendShenBoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DevConnectActivity extends BaseAppActivity<DevBindSendShenBoView, DevBindSendShenBoViewPresenter> implements DevBindSendShenBoView, CommonPopupWindow.ViewInterface {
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
    @BindView(R.id.circleProgressBar)
    CircleProgressBar mCircleProgressBar;
    /**
     * Tick counter drawn on the progress bar; with a 30000 ms run and a 300 ms tick it climbs to
     * about 100.
     */
    private int progress;
    /**
     * Set to null once cancelled, so the reply handler and onDestroy skip a timer that is already
     * stopped.
     */
    private MyCountDownTimer mCountDownTimer;
    /**
     * Last message passed to showCompleteDialog; getChildView shows it and uses it to decide
     * whether the failure hint lines appear.
     */
    private String remsg;

    /**
     * Chooses which branch getChildView builds: the success popup or the back-out popup.
     */
    private boolean mIsBindSuccess;
    private boolean mReplyHandled;
    /** Plays the sound file; released with the screen. */
    private MediaPlayer player;

    /**
     * Only MQTT_INFO events are handled; every other event code is ignored.
     */
    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventConstant.MQTT_INFO) {
            MqttMessageBean mqttMessageBean = (MqttMessageBean) eventCenter.getEventData();
            // mReplyHandled turns true once a reply has been handled, so later replies on this topic
            // never send a second binding call or re-network result.
            if (!mReplyHandled && mqttMessageBean.getTopic().equals("/ts/d/device/net/req/")) {
                // Cancelling first keeps the countdown's onFinish from later showing a failure
                // popup over the result of this reply.
                if (EmptyUtils.isNotEmpty(mCountDownTimer)) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                BindInfoBean infoBean = JsonUtil.parseJsonToBean(mqttMessageBean.getMessage(), BindInfoBean.class);
                // An unparsable reply leaves mReplyHandled false, so the next reply on the topic is
                // handled again. The countdown is already cancelled, so the failure is shown now.
                if (EmptyUtils.isEmpty(infoBean)) {
                    mReplyHandled = false;
                    mIsBindSuccess = false;
                    showCompleteDialog("配网失败");
                    return;
                }
                if (EmptyUtils.isNotEmpty(ConfigNetParam.config_net)) {
                    mReplyHandled = true;
                    mIsBindSuccess = true;
                    showCompleteDialog("配网成功");
                    EventBus.getDefault().post(new EventCenter<>(EventConstant.NET_SUCCESS));
                } else {
                    // The binding request carries the token and member id, a fixed product name,
                    // unit type "001", and the TUTK id and SN from the device reply; the server's
                    // answer comes back in bindSuccess.
                    HashMap<String, Object> map = new HashMap<>();
                    UserInfoUtils.putTokenAndMemberId(map);
                    map.put("product_name", "贝贝礼");
                    map.put("unit_type", "001");
                    map.put("tutk_id", infoBean.getTUTKID());
                    map.put("sn", infoBean.getSN());
                    // Set before the request goes out, so a duplicate reply that arrives while the
                    // request is pending cannot send a second binding call.
                    mReplyHandled = true;
                    getPresenter().binding(map);
                }
            }
        }
    }


    @Override
    public void initData() {
        // An IOException from setDataSource or prepare, for example when the file is absent, is
        // only printed; the countdown below still starts, so the screen runs without sound.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "huiben.mp3");
        //将媒体音量设置为最大音量的百分之80
        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 80 percent of the maximum, truncated by the int cast: a maximum of 15 gives 12, and a
        // maximum of 7 gives 5.6, which becomes 5. Flag 0 changes the volume without showing the
        // system volume UI.
        double musicVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        musicVolume = musicVolume * 0.8;
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) musicVolume, 0);
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Draws the starting value, 0, before the first tick.
        mCircleProgressBar.setProgress(progress);
        // Created with 30000 and 300; each onTick adds one to progress, and onFinish reports
        // failure unless a reply has cancelled the timer first.
        mCountDownTimer = new MyCountDownTimer(30000, 300) {
            @Override
            public void onTick(long l) {
                progress++;
                mCircleProgressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                mIsBindSuccess = false;
                showCompleteDialog("配网失败");
            }
        };
        mCountDownTimer.start();

    }

    /**
     * Built on the first showCompleteDialog call and reused by later calls.
     */
    private CommonPopupWindow mCommonPopupWindow;

    public void showCompleteDialog(String remsg) {
        this.remsg = remsg;
        if (mCommonPopupWindow == null) {
            mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.lianwang_success)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .setBackGroundLevel(0.5f)
                    .create();
        }
        // Anchored at the center of root_view, so the content layout must contain a view with that
        // id.
        mCommonPopupWindow.showAtLocation(findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so onFinish cannot try to show a popup after the screen is gone.
        if (EmptyUtils.isNotEmpty(mCountDownTimer)) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (EmptyUtils.isNotEmpty(player)) {
            player.release();
        }
    }

    /**
     * Fills the lianwang_success popup layout: a success text and "done" button, or the message
     * and a grey back button.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView successTv = view.findViewById(R.id.success_tv);
        final TextView sureTv = view.findViewById(R.id.sure_tv);
        TextView failTv = view.findViewById(R.id.fail_tv);
        TextView failTv1 = view.findViewById(R.id.fail_tv_1);
        TextView failTv2 = view.findViewById(R.id.fail_tv_2);
        if (mIsBindSuccess) {
            successTv.setText("联网成功");
            sureTv.setText("完成");
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With config_net set, only the four setup screens are closed. Otherwise the
                    // baby info screen opens with type add_info, and the welcome screen is closed
                    // as well.
                    if (EmptyUtils.isNotEmpty(ConfigNetParam.config_net)) {
                        CacheActivity.finishSingleActivityByClass(DevConnectActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindSendShenBoActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindClickStartActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindWifiMsgActivity.class);

                    } else {
                        Router.newIntent(DevConnectActivity.this).to(UpdateBabyInfoActivity.class).putString("type", "add_info").launch();
                        CacheActivity.finishSingleActivityByClass(DevConnectActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindSendShenBoActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindClickStartActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevBindWifiMsgActivity.class);
                        CacheActivity.finishSingleActivityByClass(DevWelcomeActivity.class);
                    }

                }
            });
        } else {
            // The three hint lines appear only for the exact failure text used by the timeout and
            // unparsable-reply paths; a server message from bindSuccess appears on its own.
            if ("配网失败".equals(remsg)) {
                failTv.setVisibility(View.VISIBLE);
                failTv1.setVisibility(View.VISIBLE);
                failTv2.setVisibility(View.VISIBLE);
            }
            successTv.setText(remsg);
            sureTv.setText("返回");
            sureTv.setBackgroundResource(R.drawable.gray_circle_bg);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes three setup screens; DevBindWifiMsgActivity stays open.
                    mCommonPopupWindow.dismiss();
                    CacheActivity.finishSingleActivityByClass(DevBindSendShenBoActivity.class);
                    CacheActivity.finishSingleActivityByClass(DevConnectActivity.class);
                    CacheActivity.finishSingleActivityByClass(DevBindClickStartActivity.class);
                }
            });

        }
    }

    @NonNull
    @Override
    public DevBindSendShenBoViewPresenter createPresenter() {
        return new DevBindSendShenBoViewPresenter();
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind on an activity fills the @BindView fields through
        // DevConnectActivity_ViewBinding, using the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dev_connect_activity;
    }

    @Override
    public int getTopTitle() {
        return R.string.emety_text;
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    /**
     * A non-null baby stores the product id (parsed with Integer.parseInt, which throws on
     * non-numeric text), the SN and the TUTK id in SPUtils, posts event code 6 and shows success.
     * A null baby shows the server message as a failure.
     */
    @Override
    public void bindSuccess(BabyBean baby, String message) {
        if (EmptyUtils.isNotEmpty(baby)) {
            SPUtils.put(this, "current_device_id", Integer.parseInt(baby.getData().getProduct_id()));
            SPUtils.put(this, "device_sn", baby.getData().getSn());
            SPUtils.put(this, "tutk_id", baby.getData().getTutk_id());
            EventBus.getDefault().post(new EventCenter<>(6));
            mIsBindSuccess = true;
            showCompleteDialog("联网成功");
        } else {
            mIsBindSuccess = false;
            showCompleteDialog(message);
        }
    }

    @Override
    public void saveSuccess() {

    }

    @Override
    public void saveError(String msg) {

    }


}
