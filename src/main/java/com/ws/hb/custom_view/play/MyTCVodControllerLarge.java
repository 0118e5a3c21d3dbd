/*
 * A full-screen control overlay for a device video player. It inflates vod_controller_large into
 * itself and wires its buttons to the mVodController inherited from TCVodControllerBase. It also
 * exposes setters the player uses for the network speed, the recording countdown, mute and the
 * real-time play switch. onShow and onHide toggle the same seven overlay views together. A pan
 * seek bar turns a drag into an MQTT motor request, taking direction and degrees from the distance
 * to the centre position 91, and then snaps back to centre. The circular seek bar reports through
 * MyListener.success, which asks the controller to play the phone audio.
 */
package com.ws.hb.custom_view.play;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.library.util.JsonUtil;
import com.ws.hb.Constant.Constant;
import com.ws.hb.R;
import com.ws.hb.help.MyHelper;
import com.ws.hb.listener.MyListener;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.ui.TUTKPlayerActivity;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.weight.CircleSeekBar;

import java.util.HashMap;

public class MyTCVodControllerLarge extends TCVodControllerBase implements View.OnClickListener,MyListener {

    private RelativeLayout mLayoutTop;
    private LinearLayout mLayoutBottom;
    private ImageView mIvFullScreen;
    private ImageView mIvBack;

    private TextView mWbs_tv;//网络速度


    private LinearLayout mLayout_mid;//第二个布局


    private TextView mDaojiashi_tv;//倒计时

    private LinearLayout mDaojishi_ll;


    private ImageView mJingyin_img;//静音


    private ImageView mDianhua_iv;//电话

    private LinearLayout mLayout_2;

    private ImageView mLuxiang_iv;//录像

    private ImageView mDianhua;//电话
   /**
    * Shows the degrees away from the pan seek bar's centre. Its text is also the rotate value that
    * gets published, so the request depends on onProgressChanged having set it first.
    */
   private TextView mNumber_tv;//转动度数

    /**
     * The circular control calls back into success() because initViews registers this class as its
     * MyListener.
     */
    private  CircleSeekBar mCircleSeekBar;

