/*
 * Builds the small-screen video controller overlay from the vod_controller_small layout and routes
 * its buttons for back, full screen, snapshot, record and volume to the inherited mVodController.
 * The onShow and onHide overrides toggle the top, bottom and third top bars together. A seek bar
 * shows its distance from the centre while being dragged and springs back to the centre on
 * release. Outside code drives the labels through setText and setDaojishi, and the record and
 * volume icons through onRecordSuccess and setJingyin.
 */
package com.ws.hb.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.library.util.CommonUtil;
import com.ws.hb.R;
import com.ws.hb.custom_view.play.SuperPlayerConst;
import com.ws.hb.custom_view.play.TCVodControllerBase;

public class MyTCVodControllerSmall extends TCVodControllerBase implements View.OnClickListener {

    private LinearLayout mLayoutBottom;
    private LinearLayout mLayoutTop,mLayout_1,mDaojishi_ll,mLayout_top_3;
    private TextView mWbs_tv,mDaojiashi_tv;


    private ImageView mLuxiang,mIvFullScreen,mXiangji_iv,mVideo_img,mIv_back;

    public MyTCVodControllerSmall(Context context) {
        super(context);
        initView();
    }

    public MyTCVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyTCVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this after super, so every field is assigned before any other method
     * here runs; the layout is inflated straight into this view.
     */
    private void initView() {
        mLayoutInflater.inflate(R.layout.vod_controller_small, this);
        mDaojiashi_tv = findViewById(R.id.daojishi_tv);
        mDaojishi_ll = findViewById(R.id.daojishi_ll);
        mLayoutTop = findViewById(R.id.layout_top);
        mLayout_top_3 = findViewById(R.id.layout_top_3);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mIvFullScreen = findViewById(R.id.iv_fullscreen);
        mVideo_img = findViewById(R.id.video_img);
        // Starts selected. isJingyin and setJingyin read and write this same selected flag.
        mVideo_img.setSelected(true);
        mIv_back = findViewById(R.id.iv_back);
        mWbs_tv = findViewById(R.id.wbs_tv);
        mLuxiang = findViewById(R.id.luzhi_iv);
        mXiangji_iv = findViewById(R.id.jieping_iv);
        mLayout_1 = findViewById(R.id.layout_top_1);

        // Local and final so the anonymous listener can read the bar and label; neither is stored
        // in a field.
        final SeekBar ptz_seekbar = findViewById(R.id.ptz_seekbar);
        final TextView seekbar_value = findViewById(R.id.number_dushu_tv);
        ptz_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Show the distance from the centre position 91, capped at 90
                int value = Math.abs(progress - 91);
                // For example, progress 10 gives 81, and progress 0 gives 91, which is shown as
                // 90; the centre itself gives 0.
                seekbar_value.setText(value >= 90 ? "90" : value + "");
                seekbar_value.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekbar_value.setVisibility(View.GONE);
                // Snaps the thumb back to the centre, so any drag shows only a temporary offset
                // and never a lasting position.
                ptz_seekbar.setProgress(91);
            }
        });

        mLuxiang.setOnClickListener(this);
        mXiangji_iv.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mVideo_img.setOnClickListener(this);


    }

    public void setPlayStatus(boolean isPlaying) {

    }

    @Override
    public void onTimerTicker() {

    }

    @Override
    protected void onShow() {
        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
        mLayout_top_3.setVisibility(VISIBLE);
    }

    @Override
    public void onHide() {
        // GONE rather than INVISIBLE, so the bars also give up their layout space while hidden.
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
        mLayout_top_3.setVisibility(GONE);
    }

    public void setText(String text){
        mWbs_tv.setText(text);
    }

    public void setDaojishi(String text){
        mDaojiashi_tv.setText(text);
    }

    public void goneDaojishi(){
        // Only hides the row; onRecordSuccess(true) makes it visible again.
        mDaojishi_ll.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.iv_fullscreen:
                fullScreen();
                break;
            case R.id.jieping_iv:
                mVodController.onSnapshot();
                break;
            case R.id.luzhi_iv:
                // Drops the tap when CommonUtil.isFastDoubleClick() returns true, so rapid repeat
                // taps do not reach onRecord twice.
                if (CommonUtil.isFastDoubleClick()){
                    return;
                }
                mVodController.onRecord();
                break;
            case R.id.video_img:
                // The icon's selected state is not changed here; the owner must call setJingyin to
                // keep it in step.
                mVodController.setVideovol();
                break;
        }
    }

    private void onBack() {
        mVodController.onBackPress(3);
    }

    private void fullScreen() {
        mVodController.onRequestPlayMode(SuperPlayerConst.PLAYMODE_FULLSCREEN);
    }

    public void setJingyin(boolean selected){
        mVideo_img.setSelected(selected);
    }

    public boolean isJingyin(){
       return mVideo_img.isSelected();
    }

    /**
     * The selected flag drives both the record icon and whether the mDaojishi_ll row shows; the
     * row's text comes only from setDaojishi.
     */
    public void onRecordSuccess(boolean selected,String time){
        mLuxiang.setSelected(selected);
        if (selected){
            mDaojishi_ll.setVisibility(View.VISIBLE);
        }else {
            mDaojishi_ll.setVisibility(View.GONE);
        }

    }
}
