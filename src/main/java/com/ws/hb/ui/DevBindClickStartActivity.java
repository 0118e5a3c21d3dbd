/*
 * Shows the first step of device network pairing. On data init it plays a prompt sound and types
 * two instruction lines into a text view one character at a time on a worker thread. When typing
 * finishes the next button is marked selected, and only from then does a click open
 * DevBindSendShenBoActivity. The sound is stopped on pause and released on destroy, and destroy
 * also shuts down the ThreadTask pool.
 */
package com.ws.hb.ui;

import android.content.Context;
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
import com.base.library.util.EmptyUtils;
import com.base.library.util.ThreadUtils;
import com.ws.hb.R;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.router.Router;

/**
 * 进入配网模式
 */
public class DevBindClickStartActivity extends BaseAppActivity<BaseView, BasePresenter> implements BaseView {

    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.iv_bindicon)
    ImageView mIvBindicon;
    @BindView(R.id.tv_wifi_add_welcome_content)
    TextView mTvWifiAddWelcomeContent;
    @BindView(R.id.btn_next_tips)
    Button mBtnNextTips;

    /**
     * This is static, so it is shared by all instances of the activity. The shown code only reads
     * it, as the character count the first typing pass starts from.
     */
    static int startIndex = 0;
    private String tips;
    private int length;
    private MediaPlayer player;
    private AudioManager am;
    private int nextIndex;
    StringBuffer stringBuffer;
    /**
     * Pause in milliseconds between typed characters.
     */
    private long time = 100;
    /**
     * count is the number of typing passes and loopIndex is the pass in progress. With count at 1
     * the replay branch in startTv never runs, so the text is typed once.
     */
    int count = 1;
    int loopIndex = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dev_bind_click_start_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void onReceiverEvent(EventCenter eventCenter) {

            }
        };
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.qidongpeiwangmoshi;
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    /**
     * Typing and sound start together here. The button stays unselected until the typing chain
     * ends.
     */
    @Override
    public void initData() {
        initTextview();
        initSound();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EmptyUtils.isNotEmpty(player)) {
            player.stop();
        }
    }

    private void initSound() {
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to 80 percent of its maximum, truncated, with no flags. For a
        // maximum of 15 this gives (int) 12.0 = 12.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8), 0);
        player = MediaPlayer.create(this, R.raw.wifi_click);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    @OnClick(R.id.btn_next_tips)
    public void nextTips() {
        // The selected state acts as a gate: onTypingDone sets it after the last character, so
        // clicks during typing do nothing.
        if (mBtnNextTips.isSelected()) {
            Router.newIntent(this).to(DevBindSendShenBoActivity.class).launch();
        }
    }

    /**
     * 打字机
     */
    private void initTextview() {
        tips = "1.请长按左耳或右耳进入配网模式\n" +
                "2.点击“下一步”\n";
        stringBuffer = new StringBuffer();
        length = tips.length();
        startTv(startIndex);
    }

    /**
     * Each call shows the first n characters of tips, waits time milliseconds, then calls itself
     * with n + 1. A tips of length L therefore gives L + 1 frames, from n = 0 to n = L. For L = 3
     * the view shows 0, 1, 2 and then 3 characters before onTypingDone runs.
     */
    public void startTv(final int n) {
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The buffer is emptied and refilled each step rather than appended to, so
                    // each frame holds exactly the prefix of length n.
                    stringBuffer.setLength(0);
                    stringBuffer.append(tips.substring(0, n));
                    // When the text view field is null the chain stops here, without posting text
                    // or scheduling another step.
                    if (mTvWifiAddWelcomeContent == null) {
                        return;
                    }
                    // The text is set through post so the view is changed on the UI thread, not on
                    // the worker thread running this step.
                    mTvWifiAddWelcomeContent.post(new Runnable() {
                        public void run() {
                            mTvWifiAddWelcomeContent.setText(stringBuffer);
                        }
                    });
                    Thread.sleep(time);
                    nextIndex = n + 1;
                    if (nextIndex <= length) {
                        startTv(nextIndex);
                    } else {
                        onTypingDone(loopIndex);
                        // Replays from empty text only when more than one pass is set and passes
                        // remain. loopIndex is advanced after the next pass is scheduled.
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

        // Hops to the main thread because this is called from the worker thread at the end of
        // typing.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                mBtnNextTips.setSelected(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EmptyUtils.isNotEmpty(player)) {
            player.release();
        }
        // Shuts down the ThreadTask pool that startTv schedules its steps on.
        ThreadTask.getInstance().shutDownAll();
    }
}