    public MyTCVodControllerLarge(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MyTCVodControllerLarge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyTCVodControllerLarge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every findViewById below depends on the inflate at the top, which uses mLayoutInflater from
     * the base class. Moving a lookup before the inflate would return null.
     */
    private void initViews(){
        mLayoutInflater.inflate(R.layout.vod_controller_large,this);
        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutBottom = findViewById(R.id.layout_bottom) ;
        mIvBack = findViewById(R.id.iv_back);
        mLayout_mid = findViewById(R.id.layout_mid);
        mWbs_tv = findViewById(R.id.wbs_tv);
        mJingyin_img = findViewById(R.id.video_img);
        // The mute icon starts selected; setJingyin later changes this flag from the player's
        // state.
        mJingyin_img.setSelected(true);
        mDaojiashi_tv = findViewById(R.id.daojishi_tv);
        ImageView mShebei_yidong = findViewById(R.id.shebei_yidong);
        mDianhua_iv = findViewById(R.id.dianhua_iv);
        ImageView mXiangjin_iv = findViewById(R.id.xiangji_iv);
        mNumber_tv = findViewById(R.id.number_dushu_tv);
        mCircleSeekBar = findViewById(R.id.ci);
        mCircleSeekBar.setMyListener(this);
        mLayout_2 = findViewById(R.id.layout_top_2);
        final SeekBar mLoudou_sek = findViewById(R.id.ptz_seekbar);
        mLoudou_sek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //监听滚动条的滚动--3
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //实时滚动，91 为中间位置，与其距离即转动度数
                int   value = Math.abs( progress-91);
                // Shows the distance from 91, capped at 90 for display. For example, progress 20
                // gives 71, progress 91 gives 0, and progress 185 gives 94, which is shown as
                // "90".
                mNumber_tv.setText(value>=90?"90":value+"");
                mNumber_tv.setVisibility(View.VISIBLE);
            }
            //开始滚动--1
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               }
            //停止滚动--2
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the work runs off the main thread through ThreadTask. It opens an
                // MQTT connection with a fresh random client id, then publishes one JSON request
                // to the motor topic for the current device serial TUTKPlayerActivity.mSn.
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        String clientId = MyHelper.getRandomNum();
                        MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@example.com", "MQTT_PASSWORD_PLACEHOLDER",clientId);
                        HashMap map = new HashMap();
                        // A progress of 90 or less means left of centre, anything higher means
                        // right. For example, releasing at 40 sends dir "left" with rotate "51",
                        // while releasing exactly at 91 sends dir "right" with rotate "0".
                        if (seekBar.getProgress() <= 90 ){
                            map.put("dir" , "left");
                            map.put("rotate" , mNumber_tv.getText().toString().trim()+"");
                            MqttManager.getInstance().publish( "/ts/a/device/motor/req/"+ TUTKPlayerActivity.mSn,  1,   JsonUtil.serialize(map).getBytes(),false );
                        }else {
                            map.put("dir" , "right");
                            map.put("rotate" , mNumber_tv.getText().toString().trim()+"");
                            MqttManager.getInstance().publish( "/ts/a/device/motor/req/"+ TUTKPlayerActivity.mSn,  1,  JsonUtil.serialize(map).getBytes(),false );
                        }
                        // The reset to 91 runs on the main thread because it changes a view. It
                        // also fires onProgressChanged again, so the degree text returns to "0"
                        // and stays visible.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoudou_sek.setProgress(91);
                            }
                        });

                    }
                },10);
             }
        });
        mLuxiang_iv = findViewById(R.id.luxiang_iv);
        mShebei_yidong.setOnClickListener(this);
        mDianhua_iv.setOnClickListener(this);
        mXiangjin_iv.setOnClickListener(this);
        mLuxiang_iv.setOnClickListener(this);
        mJingyin_img.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

    }
    public void setText(String text) {
        mWbs_tv.setText(text);
    }
     @Override
    protected void onShow() {
        this.mLayoutTop.setVisibility(View.VISIBLE);
        this.mLayoutBottom.setVisibility(View.VISIBLE);
        this.mLayout_mid.setVisibility(View.VISIBLE);
        this.mNumber_tv.setVisibility(View.VISIBLE);
        this.mDianhua_iv.setVisibility(View.VISIBLE);
        this.mLayout_2.setVisibility(View.VISIBLE);
        mCircleSeekBar.setVisibility(View.VISIBLE);



    }

    @Override
    public void onHide() {
        this.mLayoutTop.setVisibility(View.GONE);
        this.mLayoutBottom.setVisibility(View.GONE);
        this.mLayout_2.setVisibility(View.GONE);
        this.mLayout_mid.setVisibility(View.GONE);
        this.mDianhua_iv.setVisibility(View.GONE);
        this.mNumber_tv.setVisibility(View.GONE);
 mCircleSeekBar.setVisibility(View.GONE);

    }
    public void setDaojishi(String  text) {
        mDaojiashi_tv.setText(text);
    }
    public void goneDaojishi() {
        this.mDaojiashi_tv.setVisibility(View.GONE);
    }
    @Override
    public void onTimerTicker() {

    }

    @Override
    public void onClick(View v) {
        // Only the back, mute, snapshot and record ids are handled, each handing off to
        // mVodController, and back passes PLAYMODE_FULLSCREEN as the mode. Any other id, including
        // the device-move and call buttons registered above, reaches default and does nothing
        // here.
        switch (v.getId()) {
            case R.id.iv_back:
                mVodController.onBackPress(SuperPlayerConst.PLAYMODE_FULLSCREEN);
                break;
            case R.id.video_img:
                mVodController.setVideovol();
                break;

            case R.id.xiangji_iv:
                mVodController.onSnapshot();
                break;
            case R.id.luxiang_iv:
                mVodController.onRecord();
                break;

            default:
                break;
        }
    }
//录像回调
    public void onRecordSuccess(boolean selected ,String path) {
        // The selected flag marks that recording is in progress. The countdown label is shown
        // while it is set and hidden once it clears.
        mLuxiang_iv.setSelected(selected);
        if (selected){
            this.mDaojiashi_tv.setVisibility(View.VISIBLE);
        }else {
            this.mDaojiashi_tv.setVisibility(View.GONE);

        }


    }

    //静音

    public void setJingyin(boolean selected ) {
        // Only the icon's selected flag changes; playback volume itself is handled by the
        // controller.
        mJingyin_img.setSelected(selected);

    }
    // 实时播放总开关
    public void setPlayStatus(boolean selected) {
        // The real-time play switch lives only in the call icon's selected flag, which
        // getPlayStatus reads back.
        mDianhua_iv.setSelected(selected);
    }
    public boolean getPlayStatus() {
        return mDianhua_iv.isSelected();
    }

    @Override
    public void success(boolean value) {
        // Both branches call onPlayPhone, so the reported value does not change what happens.
        if (value){
            mVodController.onPlayPhone();
        }else {
            mVodController.onPlayPhone();
        }
    }
}
