/*
 * Shows the device confirmation screen. It plays a raw sound at 80 percent of the maximum media
 * volume, types two tip lines into mTvVerticalMsg one character at a time on a worker thread, and
 * runs a frame animation on the bind icon. When a typing pass ends, onTypingDone shows the helper
 * text and selects the Next button, and only a selected button opens DevBindWifiMsgActivity. The
 * toolbar's right-hand text opens LoginActivity and closes this screen; it shows only when the
 * stored device list exists and is empty.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.activity.base.view.BaseView;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ThreadUtils;
import com.ws.hb.R;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.router.Router;

public class DevWelcomeActivity extends BaseAppActivity<BaseView, BasePresenter> implements BaseView {

    @BindView(R.id.iv_bindicon)
    ImageView mIvBindicon;
    @BindView(R.id.bt_next)
    Button mBtNext;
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
    @BindView(R.id.tv_vertical_msg)
    TextView mTvVerticalMsg;
    @BindView(R.id.tv_helper)
    TextView mTvHelper;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;

    private MediaPlayer player;
    private AudioManager am;
    /**
     * Number of the pass being typed, starting at 1.
     */
    int loopIndex = 1;
    /**
     * Total number of typing passes.
     */
    int count = 1;
    private String tips;
    /**
     * Pause in milliseconds between typing steps.
     */
    private long time = 100;
    /**
     * Shared buffer, rewritten with the current prefix at each step and read by the runnable
     * posted to the text view.
     */
    StringBuffer stringBuffer;
    /**
     * First end index of the typing; 0 makes the first step show empty text.
     */
    static int startIndex = 0;
    private int length;
    private int nextIndex;
    private AnimationDrawable drawable;

    @Override
    protected void initCustomToolBar(View toolBar) {
        super.initCustomToolBar(toolBar);
        TextView textView = toolBar.findViewById(R.id.toolbar_comp);
        textView.setText(R.string.qiehuangzhanghao);
        DeviceListBean allDevices = DBUtils.getAllDevices();
        // Hidden when the device list is missing or has entries, so it shows only for an existing
        // but empty list.
        if (allDevices == null || EmptyUtils.isNotEmpty(allDevices.getList())) {//无设备时才显示
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(DevWelcomeActivity.this).to(LoginActivity.class).launch();
                CacheActivity.finishSingleActivityByClass(DevWelcomeActivity.class);
            }
        });
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dev_welcome_activity;
    }

    @Override
    public int getTopTitle() {
        return R.string.shebeiqueren;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initTextview();
        initSound();
    }

    /**
     * The two lines are 11 and 13 characters long, newlines included, so length is 24. That gives
     * 25 steps (n from 0 to 24), or about 2.5 s per pass at 100 ms each.
     */
    private void initTextview() {
        tips = "1.请确保设备开机。\n" +
                "2.请确认无线网络可用。\n";
        length = tips.length();
        stringBuffer = new StringBuffer();
        startTv(startIndex);
    }

    /**
     * Shows tips up to index n, sleeps time ms, then submits a new task for n + 1. Each character is
     * a separate task, not a deeper call stack. n runs from 0 to length inclusive.
     */
    public void startTv(final int n) {


        // Each step runs on ThreadTask's worker, which is why the text view is updated through
        // post.
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {
                    stringBuffer.setLength(0);
                    stringBuffer.append(tips.substring(0, n));

                    // A null view ends the chain: no later step is submitted.
                    if (mTvVerticalMsg == null) return;
                    mTvVerticalMsg.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvVerticalMsg.setText(stringBuffer);
                        }
                    });
                    // An interrupt during the sleep lands in the catch below, and the chain stops
                    // with no next step.
                    Thread.sleep(time);
                    //递归
                    nextIndex = n + 1;
                    //递归移动的是截取的结束位置
                    if (nextIndex <= length) {
                        startTv(nextIndex);
                    } else {
                        //循环多次
                        onTypingDone(loopIndex);
                        // Total passes equal count: with count 3 the text replays twice, and with
                        // the default 1 it never replays. onTypingDone runs after every pass.
                        if (count >= 2 && loopIndex < count) {
                            startTv(0);
                            // The counter goes up after the next pass has been submitted.
                            loopIndex++;
                        }

                    }


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, 10);


    }


    /**
     * Called from the worker thread, so the view changes are moved to the main thread.
     */
    public void onTypingDone(int cnt) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTvHelper.setVisibility(View.VISIBLE);
                mBtNext.setSelected(true);
            }
        });
    }

    /**
     * Runs on every focus change, whether focus is gained or lost; each time it resets the icon to
     * the animation and restarts it, and keeps the drawable so onDestroy can stop it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        mIvBindicon.setImageResource(R.drawable.lottery_animation);
        drawable = (AnimationDrawable) mIvBindicon.getDrawable();
        drawable.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EmptyUtils.isNotEmpty(drawable)) {
            drawable.stop();
        }

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // Calls shutDownAll on the shared ThreadTask instance that runs the typing steps.
        ThreadTask.getInstance().shutDownAll();
    }

    @OnClick(R.id.bt_next)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Taps are ignored until one full typing pass has ended and onTypingDone has selected
                // the button.
                if (mBtNext.isSelected()) {
                    Router.newIntent(this).to(DevBindWifiMsgActivity.class).launch();
                }
        }
    }

    /**
     * Sets the media volume to 80 percent of its maximum, using the same truncating calculation as
     * the connect screen, then starts the raw sound; the completion listener does nothing.
     */
    private void initSound() {
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //将媒体音量设置为最大音量的百分之80
        double musicVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        musicVolume = musicVolume * 0.8;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) musicVolume, 0);

        //开启媒体播放并且设置OnCompletionListener；
        player = MediaPlayer.create(this, R.raw.conflrim_dev);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter logic, so it returns an empty presenter whose event handler
        // does nothing.
        return new BasePresenter() {
            @Override
            public void onReceiverEvent(EventCenter eventCenter) {

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }
}
