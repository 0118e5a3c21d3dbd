/*
 * Shows an incoming call for the caller passed in the intent: it displays the relation name and
 * head image and plays the call sound. Answering shows a dialog and starts a timeout timer, then
 * publishes mic and video open requests over MQTT for the caller's sn and subscribes to the reply
 * topic. onReceiverEvent takes the first matching reply, saves a CameraInfo with the returned id,
 * and checkOnlineStatus asks the IOTC API whether that id is online. CheckOnlineHandler gets the
 * result and, on 0, cancels the timer, opens TUTKPlayerActivity with the sn and finishes this
 * screen. Rejecting plays a closing sound and finishes after one second.
 */
package com.ws.hb.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.tutk.IOTC.IOTCAPIs;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.application.Baseapplication;
import com.ws.hb.entity.CallerBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.entity.tutk.CameraInfo;
import com.ws.hb.help.MyHelper;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.CallingPresenter;
import com.ws.hb.tutk.TutkClient;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.SPUtils;
import com.ws.hb.utils.StatusBarUtil;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.CallingView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CallingActivity extends BaseAppActivity<CallingView, CallingPresenter> implements CallingView {


    @BindView(R.id.riv_pic)
    ImageView mRivPic;
    @BindView(R.id.rc_layout)
    RCRelativeLayout mRcLayout;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.jieting_rl)
    RelativeLayout mJietingRl;
    /**
     * Caller read from the "info" extra; its sn forms every MQTT topic used here.
     */
    private CallerBean mInfo;
    /**
     * Plays the call sound from initData and the close sound from Jujue; onDestroy stops and
     * releases whichever is current.
     */
    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    /**
     * Lets only one matching reply through per answer; jieTingRl clears it on each tap.
     */
    private boolean mReplyHandled=false;
    /**
     * Timer of the latest answer tap; CheckOnlineHandler cancels it once the device reports
     * online.
     */
    private Timer mTimer;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.calling_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }


    @Override
    public void initBefore(Bundle savedInstanceState) {
        mInfo= (CallerBean) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        if (EmptyUtils.isNotEmpty(mInfo)){
            mNameTv.setText(mInfo.getRelation());
            // The image URL is the string CommonUrl.getPicUrl returns for the upload base with
            // headimg appended; R.drawable.aaa shows if loading fails.
            Glide.with(this).load(com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/")+mInfo.getHeadimg()).error(R.drawable.aaa).into(mRivPic);
        }
        StatusBarUtil.setTranslucent(getWindow(),true);
        // The call sound starts even when mInfo is empty.
        mMediaPlayer=MediaPlayer.create(this,R.raw.call);
        mMediaPlayer.start();
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // MQTT message received
            case EventConstant.MQTT_INFO:
                MqttMessageBean bean= (MqttMessageBean) eventCenter.getEventData();
                // The topic must be the mic reply topic subscribed in jieTingRl for this caller's
                // sn.
                if (!mReplyHandled&&bean.getTopic().equals("/ts/d/mic/open/res/"+mInfo.sn)) {
                    mReplyHandled=true;
                    // A body of "0" ends the attempt with no camera saved; the flag stays set, so
                    // later replies are ignored too.
                    if ("0".equals(bean.getMessage())) {
                        getPresenter().hideDialog();
                        ToastUtil.showToast(R.string.bianmacuowu);
                        return;
                    }
                    Baseapplication application = (Baseapplication) getActivity().getApplication();
                    CameraInfo dev = new CameraInfo();
                    dev.setCreateDate(new Date().getTime());
                    if (EmptyUtils.isNotEmpty(bean.getMessage())){
                        dev.setId(bean.getMessage());
                    }else {
                        // This fallback id applies only when the reply is empty; it is the id
                        // stored and checked then.
                        dev.setId("D3YA993MK3V4TN6GUHW1");
                    }
                    dev.setPassword("admin");
                    dev.setName("888888");
                    // The camera is saved in the application before checkOnlineStatus, which looks
                    // it up again by this id.
                    SPUtils.put(getActivity(),"tutk_id",dev.getId());
                    application.saveCamera(dev);
                    checkOnlineStatus(dev.getId());
                }
                break;
        }
    }

    /**
     * On a new thread, it waits 1 s, initializes IOTC through TutkClient, waits 0.5 s, then looks
     * the camera up by id. If no camera comes back, it hides the dialog and shows the
     * shebeibuzaixian toast.
     */
    private void checkOnlineStatus(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                TutkClient.instance().initializeIot();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                final CameraInfo cameraInfo = ((Baseapplication) getActivity().getApplication()).getCamera(message);
                if (EmptyUtils.isEmpty(cameraInfo)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().hideDialog();
                            ToastUtil.showToast(R.string.shebeibuzaixian);
                        }
                    });
                    return;
                }
                // -1 marks the check as pending, so only the callback's result can set the 0 that
                // opens the player.
                cameraInfo.setOnlineStatus(-1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a further thread with a 5000 ms timeout; the id bytes come back
                        // as arg1 in onLineResultCB, which is how the callback tells which camera
                        // it answers.
                        IOTCAPIs.IOTC_Check_Device_On_Line(cameraInfo.getId(), 5000, cameraInfo.getId().getBytes(), new CheckOnlineHandler(cameraInfo));
                    }
                }).start();
            }
        }).start();
    }

    class CheckOnlineHandler{
        CameraInfo camera;

        public CheckOnlineHandler(CameraInfo dev){
            camera = dev;
        }

        public void onLineResultCB(final int result, byte[] arg1){
            // Decoded with the default charset, matching the getBytes call that produced it.
            String resultId = new String(arg1);
            if (resultId.equals(camera.getId())){
                camera.setOnlineStatus(result);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().hideDialog();
                        // 0 is the only result treated as online; any other value shows the
                        // shebeibuzaixian toast.
                        if (camera.getOnlineStatus() == 0){
                            if (EmptyUtils.isNotEmpty(mTimer)){
                                // Cancelling keeps the timeout task from showing its toast after
                                // the player opens.
                                mTimer.cancel();
                            }
                            Router.newIntent(getActivity()).to(TUTKPlayerActivity.class)
                                    .putString("sn",mInfo.sn).launch();
                            CacheActivity.finishSingleActivityByClass(CallingActivity.class);
                        }else {
                            ToastUtil.showToast(R.string.shebeibuzaixian);
                        }
                    }
                });
            }
            Log.d("Opcol_check", "[parent] onLineResult Callback, result=" + result + " id=" + resultId);
        }

    }

    @OnClick(R.id.jujue_tv)
    public void Jujue(){
        if (EmptyUtils.isNotEmpty(mMediaPlayer)){
            // reset stops the ringing player before the close sound is created.
            mMediaPlayer.reset();
            mMediaPlayer=MediaPlayer.create(this,R.raw.close);
            mMediaPlayer.start();
        }
        // Created on the UI thread during the click, so the delayed finish also runs there.
        mHandler=new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CacheActivity.finishSingleActivityByClass(CallingActivity.class);
            }
        },1000);
    }


    @OnClick(R.id.jieting_tv)
    public void jieTingRl(){
        mReplyHandled=false;
        getPresenter().showDialog("");
        // The first run is 10 s after answering. If no online result has cancelled the timer by
        // then, the task dismisses the dialog, shows the toast and cancels its own timer, so the
        // 5 s repeat never runs, even when a second tap has made a newer one. hideDialog is called
        // on the timer thread.
        final Timer timer = new Timer();
        mTimer=timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getPresenter().hideDialog();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(R.string.shebeibuzaixian);
                    }
                });
                timer.cancel();
            }
        };
        mTimer.schedule(task,10000,5000);
        // Connect, both requests and the subscription run in this order on a ThreadTask worker;
        // the fourth connect argument is a fresh MyHelper.getRandomNum value on each answer.
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                String random = MyHelper.getRandomNum();
                MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@example.com", "YOUR_MQTT_PASSWORD", random);
                MqttManager.getInstance().publish("/ts/a/mic/open/req/" +mInfo.sn, 1, "111".getBytes(), false);
                MqttManager.getInstance().publish("/ts/a/video/open/req/" +mInfo.sn, 1, "111".getBytes(), false);
                MqttManager.getInstance().subscribe("/ts/d/mic/open/res/"+mInfo.sn, 1);
            }
        },10);
        // Stops the ring as soon as answering starts, without waiting for a reply.
        mMediaPlayer.stop();
    }

    @NonNull
    @Override
    public CallingPresenter createPresenter() {
        return new CallingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires both @OnClick methods through
        // CallingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop then release frees the current player; the null afterwards tells later checks it is
        // gone.
        if (EmptyUtils.isNotEmpty(mMediaPlayer)){
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer=null;
    }
}
