/*
 * Drives music playback on the current device over MQTT and mirrors the device's replies in the
 * screen. It takes a track, a track list, an album and an earlier play message from the launching
 * Intent. It joins the list's track URLs with "|" into a play request, and connect publishes that
 * request after subscribing to the device's reply topics. Replies come back through
 * onReceiverEvent, which either refetches the track list through the presenter when the album
 * changes or updates the title and cover for the reported index. The static mCurrentID is the
 * shared cursor that every path moves, and mIsSingle tells collectionSuccess whether a track or
 * the album was favourited.
 */
package com.ws.hb.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.JsonUtil;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gcssloop.widget.RCRelativeLayout;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.entity.MqttMessageBean;
import com.ws.hb.entity.PlayBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.MyHelper;
import com.ws.hb.listener.MyOnSeekBarChangeListener;
import com.ws.hb.mqtt.MqttManager;
import com.ws.hb.presenter.PlayPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.StatusBarUtil;
import com.ws.hb.utils.ThreadTask;
import com.ws.hb.utils.ThreadUtils;
import com.ws.hb.view.PlayView;

import java.util.HashMap;
import java.util.List;

public class PlayActivity extends BaseAppActivity<PlayView, PlayPresenter> implements PlayView , CommonPopupWindow.ViewInterface {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.video_sb_1)
    SeekBar mVideoSb1;
    @BindView(R.id.vodio_ll)
    LinearLayout mVodioLl;
    @BindView(R.id.jindu_sb_2)
    SeekBar mJinduSb2;
    @BindView(R.id.jindu_ll)
    LinearLayout mJinduLl;
    @BindView(R.id.rc_layout)
    RCRelativeLayout mRcLayout;
    @BindView(R.id.shoucan_iv)
    ImageView mShoucanIv;
    @BindView(R.id.shang_iv)
    ImageView mShangIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    @BindView(R.id.xia_iv)
    ImageView mXiaIv;
    @BindView(R.id.current_play_tv)
    TextView mCurrentPlayTv;
    @BindView(R.id.play_mode_iv)
    ImageView mPlayModeIv;
    @BindView(R.id.play_list_iv)
    ImageView mPlayListIv;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    /**
     * Rotation animation, loaded anew on each showAni call.
     */
    private Animation operatingAnim;
    /**
     * Album id taken from the latest play message. While it is empty, getStringObjectHashMap and
     * initData fall back to mAlbum_item's subject id.
     */
    private String mAlbum_id;
    private SingleBean.ListBean mSingle_info;
    private CommonPopupWindow mCommonPopupWindow;
    private List<SingleBean.ListBean> mAlumbList;
    private BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder> mBaseViewHolderBaseQuickAdapter;
    /**
     * Index into mAlumbList of the track shown as current. It is static, so its value outlives
     * this activity instance and is seen by any other instance.
     */
    private static int mCurrentID;
    private AlbumListBean.ListBean mAlbum_item;
    /**
     * Play message passed in by the caller. When present, initData fetches that album's tracks.
     */
    private PlayBean mMqtt_info;
    /**
     * Set true by a row's favourite tap and false by the album favourite button, so
     * collectionSuccess knows which state to flip.
     */
    private boolean mIsSingle;
    /**
     * Row whose favourite was tapped; collectionSuccess matches it against the adapter data by
     * directory id.
     */
    private SingleBean.ListBean onclickItem;
    /**
     * Latest play state, from the Intent or an MQTT reply. getSingleListSuccess takes its index as
     * the new cursor.
     */
    private PlayBean mPlayBean;

    /**
     * Only MQTT_INFO events are handled. The payload is cast to MqttMessageBean before the code is
     * checked.
     */
    @Override
    protected void onReceiverEvent(EventCenter event) {
        MqttMessageBean data = (MqttMessageBean) event.getEventData();
        if (event.getEventCode() == EventConstant.MQTT_INFO) {
            String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(this);
            // These five topics must end in this device's serial and carry a PlayBean JSON body.
            // The pause and play-request branches below use contains, so they match whatever
            // serial follows the prefix.
            if (data.getTopic().equals("/ts/d/music/play/res/" + currentDeviceSn)||
                    data.getTopic().equals("/ts/d/music/playnext/req/" + currentDeviceSn)||
                    data.getTopic().equals("/ts/d/music/playnext/res/" + currentDeviceSn)||
                    data.getTopic().equals("/ts/d/music/playpre/req/" + currentDeviceSn)||
                    data.getTopic().equals("/ts/d/music/playpre/res/" + currentDeviceSn)) {
                mPlayBean = JsonUtil.parseJsonToBean(data.getMessage(), PlayBean.class);

                // A missing album id, or a message for a different album, triggers a fetch of page
                // 1 of that album's tracks. getSingleListSuccess then sets the cursor, title and
                // cover. For the same album only the cursor and title move here, and the cover is
                // reloaded.
                if (!EmptyUtils.isNotEmpty(mAlbum_id) || !mAlbum_id .equals(mPlayBean.getAlbum())) {
                    mAlbum_id = mPlayBean.getAlbum();
                    getPresenter().getSingleList(mPlayBean.album, 1);
                }else {
                    mCurrentID = mPlayBean.getIndex();
                    mAlbum_id = mPlayBean.getAlbum();
                    setText(mCurrentID);


                    // The play button is marked and the cover starts spinning only in
                    // onResourceReady, once the bitmap has arrived.
                    Glide.with(this)
                            .load(mAlbum_item.getSubject_image().startsWith("http") ? mAlbum_item.getSubject_image() : com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + mAlbum_item.getSubject_image())
                            .asBitmap()
                            .error(R.drawable.img_yinyue)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    mImageIv.setImageBitmap(resource);

                                    mPlayIv.setSelected(true);
                                    showAni(mImageIv);
                                }
                            });
                }

            }else if (data.getTopic().contains("/ts/d/music/pause/res/")){

                // A pause response shows the stopped state: the play button is deselected and the
                // spin is cleared.
                mPlayIv.setSelected(false);
                stopAni(mImageIv);

            }else if (data.getTopic().contains("/ts/d/music/play/req/")){

                // A play request seen on the bus is shown as playing right away.
                mPlayIv.setSelected(true);
                showAni(mImageIv);
            }
        }
    }


    /**
     * Reads the four extras the launching screen passes. Any of them may be absent and then reads
     * as null.
     */
    @Override
    public void initBefore(Bundle savedInstanceState) {
        mSingle_info = (SingleBean.ListBean) getIntent().getSerializableExtra("single_info");
        mAlumbList = (List<SingleBean.ListBean>) getIntent().getSerializableExtra("alumbList");
        mAlbum_item = (AlbumListBean.ListBean) getIntent().getSerializableExtra("album_item");
        mMqtt_info = (PlayBean) getIntent().getSerializableExtra("mqtt_info");

    }

    @Override
    public void initData() {
        //设置 Android 状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
        StatusBarUtil.darkMode(this, true);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //设置 Android 状态栏的背景色
            window.setStatusBarColor(getResources().getColor(R.color.white));

        }

        // Shows the passed track's name at once, before any list or reply arrives.
        if (EmptyUtils.isNotEmpty(mSingle_info)) {
            mCurrentPlayTv.setText(mSingle_info.getDirectory_name());
        }

        // Started from a play message: fetch its album's tracks and keep the message as mPlayBean,
        // whose index getSingleListSuccess reads.
        if (EmptyUtils.isNotEmpty(mMqtt_info)) {
            getPresenter().getSingleList(mMqtt_info.getAlbum(), 1);
            mPlayBean = mMqtt_info;
        }

        // Started from a track list: find the passed track's position by directory id and join all
        // URLs in order. For URLs a, b, c the builder holds "a|b|c|". If no id matches, mCurrentID
        // keeps whatever static value it already had.
        if (EmptyUtils.isNotEmpty(mAlumbList)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mAlumbList.size(); i++) {

                if (mAlumbList.get(i).getDirectory_id() == mSingle_info.getDirectory_id()) {
                    mCurrentID = i;
                }

                stringBuilder.append(mAlumbList.get(i).getDirectory_url());
                stringBuilder.append("|");
            }
            // Removes the trailing "|", giving "a|b|c". The list is non-empty here, so the length
            // is at least one.
            String url = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
            HashMap<String, Object> map = getStringObjectHashMap(url);
            Log.e(TAG, url);

            // The map is turned into JSON before "classift" is added, so the device receives only
            // playlist, index and album, while nowClass also gets the classift key.
            connect(JsonUtil.parseMapToJson(map));

          if(EmptyUtils.isNotEmpty(mAlbum_id)&&!mAlbum_id.isEmpty()){
                map.put("classift", ""+mAlbum_id);
            }else if (EmptyUtils.isNotEmpty(mAlbum_item)) {
              map.put("classift", "" + mAlbum_item.getSubject_id());
          }
            getPresenter().nowClass(map);
        }

    }

    /**
     * Builds the play request: the joined playlist, the current cursor and an album id. mAlbum_id
     * is preferred, then mAlbum_item's subject id; with neither, the map has no album key.
     */
    @NonNull
    private HashMap<String, Object> getStringObjectHashMap(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("playlist", url);
        map.put("index", mCurrentID);
        if (EmptyUtils.isNotEmpty(mAlbum_id)&&!mAlbum_id.isEmpty()) {
            map.put("album", "" + mAlbum_id);
        }else if (EmptyUtils.isNotEmpty(mAlbum_item)) {
            map.put("album", "" + mAlbum_item.getSubject_id());
        }

        return map;
    }


    /**
     * 旋转展示动画
     */
    private void showAni(ImageView imageView) {

        // The LinearInterpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each turn.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.video_rotate_turn);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
//      出现动画
        imageView.startAnimation(operatingAnim);
    }

    /**
     * 停止动画
     */
    public void stopAni(ImageView imageView) {

        // clearAnimation stops the spin and returns the view to its unrotated pose.
        imageView.clearAnimation();
    }

    /**
     * Gives the toolbar a white background, the back icon and the text colour for the title.
     */
    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        Toolbar toolBar = view.findViewById(R.id.toolbar);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        toolBar.setNavigationIcon(R.mipmap.cp_ic_back);

        TextView title = view.findViewById(R.id.toolbar_title);
        title.setTextColor(getResources().getColor(R.color.text_color));

    }

    @Override
    public void initListener() {

        // The track list popup opens only once a track list is loaded.
        mPlayListIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isNotEmpty(mAlumbList)) {
                    return;
                }
                zhuanjiList(v);
            }
        });

        // Album favourite. mIsSingle is false so collectionSuccess flips the album's state; type 2
        // is used here, and a track row uses 1.
        mShoucanIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsSingle = false;
                if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                    getPresenter().collection(mAlbum_item.getSubject_id(), 2);
                }
            }
        });

        // When the user lets go of the volume bar, its progress is published on a background task
        // as decimal text, e.g. "40", to the device's volume topic.
        mVideoSb1.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        String randomNum = MyHelper.getRandomNum();

                        String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(PlayActivity.this);
                        // Each publish first opens a connection with a freshly generated random
                        // client id.
                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@example.com", "MQTT_PASSWORD", randomNum);
                        MqttManager.getInstance().publish("/ts/a/device/vol/req/" + currentDeviceSn, 1, String.valueOf(seekBar.getProgress()).getBytes(), false);
                    }
                }, 10);

            }
        });

        mShangIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At index 0 there is no previous track, so a toast is shown and nothing is sent.
                if (mCurrentID <= 0) {
                    ToastUtil.showToast(R.string.yijingshidiyishou);
                    return;
                }
                // The post-decrement logs the old index and then moves the cursor: from 3 it logs
                // 3 and sends 2.
                Log.e(TAG, mCurrentID-- + "");
                final HashMap<String, Object> map = new HashMap<>();
                // The map is built on the UI thread before the task is queued, so the background
                // publish carries the updated index. The title moves at once, and a later playpre
                // reply sets it again from the device's index.
                map.put("index", mCurrentID);
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        String randomNum = MyHelper.getRandomNum();
                        String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(PlayActivity.this);
                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@example.com", "MQTT_PASSWORD", randomNum);
                        MqttManager.getInstance().publish("/ts/a/music/playpre/req/" + currentDeviceSn, 1, JsonUtil.parseMapToJson(map).getBytes(), false);
                    }
                }, 10);
                setText(mCurrentID);

            }
        });

        mXiaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (EmptyUtils.isEmpty(mAlumbList)) {
                    return;
                }
                // The last valid index is size-1: with 5 tracks, index 4 shows the toast and sends
                // nothing.
                if (mCurrentID >= mAlumbList.size() - 1) {
                    ToastUtil.showToast(R.string.yijingshizuihouyishou);
                    return;
                }
                // Logs the old index and advances the cursor: from 2 it logs 2 and sends 3.
                Log.e(TAG, mCurrentID++ + "");

                final HashMap<String, Object> map = new HashMap<>();
                map.put("index", mCurrentID);
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        String randomNum = MyHelper.getRandomNum();
                        String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(PlayActivity.this);
                        MqttManager.getInstance().creatConnect(Constant.HOST, "user@example.com", "MQTT_PASSWORD", randomNum);
                        MqttManager.getInstance().publish("/ts/a/music/playnext/req/" + currentDeviceSn, 1, JsonUtil.parseMapToJson(map).getBytes(), false);
                    }
                }, 10);
                setText(mCurrentID);

            }
        });

        // While the button is selected, a tap sends pause. The selection is cleared only when the
        // pause response arrives in onReceiverEvent.
        mPlayIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayIv.isSelected()) {
                    ThreadTask.getInstance().executorOtherThread(new Runnable() {
                        @Override
                        public void run() {
                            String randomNum = MyHelper.getRandomNum();
                            String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(PlayActivity.this);
                            MqttManager.getInstance().creatConnect(Constant.HOST, "user@example.com", "MQTT_PASSWORD", randomNum);
                            MqttManager.getInstance().publish("/ts/a/music/pause/req/" + currentDeviceSn, 1, "111".getBytes(), false);
                        }
                    }, 10);
                } else {
                    if (EmptyUtils.isEmpty(mAlumbList)) {
                        return;
                    }
                    // Refuses a cursor past the end of the list, as can happen with a static index
                    // carried over from a longer list.
                    if (mCurrentID >= mAlumbList.size()) {
                        ToastUtil.showToast(R.string.yijingshizuihouyishou);
                        return;
                    }
                    // Resends the whole playlist from the current cursor, the same way initData
                    // does. The playing state is then shown from the device's reply.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mAlumbList.size(); i++) {
                        stringBuilder.append(mAlumbList.get(i).getDirectory_url());
                        stringBuilder.append("|");
                    }
                    String url = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
                    Log.e(TAG, mCurrentID + "");
                    HashMap<String, Object> map = getStringObjectHashMap(url);
                    connect(JsonUtil.parseMapToJson(map));
                }
            }
        });


    }

    /**
     * 专辑列表
     */
    public void zhuanjiList(View anchorView) {

        // A second tap while the popup is open does nothing, so only one popup is shown at a time.
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing())
            return;

        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.album_list_item_layout)
                .setWidthAndHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.dialogAnim)
                .create();
        // The popup is placed at the bottom centre of user_root_layout.
        mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }


    /**
     * Shows the name of the track at pos. An out-of-range pos, or a missing list, leaves the title
     * unchanged.
     */
    public void setText(int pos) {
        if (EmptyUtils.isEmpty(mAlumbList)) {
            return;
        }
        for (int i = 0; i < mAlumbList.size(); i++) {
            if (pos == i) {
                mCurrentPlayTv.setText(mAlumbList.get(i).getDirectory_name());
            }
        }
    }


    @Override
    @NonNull
    public PlayPresenter createPresenter() {
        return new PlayPresenter();
    }

    /**
     * 连接并发送播放列表
     */
    public void connect(final String url) {

        // On a background task it connects, subscribes to the eight device reply topics and then
        // publishes the play request, so replies to this request reach onReceiverEvent. Finally it
        // updates the title on the main thread.
        Log.e("aaaaaaaa", url);
        //开启子线程处理耗时操作
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                String randomNum = MyHelper.getRandomNum();

                String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(PlayActivity.this);
                MqttManager.getInstance().creatConnect(Constant.HOST, "user@example.com", "MQTT_PASSWORD", randomNum);

                MqttManager.getInstance().subscribe("/ts/d/music/play/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/play/res/" + currentDeviceSn, 1);

                MqttManager.getInstance().subscribe("/ts/d/music/getinfo/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/pause/res/" + currentDeviceSn, 1);

                MqttManager.getInstance().subscribe("/ts/d/music/playpre/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playpre/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/res/" + currentDeviceSn, 1);

                MqttManager.getInstance().publish("/ts/a/music/play/req/" + currentDeviceSn, 1, url.getBytes(), false);


                // Views may only be touched on the main thread, so setText is posted there.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setText(mCurrentID);
                    }
                });
            }
        }, 10);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binds the @BindView fields to views in the activity's content.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * CommonPopupWindow calls this with the inflated popup layout, because this activity is passed
     * to setViewOnclickListener. The adapter is built on mAlumbList itself, so changes to the
     * list's items show in the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {

        switch (layoutResId) {
            case R.layout.album_list_item_layout:
                RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerview.setLayoutManager(linearLayoutManager);
                mBaseViewHolderBaseQuickAdapter = new BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder>(R.layout.single_item_layout, mAlumbList) {
                    @Override
                    protected void convert(final BaseViewHolder helper, final SingleBean.ListBean item) {
                        // Row numbers are 1-based: adapter position 0 shows "1".
                        helper.setText(R.id.position_tv, String.valueOf(helper.getAdapterPosition() + 1));
                        helper.setText(R.id.name_tv, item.getDirectory_name());

                        ImageView mShoucangIv = helper.getView(R.id.shoucang_iv);

                        // A directory_focus of 1 marks the track as favourited and selects its
                        // icon.
                        if (item.getDirectory_focus() == 1) {
                            mShoucangIv.setSelected(true);
                        } else {
                            mShoucangIv.setSelected(false);
                        }
                        // A row tap follows the same steps as initData: move the cursor to the
                        // tapped track by id, rebuild the joined playlist and connect.
                        helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < mAlumbList.size(); i++) {
                                    if (mAlumbList.get(i).getDirectory_id() == item.getDirectory_id()) {
                                        mCurrentID = i;
                                    }

                                    stringBuilder.append(mAlumbList.get(i).getDirectory_url());
                                    stringBuilder.append("|");
                                }
                                String url = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
                                HashMap<String, Object> map = getStringObjectHashMap(url);
                                Log.e(TAG, url);

                                connect(JsonUtil.parseMapToJson(map));
                            }
                        });


                        // Row favourite: remembers the item for collectionSuccess and requests
                        // type 1.
                        helper.getView(R.id.shoucan_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIsSingle = true;
                                onclickItem = item;
                                getPresenter().collection(item.getDirectory_id(), 1);
                            }
                        });
                    }
                };
                recyclerview.setAdapter(mBaseViewHolderBaseQuickAdapter);
                break;
        }
    }

    /**
     * Flips the state locally instead of refetching. Rows are matched by directory id, so every
     * row with the tapped id flips.
     */
    @Override
    public void collectionSuccess() {
        if (mIsSingle) {

            final List<SingleBean.ListBean> data = mBaseViewHolderBaseQuickAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getDirectory_id() == onclickItem.getDirectory_id()) {

                    // A value of 0 becomes 1, and any other value becomes 0.
                    if (data.get(i).getDirectory_focus() == 0) {
                        data.get(i).setDirectory_focus(1);
                    } else {
                        data.get(i).setDirectory_focus(0);
                    }
                }
            }

            mBaseViewHolderBaseQuickAdapter.notifyDataSetChanged();
        } else {

            // The album's subject_focus follows the same rule in reverse order: 1 becomes 0 and
            // deselects the button; anything else becomes 1 and selects it.
            if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                if (mAlbum_item.getSubject_focus() == 1) {
                    mAlbum_item.setSubject_focus(0);
                    mShoucanIv.setSelected(false);
                } else {
                    mAlbum_item.setSubject_focus(1);
                    mShoucanIv.setSelected(true);
                }
            }

        }

    }

    /**
     * Replaces the track list, takes the cursor from mPlayBean's index, and fills mAlbum_item from
     * the response, creating it if absent. Integer.parseInt throws NumberFormatException if the
     * subject id is not numeric.
     */
    @Override
    public void getSingleListSuccess(SingleBean singleBean) {
        mAlumbList = singleBean.getList();

        mCurrentID = mPlayBean.index;

        if (EmptyUtils.isNotEmpty(mAlbum_item)) {
            mAlbum_item.setSubject_id(Integer.parseInt(singleBean.getData().getSubject_id()));
            mAlbum_item.setSubject_name(singleBean.getData().getSubject_name());
            mAlbum_item.setSubject_image(singleBean.getData().getSubject_image());
        } else {
            mAlbum_item = new AlbumListBean.ListBean();
            mAlbum_item.setSubject_id(Integer.parseInt(singleBean.getData().getSubject_id()));
            mAlbum_item.setSubject_name(singleBean.getData().getSubject_name());
            mAlbum_item.setSubject_image(singleBean.getData().getSubject_image());
        }

        setText(mCurrentID);

        // A full http or https address is used as is. Anything else is treated as a path and
        // prefixed with the upload base, and a load failure shows img_yinyue.
        Glide.with(this)
                .load(singleBean.getData().getSubject_image().startsWith("http") ? singleBean.getData().getSubject_image() : com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + singleBean.getData().getSubject_image())
                .asBitmap()
                .error(R.drawable.img_yinyue)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mImageIv.setImageBitmap(resource);

                        mPlayIv.setSelected(true);
                        showAni(mImageIv);
                    }
                });

        // The screen is marked as playing before the cover loads. The Glide callback marks it
        // again and restarts the spin once the bitmap arrives.
        mPlayIv.setSelected(true);

        showAni(mImageIv);


    }

    @Override
    public int getContentViewLayoutId() {
        // Layout inflated as this screen's content.
        return R.layout.play_activity;
    }

    @Override
    public View getLoadingTargeView() {
        // Returns null, so no view is given as the loading target.
        return null;
    }

    @Override
    public int getTopTitle() {
        // String resource used as the screen's title.
        return R.string.bofangqi;
    }


}
