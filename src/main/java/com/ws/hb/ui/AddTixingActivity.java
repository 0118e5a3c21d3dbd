/*
 * Screen for creating or editing a clock entry. It collects a name, an hour-and-minute time, a set
 * of repeat days and content text, and sends them through AddTixingPresenter. A ClockInfoBean
 * passed as the "info" intent extra puts it in edit mode, which changes the title and button text,
 * prefills the fields and makes the save button call updateTixing with the stored clock_id instead
 * of addClock. Six icons act as a single-choice category that becomes the numeric "bool" value. A
 * popup list backed by mAdapter toggles repeat days, whose positions become the "type" list. On
 * success the screen finishes and posts ADD_TIXING_SUCCESS on EventBus.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.lvfq.pickerview.TimePickerView;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.ClockInfoBean;
import com.ws.hb.entity.TestBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.TimeHelper;
import com.ws.hb.presenter.AddTixingPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.AddTixingView;
import com.ws.hb.weight.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AddTixingView so the presenter can report back through success. Implements
 * CommonPopupWindow.ViewInterface so the repeat-day popup's inflated view reaches getChildView.
 */
public class AddTixingActivity extends BaseAppActivity<AddTixingView, AddTixingPresenter> implements AddTixingView, CommonPopupWindow.ViewInterface {
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.time_ll)
    LinearLayout mTimeLl;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.chongfu_time_tv)
    TextView mChongfuTimeTv;
    @BindView(R.id.zidingyi_iv)
    ImageView mZidingyiIv;
    @BindView(R.id.qichuan_iv)
    ImageView mQichuanIv;
    @BindView(R.id.chifan_iv)
    ImageView mChifanIv;
    @BindView(R.id.heshui_iv)
    ImageView mHeshuiIv;
    @BindView(R.id.xishou_iv)
    ImageView mXishouIv;
    @BindView(R.id.shuijiao_iv)
    ImageView mShuijiaoIv;
    @BindView(R.id.user_root_layout)
    LinearLayout mUserRootLayout;
    @BindView(R.id.tixing_content_cet)
    ClearEditText mTixingContentCet;
    @BindView(R.id.shijian_cet)
    ClearEditText mShijianCet;
    @BindView(R.id.shijian_ll)
    LinearLayout mShijianLl;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.chongfu_time_ll)
    LinearLayout mChongfuTimeLl;
    /**
     * Holds one TestBean per entry of days, in the same order, so a bean's list position equals
     * the day index sent as a type value. Built by moniData and used as mAdapter's data.
     */
    private List<TestBean> mTestBeans;
    private BaseQuickAdapter<TestBean, BaseViewHolder> mAdapter;
    /**
     * Kept so that zhuanjiList can ignore a tap while the popup is already showing.
     */
    private CommonPopupWindow mCommonPopupWindow;
    /**
     * Read from the intent in initBefore. When non-empty the screen is in edit mode, and
     * getTopTitle, initCustomToolBar, initData, moniData and the save handler all branch on it.
     */
    private ClockInfoBean mInfo;
    /**
     * Name of a custom entry, restored into the name field when the custom icon is chosen again.
     * It stays empty unless edit mode loads an entry whose bool is 0.
     */
    private String mEvent = "";

    @Override
    public int getTopTitle() {
        // Edit mode gets the modify title; otherwise, including when no extra was passed, the add
        // title is used.
        if (EmptyUtils.isNotEmpty(mInfo)) {
            return R.string.xiugaitixing;
        }
        return R.string.tianjiatixing;
    }

    @Override
    protected void initCustomToolBar(View rootView) {
        super.initCustomToolBar(rootView);
        // Labels the toolbar_comp button by mode; both modes share one click handler that
        // validates and then submits.
        TextView textView = rootView.findViewById(R.id.toolbar_comp);
        textView.setVisibility(View.VISIBLE);
        if (EmptyUtils.isNotEmpty(mInfo)) {
            textView.setText(R.string.xiugai);
        } else {
            textView.setText(R.string.baocun);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a toast: the name
                // (only for the custom icon, index 5), then time, repeat days, and content. Preset
                // icons skip the name check because choosing one writes a preset name into the
                // field.
                if (getSelect() == 5) {
                    if (EmptyUtils.isEmpty(mShijianCet.getText().toString())) {
                        ToastUtil.showToast(R.string.qingshurruxuyaotianjiadeshijian);
                        return;
                    }
                }
                if (EmptyUtils.isEmpty(mTimeTv.getText().toString())) {
                    ToastUtil.showToast(R.string.qingxuanzeshijian);
                    return;
                }
                if (EmptyUtils.isEmpty(mChongfuTimeTv.getText().toString())) {
                    ToastUtil.showToast(R.string.qingxuanzechongfushijian);
                    return;
                }
                if (EmptyUtils.isEmpty(mTixingContentCet.getText().toString())) {
                    ToastUtil.showToast(R.string.qingshurutixingneirong);
                    return;
                }
                // Both branches build the same map from the visible fields; only edit mode adds
                // clock_id and calls updateTixing, while add mode calls addClock.
                if (EmptyUtils.isNotEmpty(mInfo)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("clock_name", mShijianCet.getText().toString());//名称
                    map.put("clock_time", mTimeTv.getText().toString());
                    map.put("content", mTixingContentCet.getText().toString());
                    // Converts the getSelect position into the code that getEvent reads back. For
                    // example, mChifanIv gives position 1, which is sent as bool 2, and
                    // getEvent(2) returns mChifanIv again; custom (position 5) is sent as 0.
                    switch (getSelect()) {
                        case 0:
                            map.put("bool", 1);
                            break;
                        case 1:
                            map.put("bool", 2);
                            break;
                        case 2:
                            map.put("bool", 3);
                            break;
                        case 3:
                            map.put("bool", 4);
                            break;
                        case 4:
                            map.put("bool", 5);
                            break;
                        case 5:
                            map.put("bool", 0);
                            break;
                    }
                    map.put("clock_id", mInfo.getData().getClock_id());

                    UserInfoUtils.putTokenAndMemberId(map);
                    // Both branches add the position of every switched-on entry, so types lists
                    // them in days order. For example, the second and fourth entries switched on
                    // give [1, 3], and the first entry alone gives [0].
                    List<Integer> types = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).isSwitch_1() && "每天".equals(mAdapter.getData().get(i).getTime())) {
                            types.add(i);
                        } else if (mAdapter.getData().get(i).isSwitch_1()) {
                            types.add(i);
                        }
                    }
                    map.put("type", types);
                    // The device id comes from CurrentDeviceHelper and is sent as product_id in
                    // both modes.
                    int currentDeviceID = CurrentDeviceHelper.getCurrentDeviceID(AddTixingActivity.this);
                    map.put("product_id", currentDeviceID);
                    getPresenter().updateTixing(map);
                } else {
                    // Same keys as the edit branch, minus clock_id, since no stored entry exists
                    // yet.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("clock_name", mShijianCet.getText().toString());//名称
                    map.put("clock_time", mTimeTv.getText().toString());
                    map.put("content", mTixingContentCet.getText().toString());
                    switch (getSelect()) {
                        case 0:
                            map.put("bool", 1);
                            break;
                        case 1:
                            map.put("bool", 2);
                            break;
                        case 2:
                            map.put("bool", 3);
                            break;
                        case 3:
                            map.put("bool", 4);
                            break;
                        case 4:
                            map.put("bool", 5);
                            break;
                        case 5:
                            map.put("bool", 0);
                            break;
                    }
                    int currentDeviceID = CurrentDeviceHelper.getCurrentDeviceID(AddTixingActivity.this);
                    map.put("product_id", currentDeviceID);
                    UserInfoUtils.putTokenAndMemberId(map);
                    List<Integer> types = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).isSwitch_1() && "每天".equals(mAdapter.getData().get(i).getTime())) {
                            types.add(i);
                        } else if (mAdapter.getData().get(i).isSwitch_1()) {
                            types.add(i);
                        }
                    }
                    map.put("type", types);
                    getPresenter().addClock(map);
                }
            }
        });
    }

    /**
     * Position in this array is the type value exchanged with the presenter and with
     * ClockInfoBean. The first entry is treated specially by the popup: switching it on clears all
     * the others.
     */
    String[] days = {"每天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};

    /**
     * Maps a stored bool code to its icon: 0 is custom, and 1 to 5 are the presets in getSelect
     * order. Any other code falls back to the custom icon, and in initData it then selects custom
     * without showing the name row.
     */
    public ImageView getEvent(int event) {
        switch (event) {
            case 0:
                return mZidingyiIv;
            case 1:
                return mQichuanIv;
            case 2:
                return mChifanIv;
            case 3:
                return mHeshuiIv;
            case 4:
                return mXishouIv;
            case 5:
                return mShuijiaoIv;
        }
        return mZidingyiIv;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.add_tixing_layout;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // Yields null when the extra is absent, which leaves the screen in add mode.
        mInfo = (ClockInfoBean) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initData() {
        // Default category and name for add mode; the edit-mode branch below overrides both
        // through setSelect.
        mQichuanIv.setSelected(true);
        mShijianCet.setText(R.string.qichuang);
        // moniData reads mInfo, so it relies on initBefore having run. initRecyclerview needs
        // mTestBeans, so the order of these two calls matters.
        mTestBeans = moniData();
        initRecyclerview();
        if (EmptyUtils.isNotEmpty(mInfo)) {
            mTimeTv.setText(mInfo.getData().getClock_time());
            StringBuilder stringBuilder = new StringBuilder();
            // Each saved type value indexes days directly, so it must be 0 to 7; a larger value
            // throws. Names are appended with no separator, so types 1 and 3 show as the two day
            // names run together.
            for (int i = 0; i < mInfo.getData().getType().size(); i++) {
                stringBuilder.append(days[mInfo.getData().getType().get(i)]);
            }
            mChongfuTimeTv.setText(stringBuilder);
            mTixingContentCet.setText(mInfo.getData().getContent());
            // A bool of 0 marks a custom entry. Its name is remembered in mEvent and its editable
            // name row is shown.
            if (mInfo.getData().getBool() == 0) {
                mEvent = mInfo.getData().getClock_name();
                mShijianCet.setText(mInfo.getData().getClock_name());
                mShijianLl.setVisibility(View.VISIBLE);
                setSelect(mZidingyiIv);
            } else {
                // For example, a stored bool of 3 selects mHeshuiIv and clears the other icons.
                ImageView imageView = getEvent(mInfo.getData().getBool());
                mShijianCet.setText(mInfo.getData().getClock_name());
                setSelect(imageView);
            }
        }
    }


    private void initRecyclerview() {
        // The adapter is only built here. It is attached to a RecyclerView in getChildView when
        // the popup inflates, and it keeps the switch state across popup openings because mAdapter
        // is reused.
        mAdapter = new BaseQuickAdapter<TestBean, BaseViewHolder>(R.layout.single_item_layout, mTestBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TestBean item) {
                helper.setVisible(R.id.position_tv, false);
                helper.setText(R.id.name_tv, item.getTime());
                ImageView view = helper.getView(R.id.shoucang_iv);
                view.setImageResource(R.drawable.select_time_button);
                // The selected state drives the select_time_button drawable, so a row's look
                // follows its bean's switch.
                if (item.isSwitch_1()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean switch_1 = item.isSwitch_1();
                        item.setSwitch_1(!switch_1);
                        List<TestBean> data = mAdapter.getData();
                        // Choosing the first entry makes it exclusive. The text shows its name
                        // when it is switched on and is cleared when it is switched off, and the
                        // loop keeps only that entry on when it is on.
                        if ("每天".equals(item.getTime())) {
                            mChongfuTimeTv.setText(item.isSwitch_1() ? item.getTime() : "");
                            // Every other entry is switched off. If the first entry was just
                            // switched off, nothing stays on.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isSwitch_1() && "每天".equals(data.get(i).getTime())) {
                                    data.get(i).setSwitch_1(true);
                                } else {
                                    data.get(i).setSwitch_1(false);
                                }
                            }

                        } else {
                            // Toggling any other entry switches the first entry off. The loop
                            // joins the names of the entries still on, each followed by a comma.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isSwitch_1() && "每天".equals(data.get(i).getTime())) {
                                    data.get(i).setSwitch_1(false);
                                } else if (data.get(i).isSwitch_1()) {
                                    stringBuilder.append(data.get(i).getTime());
                                    stringBuilder.append(",");
                                }
                            }
                            if (stringBuilder.toString().length() > 0) {
                                // Drops the trailing comma. For example, two entries on build
                                // "A,B," and display "A,B"; with none on the text is cleared,
                                // which later blocks saving.
                                mChongfuTimeTv.setText(stringBuilder.delete(stringBuilder.toString().length() - 1, stringBuilder.toString().length()));
                            } else {
                                mChongfuTimeTv.setText("");
                            }

                        }
                        // Redraws every row, because the loops above may have changed beans other
                        // than the one clicked.
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    private List<TestBean> moniData() {
        List<TestBean> data = new ArrayList<TestBean>();
        // With no mInfo every bean starts switched off. In edit mode a bean is switched on when
        // its index appears anywhere in the saved type list, and duplicate values have no extra
        // effect.
        for (int i = 0; i < days.length; i++) {
            TestBean testBean = new TestBean();
            testBean.setTime(days[i]);
            data.add(testBean);
            if (EmptyUtils.isNotEmpty(mInfo)) {
                for (int j = 0; j < mInfo.getData().getType().size(); j++) {
                    if (i == mInfo.getData().getType().get(j)) {
                        testBean.setSwitch_1(true);
                    }
                }

            }
        }
        return data;
    }

    @OnClick(R.id.time_ll)
    public void selectTime() {
        // Shows an hour-and-minute picker formatted "HH:mm". The chosen string goes into mTimeTv,
        // which is sent as clock_time unchanged.
        TimeHelper.YanghuPicker(getActivity(), TimePickerView.Type.HOURS_MINS, "HH:mm", new TimeHelper.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                mTimeTv.setText(time);
            }
        });
    }

    @OnClick(R.id.chongfu_time_ll)
    public void chongfuTime() {
        zhuanjiList(null);
    }

    public void zhuanjiList(View view) {
        // Returns early so repeated taps do not stack popups while one is open.
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) {
            return;
        }
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.album_list_item_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        // Opens full-width, dims the background to half, and can be dismissed by touching outside.
        // It is anchored to the bottom of the root layout.
        mCommonPopupWindow.showAtLocation(findViewById(R.id.user_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @NonNull
    @Override
    public AddTixingPresenter createPresenter() {
        return new AddTixingPresenter();
    }

    @Override
    protected void onReceiverEvent(EventCenter event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getLoadingTargeView() {
        // Returns null; no loading view target is given.
        return null;
    }

    @Override
    public void getChildView(View view, int layoutId) {
        // Called back with the popup's inflated view. For the repeat-day layout it attaches the
        // shared mAdapter to a vertical list, so toggles made there update the beans read by the
        // save handler.
        if (layoutId == R.layout.album_list_item_layout) {
            RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(mAdapter);
        }
    }

    @OnClick({R.id.zidingyi_ll, R.id.qichuan_ll, R.id.chifan_ll, R.id.heshui_ll, R.id.xishou_ll, R.id.shuijiao_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zidingyi_ll:
                // Acts only when custom is not already selected. It restores the remembered custom
                // name (empty in add mode) and shows the name row, which the save handler then
                // requires to be non-empty.
                if (!mZidingyiIv.isSelected()) {
                    mShijianCet.setText(mEvent);
                    setSelect(mZidingyiIv);
                    mShijianLl.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.qichuan_ll:
                if (!mQichuanIv.isSelected()) {
                    mShijianCet.setText(R.string.qichuang);
                    setSelect(mQichuanIv);
                }
                 // Each preset branch hides the custom name row even when that preset was already
                 // selected. The name field still holds the preset name and is sent as clock_name.
                 mShijianLl.setVisibility(View.GONE);
                break;
            case R.id.chifan_ll:
                if (!mChifanIv.isSelected()) {
                    mShijianCet.setText(R.string.chifan);
                    setSelect(mChifanIv);
                }
                mShijianLl.setVisibility(View.GONE);
                break;
            case R.id.heshui_ll:
                if (!mHeshuiIv.isSelected()) {
                    mShijianCet.setText(R.string.heshui);
                    setSelect(mHeshuiIv);
                }
                 mShijianLl.setVisibility(View.GONE);
                break;
            case R.id.xishou_ll:
                if (!mXishouIv.isSelected()) {
                    mShijianCet.setText(R.string.xishou);
                    setSelect(mXishouIv);
                }
                 mShijianLl.setVisibility(View.GONE);
                break;
            case R.id.shuijiao_ll:
                if (!mShuijiaoIv.isSelected()) {
                    mShijianCet.setText(R.string.shuijiao);
                    setSelect(mShuijiaoIv);
                }
                 mShijianLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the first selected icon's position in this order, which the save handler maps to
     * bool. If nothing is selected it returns 0, the same as the first preset.
     */
    public int getSelect() {
        List<ImageView> list = new ArrayList<>();
        list.add(mQichuanIv);
        list.add(mChifanIv);
        list.add(mHeshuiIv);
        list.add(mXishouIv);
        list.add(mShuijiaoIv);
        list.add(mZidingyiIv);

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears the other five icons before selecting the given one, so all changes made through this
     * method leave exactly one selected. An id that is not one of the six changes nothing.
     */
    public void setSelect(ImageView imageview) {
        switch (imageview.getId()) {
            case R.id.qichuan_iv:
                mChifanIv.setSelected(false);
                mHeshuiIv.setSelected(false);
                mXishouIv.setSelected(false);
                mShuijiaoIv.setSelected(false);
                mZidingyiIv.setSelected(false);
                mQichuanIv.setSelected(true);
                break;
            case R.id.chifan_iv:
                mQichuanIv.setSelected(false);
                mHeshuiIv.setSelected(false);
                mXishouIv.setSelected(false);
                mShuijiaoIv.setSelected(false);
                mZidingyiIv.setSelected(false);
                mChifanIv.setSelected(true);
                break;
            case R.id.heshui_iv:
                mQichuanIv.setSelected(false);
                mChifanIv.setSelected(false);
                mXishouIv.setSelected(false);
                mShuijiaoIv.setSelected(false);
                mZidingyiIv.setSelected(false);
                mHeshuiIv.setSelected(true);
                break;
            case R.id.xishou_iv:
                mQichuanIv.setSelected(false);
                mChifanIv.setSelected(false);
                mHeshuiIv.setSelected(false);
                mShuijiaoIv.setSelected(false);
                mZidingyiIv.setSelected(false);
                mXishouIv.setSelected(true);
                break;
            case R.id.shuijiao_iv:
                mQichuanIv.setSelected(false);
                mChifanIv.setSelected(false);
                mHeshuiIv.setSelected(false);
                mXishouIv.setSelected(false);
                mZidingyiIv.setSelected(false);
                mShuijiaoIv.setSelected(true);
                break;
            case R.id.zidingyi_iv:
                mQichuanIv.setSelected(false);
                mChifanIv.setSelected(false);
                mHeshuiIv.setSelected(false);
                mXishouIv.setSelected(false);
                mShuijiaoIv.setSelected(false);
                mZidingyiIv.setSelected(true);

                break;
        }

    }

    @Override
    public void success() {
        // Finishes this screen, then posts ADD_TIXING_SUCCESS on the default EventBus so
        // subscribers elsewhere can react to the saved entry.
        finish();
        EventBus.getDefault().post(new EventCenter(EventConstant.ADD_TIXING_SUCCESS));
    }
}
