/*
 * Drives a remote player device over MQTT and shows what it plays. The launching Intent supplies a
 * track list, a current track, an album and an earlier play state, which initBefore stores and
 * initData uses. From these the activity builds play requests and publishes play, pause, previous,
 * next and volume commands to topics ending in the current device serial. Device replies arrive in
 * onReceiverEvent, which updates the static index and album and may ask the presenter for the
 * album's tracks; that reply lands in getSingleListSuccess. Favourite taps go through
 * presenter.collection, and collectionSuccess uses mIsSingle to flip the local flag on a popup
 * row, on the album or on the current track.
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

/**
 * The activity is its own PlayView, so it receives the presenter callbacks, and it is the popup's
 * ViewInterface, so getChildView can fill the track-list popup.
 */
public class CollectPlayActivity extends BaseAppActivity<PlayView, PlayPresenter> implements PlayView, CommonPopupWindow.ViewInterface {

    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.rc_layout)
    RCRelativeLayout mRcLayout;

    /**
     * Play state passed in as "mqtt_info". When present, initData requests the track list for its
     * album and copies it into mPlayBean.
     */
    private PlayBean mMqtt_info;
    /**
     * Popup row whose favourite button was tapped last; collectionSuccess finds the matching
     * entries by its directory id.
     */
    private SingleBean.ListBean onclickItem;
    /**
     * True when the last favourite request came from a popup row and false when it came from the
     * main button; collectionSuccess picks its branch from this flag.
     */
    private boolean mIsSingle;
    /**
     * Album id as a string, taken from device replies. getPlayParams and initData prefer it over
     * mAlbum_item's subject id when it is non-empty.
     */
    private String mAlbum_id;
    /**
     * Directory id of the track on screen, kept in step by setText. The main favourite button
     * sends it with type 1 when there is no album item.
     */
    private int mDirectory_id;


    @Override
    public int getTopTitle() {
        return R.string.bofangqi;
    }

    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.cp_ic_back);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @BindView(R.id.shang_iv)
    ImageView mShangIv;
    @BindView(R.id.xia_iv)
    ImageView mXiaIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    @BindView(R.id.shoucan_iv)
    ImageView mShoucanIv;
    @BindView(R.id.play_list_iv)
    ImageView mPlayListIv;
    @BindView(R.id.current_play_tv)
    TextView mCurrentPlayTv;
    @BindView(R.id.play_mode_iv)
    ImageView mPlayModeIv;


    /**
     * The track-list popup, kept so zhuanjiList can refuse to open a second one while this one is
     * showing.
     */
    private CommonPopupWindow mCommonPopupWindow;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.play_activity;
    }

    /**
     * Track passed as "single_info". initData shows its name first and uses its id to pick the
     * starting index.
     */
    private SingleBean.ListBean mSingle_info;
    /**
     * Track list from the Intent, replaced in getSingleListSuccess. Every playlist string and
     * every index bound is taken from it.
     */
    private List<SingleBean.ListBean> mAlumbList;
    /**
     * Album passed as "album_item", or created in getSingleListSuccess. While it is set, the main
     * favourite button acts on the album instead of the track.
     */
    private AlbumListBean.ListBean mAlbum_item;
    /**
     * Static, so every instance of this activity shares it and it keeps its value across launches
     * in the same process. Each play, previous and next request sends it as "index".
     */
    private static int mCurrentID;

    @Override
    public void initListener() {
        mPlayListIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup opens only when there is a list to show.
                if (EmptyUtils.isNotEmpty(mAlumbList)) {
                    zhuanjiList(v);
                }
            }
        });

        mShoucanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes collectionSuccess update the album or the current track,
                // not popup rows. An album item leads to type 2 with its subject id; otherwise
                // type 1 is sent with the shown track's directory id.
                mIsSingle = false;
                if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                    getPresenter().collection(mAlbum_item.getSubject_id(), 2);
                } else {
                    getPresenter().collection(mDirectory_id, 1);
                }
            }
        });

        // When the finger leaves the seek bar, its progress is published as decimal text. For
        // example, progress 35 sends the bytes of "35".
        mVideoSb1.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Like every command here, this runs through ThreadTask on another thread. It
                // calls creatConnect with a fresh random number, then publishes at QoS 1 without
                // the retained flag.
                ThreadTask.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {

                        String randomNum = MyHelper.getRandomNum();
                        String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                        MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example",
                                "MQTT_PASSWORD", randomNum);
                        MqttManager.getInstance().publish("/ts/a/device/vol/req/" + currentDeviceSn, 1,
                                String.valueOf(seekBar.getProgress()).getBytes(), false);
                    }
                }, 10);
            }
        });


        mShangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Previous is allowed only above index 0. The index is lowered before the request
                // is built, so 3 sends {"index":2}.
                if (mCurrentID > 0) {
                    // The postfix decrement logs the old index and then lowers mCurrentID, so the
                    // map below gets the new value.
                    Log.e(TAG, "" + mCurrentID--);
                    final HashMap<String, Object> param = new HashMap<>();
                    param.put("index", mCurrentID);
                    ThreadTask.getInstance().executorOtherThread(new Runnable() {
                        @Override
                        public void run() {
                            String randomNum = MyHelper.getRandomNum();
                            String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                            MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example",
                                    "MQTT_PASSWORD", randomNum);
                            MqttManager.getInstance().publish("/ts/a/music/playpre/req/" + currentDeviceSn, 1,
                                    JsonUtil.parseMapToJson(param).getBytes(), false);
                        }
                    }, 10);
                    // Also sets mListBean, which the favourite check below reads; with no list,
                    // or one too short for the index, no track is set.
                    setText(mCurrentID);

                    // The main button mirrors the track's favourite flag only when there is no
                    // album item, since otherwise it stands for the album's favourite.
                    if (EmptyUtils.isEmpty(mAlbum_item) && mListBean != null) {
                        if (mListBean.getDirectory_focus() == 1) {
                            mShoucanIv.setSelected(true);
                        } else {
                            mShoucanIv.setSelected(false);
                        }
                    }

                } else {
                    ToastUtil.showToast(R.string.yijingshidiyishou);
                }
            }
        });
        mXiaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no list there is nothing to step to, so the tap is ignored.
                if (EmptyUtils.isEmpty(mAlumbList)) {
                    return;
                }

                // Next is allowed only below the last position. With 5 tracks, index 3 may move to
                // 4, but index 4 shows the toast.
                if (mCurrentID < mAlumbList.size() - 1) {
                    // The postfix increment logs the old index, and the map then holds the raised
                    // one.
                    Log.e(TAG, "" + mCurrentID++);
                    final HashMap<String, Object> param = new HashMap<>();
                    param.put("index", mCurrentID);
                    ThreadTask.getInstance().executorOtherThread(new Runnable() {
                        @Override
                        public void run() {
                            String randomNum = MyHelper.getRandomNum();
                            String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                            MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example",
                                    "MQTT_PASSWORD", randomNum);
                            MqttManager.getInstance().publish("/ts/a/music/playnext/req/" + currentDeviceSn, 1,
                                    JsonUtil.parseMapToJson(param).getBytes(), false);
                        }
                    }, 10);
                    setText(mCurrentID);


                    // Same mirroring as for previous: without an album item, the button follows
                    // the focus flag of the track setText just chose.
                    if (EmptyUtils.isEmpty(mAlbum_item)) {
                        if (mListBean.getDirectory_focus() == 1) {
                            mShoucanIv.setSelected(true);
                        } else {
                            mShoucanIv.setSelected(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(R.string.yijingshizuihouyishou);
                }
            }
        });

        mPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A selected play button means the device is reported as playing, so the tap sends
                // pause with a fixed payload. This click never changes the selection itself;
                // device events and the cover load do that.
                if (mPlayIv.isSelected()) {

                    ThreadTask.getInstance().executorOtherThread(new Runnable() {
                        @Override
                        public void run() {
                            String randomNum = MyHelper.getRandomNum();
                            String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                            MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example",
                                    "MQTT_PASSWORD", randomNum);
                            MqttManager.getInstance().publish("/ts/a/music/pause/req/" + currentDeviceSn, 1,
                                    "111".getBytes(), false);
                        }
                    }, 10);


                } else {
                    if (EmptyUtils.isEmpty(mAlumbList)) {
                        return;
                    }

                    // Otherwise the whole play request is sent again. All track urls are joined
                    // with '|' and the trailing separator is cut, so a, b, c give "a|b|c".
                    if (mCurrentID < mAlumbList.size()) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mAlumbList.size(); i++) {
                            sb.append(mAlumbList.get(i).getDirectory_url());
                            sb.append("|");
                        }
                        String playlist = sb.delete(sb.length() - 1, sb.length()).toString();
                        Log.e(TAG, "" + mCurrentID);
                        HashMap<String, Object> map = getPlayParams(playlist);

                        connect(JsonUtil.parseMapToJson(map));


                    } else {
                        ToastUtil.showToast(R.string.yijingshizuihouyishou);
                    }


                }


            }
        });


    }

    /**
     * Only one popup is shown at a time. It sits at the bottom of user_root_layout, dims the
     * background to half, closes on an outside touch, and its rows come from getChildView, because
     * this activity is passed as the view listener.
     */
    public void zhuanjiList(View view) {
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) return;
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.album_list_item_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.dialogAnim)
                .create();
        mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Scans the list for the given position. For an index in range it sets mListBean,
     * mDirectory_id and the name label. A negative or too-large index, or an empty list, changes
     * nothing, so the previous track stays shown.
     */
    public void setText(int currentID) {
        if (EmptyUtils.isEmpty(mAlumbList)) {
            return;
        }
        for (int i = 0; i < mAlumbList.size(); i++) {
            if (currentID == i) {
                mListBean = mAlumbList.get(i);
                mDirectory_id = mListBean.getDirectory_id();
                mCurrentPlayTv.setText(mAlumbList.get(i).getDirectory_name());
            }
        }
    }

    @NonNull
    @Override
    public PlayPresenter createPresenter() {
        return new PlayPresenter();
    }

    // Play request body: "playlist" (urls joined by '|'), "index", "album"
    @NonNull
    private HashMap<String, Object> getPlayParams(String playlist) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("playlist", playlist);
        map.put("index", mCurrentID);

        // The album value is chosen in order: a non-empty mAlbum_id, then the album item's subject
        // id, then "0". For example, a null mAlbum_id and subject id 7 give "7". The value is
        // always a string.
        if (EmptyUtils.isNotEmpty(mAlbum_id) && !mAlbum_id.isEmpty()) {
            map.put("album", "" + mAlbum_id);
        } else {
            if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                map.put("album", "" + mAlbum_item.getSubject_id());
            } else {
                map.put("album", "0");

            }
        }
        return map;
    }


    /**
     * On a worker thread this connects, subscribes to the device's /ts/d/ play, info, pause,
     * previous and next topics, and publishes the given JSON. The subscriptions are made again on
     * every call.
     */
    public void connect(final String json) {
        Log.e("aaaaaaaa", json);
        ThreadTask.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                String randomNum = MyHelper.getRandomNum();
                String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                MqttManager.getInstance().creatConnect(Constant.HOST, "mqtt-user@mail.example",
                        "MQTT_PASSWORD", randomNum);
                //订阅该设备的推送
                MqttManager.getInstance().subscribe("/ts/d/music/play/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/play/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/getinfo/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/pause/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playpre/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playpre/res/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/req/" + currentDeviceSn, 1);
                MqttManager.getInstance().subscribe("/ts/d/music/playnext/res/" + currentDeviceSn, 1);
                // The play request carries the JSON built by getPlayParams, e.g.
                // {"playlist":"a|b","index":1,"album":"7"}.
                MqttManager.getInstance().publish("/ts/a/music/play/req/" + currentDeviceSn, 1,
                        json.getBytes(), false);


                // The label is refreshed on the main thread because views may only be changed
                // there. This happens right after the publish, without waiting for any reply.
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
        // Binds the @BindView fields of this activity to the views of its content layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initBefore(Bundle bundle) {
        // Each extra may be missing, which leaves its field null; the later EmptyUtils checks
        // cover that. The cast to List is unchecked.
        mSingle_info = (SingleBean.ListBean) getIntent().getSerializableExtra("single_info");
        mAlumbList = (List<SingleBean.ListBean>) getIntent().getSerializableExtra("alumbList");
        mAlbum_item = (AlbumListBean.ListBean) getIntent().getSerializableExtra(
                "album_item");
        mMqtt_info = (PlayBean) getIntent().getSerializableExtra(
                "mqtt_info");
    }

    @Override
    public void initData() {
        StatusBarUtil.darkMode(this, true);
        //通知栏颜色字体调整
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }


        if (EmptyUtils.isNotEmpty(mSingle_info)) {
            mCurrentPlayTv.setText(mSingle_info.getDirectory_name());
        }

        // The album list is requested here, and getSingleListSuccess later reads its index from
        // mPlayBean, which is set on the next line.
        if (EmptyUtils.isNotEmpty(mMqtt_info)) {
            getPresenter().getSingleList(mMqtt_info.getAlbum(), 1);
            mPlayBean = mMqtt_info;
        }
        // The starting index is the position whose directory id equals mSingle_info's. If none
        // matches, mCurrentID keeps its earlier static value.
        if (EmptyUtils.isNotEmpty(mAlumbList)) {


            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mAlumbList.size(); i++) {
                if (mAlumbList.get(i).getDirectory_id() == mSingle_info.getDirectory_id()) {
                    mCurrentID = i;
                }
                sb.append(mAlumbList.get(i).getDirectory_url());
                sb.append("|");
            }
            String playlist = sb.delete(sb.length() - 1, sb.length()).toString();

            HashMap<String, Object> map = getPlayParams(playlist);
            Log.e(TAG, playlist);

            // The JSON is built before "classift" is added, so the device request has no such key.
            // nowClass gets the same map, with "album" and "classift" set to the same value.
            connect(JsonUtil.parseMapToJson(map));

            if (EmptyUtils.isNotEmpty(mAlbum_id) && !mAlbum_id.isEmpty()) {
                map.put("classift", "" + mAlbum_id);
            } else {
                if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                    map.put("classift", "" + mAlbum_item.getSubject_id());
                } else {
                    map.put("classift", "0");

                }
            }
           getPresenter().nowClass(map);

        }

    }

    /**
     * The last rotation loaded; each showAni call loads a new one.
     */
    private Animation operatingAnim;

    private void showAni(ImageView iv) {
        // Spins the cover with video_rotate_turn; the linear interpolator keeps the speed steady.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.video_rotate_turn);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv.startAnimation(operatingAnim);
    }

    public void stopAni(ImageView iv) {
        // Clearing the animation stops the spin and returns the view to its resting state.
        iv.clearAnimation();
    }

    @Override
    public void getChildView(View view, int layoutId) {
        // The popup calls this with its inflated layout, and the list is built over mAlumbList as
        // it stands at that moment.
        if (layoutId == R.layout.album_list_item_layout) {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            mPlaylistAdapter = new BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder>(R.layout.single_item_layout, mAlumbList) {

                @Override
                protected void convert(BaseViewHolder helper, final SingleBean.ListBean item) {
                    // Row numbers are 1-based, so the first track shows "1".
                    helper.setText(R.id.position_tv, String.valueOf(helper.getAdapterPosition() + 1));
                    helper.setText(R.id.name_tv, item.getDirectory_name());
                    ImageView shoucangIv = helper.getView(R.id.shoucang_iv);
                    // A filled star means focus 1; any other value shows it unselected.
                    if (item.getDirectory_focus() == 1) {
                        shoucangIv.setSelected(true);
                    } else {
                        shoucangIv.setSelected(false);

                    }

                    helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Tapping a row moves the index to that track by matching ids,
                            // rebuilds the '|' playlist and sends a play request. The popup stays
                            // open.
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mAlumbList.size(); i++) {
                                if (mAlumbList.get(i).getDirectory_id() == item.getDirectory_id()) {
                                    mCurrentID = i;
                                }
                                sb.append(mAlumbList.get(i).getDirectory_url());
                                sb.append("|");
                            }
                            String playlist = sb.delete(sb.length() - 1, sb.length()).toString();
                            HashMap<String, Object> map = getPlayParams(playlist);
                            Log.e(TAG, playlist);
                            connect(JsonUtil.parseMapToJson(map));

                        }
                    });
                    helper.getView(R.id.shoucan_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks this as a row favourite and remembers the row, so
                            // collectionSuccess flips that entry and redraws the list.
                            mIsSingle = true;
                            onclickItem = item;
                            getPresenter().collection(item.getDirectory_id(), 1);
                        }
                    });
                }
            };
            recyclerView.setAdapter(mPlaylistAdapter);
        }
    }

    /**
     * Created only when the popup is first filled. collectionSuccess reads it in the row-favourite
     * branch.
     */
    private BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder> mPlaylistAdapter;
    /**
     * Track currently shown, assigned only by setText.
     */
    private SingleBean.ListBean mListBean;

    @BindView(R.id.vodio_ll)
    LinearLayout mVodioLl;
    @BindView(R.id.video_sb_1)
    SeekBar mVideoSb1;
    @BindView(R.id.jindu_ll)
    LinearLayout mJinduLl;
    @BindView(R.id.jindu_sb_2)
    SeekBar mJinduSb2;
    /**
     * Latest play state, from the Intent or from a device reply; getSingleListSuccess takes its
     * index from here.
     */
    private PlayBean mPlayBean;

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        // The event data is cast to MqttMessageBean before the event code is checked.
        MqttMessageBean bean = (MqttMessageBean) eventCenter.getEventData();


        switch (eventCenter.getEventCode()) {


            case EventConstant.MQTT_INFO:
                String currentDeviceSn = CurrentDeviceHelper.getCurrentDeviceSn(CollectPlayActivity.this);
                // Exact match against the current serial: play replies, and previous and next
                // requests and replies, all carry a new play state.
                if (bean.getTopic().equals("/ts/d/music/play/res/" + currentDeviceSn)
                        || bean.getTopic().equals("/ts/d/music/playnext/req/" + currentDeviceSn)
                        || bean.getTopic().equals("/ts/d/music/playnext/res/" + currentDeviceSn)
                        || bean.getTopic().equals("/ts/d/music/playpre/req/" + currentDeviceSn)
                        || bean.getTopic().equals("/ts/d/music/playpre/res/" + currentDeviceSn)) {
                    mPlayBean = JsonUtil.parseJsonToBean(bean.getMessage(), PlayBean.class);


                    // When the reply is for the album already shown, only the index changes. The
                    // track label is refreshed and the cover loaded; the play button and spin are
                    // set only once the image is ready.
                    if (EmptyUtils.isNotEmpty(mAlbum_id) && mAlbum_id.equals(mPlayBean.getAlbum()
                    )) {
                        mCurrentID = mPlayBean.getIndex();
                        mAlbum_id = mPlayBean.getAlbum();
                        setText(mCurrentID);
                        // An image path starting with "http" is used as given; any other path is
                        // put after the CommonUrl.getPicUrl prefix. If loading fails, img_yinyue
                        // is shown.
                        Glide.with(this)
                                .load(mAlbum_item.getSubject_image().startsWith("http") ? mAlbum_item.getSubject_image() : com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/")
                                        + mAlbum_item.getSubject_image()).asBitmap().error(R.drawable.img_yinyue)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mImageIv.setImageBitmap(resource);
                                        mPlayIv.setSelected(true);
                                        showAni(mImageIv);


                                    }
                                });


                    } else {
                        // Album "0" stands for no album: no list is requested, and it shows playing.
                        if (!"0".equals(mPlayBean.getAlbum())) {
                            // A different album is stored and its tracks requested;
                            // getSingleListSuccess then sets index, label, cover and playing
                            // state.
                            mAlbum_id = mPlayBean.getAlbum();
                            getPresenter().getSingleList(mPlayBean.getAlbum(), 1);
                        } else {
                            mPlayIv.setSelected(true);
                            showAni(mImageIv);
                        }
                    }
                } else if (bean.getTopic().contains("/ts/d/music/pause/res/")) {
                    mPlayIv.setSelected(false);
                    stopAni(mImageIv);
                } else if (bean.getTopic().contains("/ts/d/music/play/req/")) {
                    mPlayIv.setSelected(true);
                    showAni(mImageIv);
                }

                break;
            default:
                break;

        }
    }


    @Override
    public void collectionSuccess() {
        // For a row favourite, each list entry with the tapped id is flipped: 0 becomes 1, and any
        // other value becomes 0.
        if (mIsSingle) {
            List<SingleBean.ListBean> data = mPlaylistAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getDirectory_id() == onclickItem.getDirectory_id()) {
                    if (data.get(i).getDirectory_focus() == 0) {
                        data.get(i).setDirectory_focus(1);
                    } else {
                        data.get(i).setDirectory_focus(0);
                    }
                }
            }
            // Redraws every row so the stars show the new flags.
            mPlaylistAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the album flag flips if an album item exists, else the shown track's flag
            // does. Here 1 becomes 0 and any other value becomes 1, and the main button follows
            // the new state.
            if (EmptyUtils.isNotEmpty(mAlbum_item)) {
                if (mAlbum_item.getSubject_focus() == 1) {
                    mAlbum_item.setSubject_focus(0);
                    mShoucanIv.setSelected(false);
                } else {
                    mAlbum_item.setSubject_focus(1);
                    mShoucanIv.setSelected(true);

                }
            } else {
                if (mListBean.getDirectory_focus() == 1) {
                    mListBean.setDirectory_focus(0);
                    mShoucanIv.setSelected(false);
                } else {
                    mListBean.setDirectory_focus(1);
                    mShoucanIv.setSelected(true);
                }

            }
        }


    }

    @Override
    public void getSingleListSuccess(SingleBean bean) {

        // The new list replaces the old one. The index comes from mPlayBean, so a state reporting
        // index 2 shows the third track.
        mAlumbList = bean.getList();
        mCurrentID = mPlayBean.index;
        if (EmptyUtils.isNotEmpty(mAlbum_item)) {
            // The subject id arrives as a string and is parsed, so "12" becomes 12. Name and image
            // are copied into the existing album item, or into a new one if there was none.
            mAlbum_item.setSubject_id(Integer.parseInt(bean.getData().getSubject_id()));
            mAlbum_item.setSubject_name(bean.getData().getSubject_name());
            mAlbum_item.setSubject_image(bean.getData().getSubject_image());
        } else {
            mAlbum_item = new AlbumListBean.ListBean();
            mAlbum_item.setSubject_id(Integer.parseInt(bean.getData().getSubject_id()));
            mAlbum_item.setSubject_name(bean.getData().getSubject_name());
            mAlbum_item.setSubject_image(bean.getData().getSubject_image());
        }

        setText(mCurrentID);
        // The cover uses the same rule as in onReceiverEvent: an "http" path as given, otherwise
        // the CommonUrl prefix plus the path.
        Glide.with(this)
                .load(bean.getData().getSubject_image().startsWith("http") ? bean.getData().getSubject_image() : com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/")
                        + bean.getData().getSubject_image()).asBitmap().error(R.drawable.img_yinyue)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mImageIv.setImageBitmap(resource);
                        mPlayIv.setSelected(true);
                        showAni(mImageIv);


                    }
                });


        // Playing is shown at once without waiting for the cover, and showAni runs again when the
        // image arrives, which restarts the spin.
        mPlayIv.setSelected(true);
        showAni(mImageIv);
    }
}
