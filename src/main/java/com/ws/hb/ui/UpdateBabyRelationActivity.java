/*
 * Builds five relation choices when the screen starts and shows them in a popup list under the
 * ll_1 row when the arrow image is tapped. The button then sends the chosen index to the
 * presenter, with the account, the token, the current device id and the "id" intent extra. The
 * choice is kept in two places: the switch_1 flag on each TestBean and the text of mGuangxiCet.
 * complete() checks the text first and then reads the flags. initBefore must fill mList before the
 * popup opens, because getChildView hands that same list to the adapter. On success the screen is
 * closed and UPDATE_BABY_RELATION_SUCCESS is posted on EventBus.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.Event.EventCenter;
import com.base.library.util.CacheActivity;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.base.library.weight.CommonPopupWindow;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.TestBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.UpdateBabyRelationPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.UpdateBabyRelationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Lets the user pick one entry of relationNames from a dropdown and submits that entry's index as
 * "relation".
 */
public class UpdateBabyRelationActivity extends BaseAppActivity<UpdateBabyRelationView, UpdateBabyRelationPresenter> implements UpdateBabyRelationView, CommonPopupWindow.ViewInterface {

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
    @BindView(R.id.guangxi_cet)
    TextView mGuangxiCet;
    @BindView(R.id.xiangxia_iv)
    ImageView mXiangxiaIv;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.btn)
    Button mBtn;
    /**
     * Taken from the "id" intent extra, or -1 when the extra is absent, and sent unchanged under
     * "id" by complete().
     */
    private int mId;
    /**
     * Set again on every tap of the arrow, so it always refers to the latest popup; the list click
     * handler uses it to dismiss that popup.
     */
    private CommonPopupWindow mCommonPopupWindow;

    /**
     * Holds one TestBean per relationNames entry. switch_1 marks the current pick.
     */
    private List<TestBean> mList;
    private String relationNames[] = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "其他"};

    @Override
    public int getTopTitle() {

        return R.string.chengyuan_guangli;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        mId = getIntent().getIntExtra("id", -1);
        // Fills mList here so the list exists before any popup can be opened.
        initView();
    }

    private void initView() {
        TestBean bean;
        mList = new ArrayList<>();
        // Ids follow array order, so entry i gets id i. Reordering relationNames changes the number
        // complete() sends.
        for (int i = 0; i < relationNames.length; i++) {
            bean = new TestBean();
            bean.setName(relationNames[i]);
            bean.setId(i);
            mList.add(bean);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.update_baby_relation_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @NonNull
    @Override
    public UpdateBabyRelationPresenter createPresenter() {
        return new UpdateBabyRelationPresenter();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and wires the xiangxia and complete click handlers; those
        // fields stay null until this line runs.
        ButterKnife.bind(this);
    }

    @Override
    public void updateSuccess() {
        // Closes this screen through CacheActivity, then posts the success event so any subscriber
        // can react to the new relation.
        CacheActivity.finishSingleActivityByClass(UpdateBabyRelationActivity.class);
        EventBus.getDefault().post(new EventCenter(EventConstant.UPDATE_BABY_RELATION_SUCCESS));
    }

    @OnClick(R.id.xiangxia_iv)
    public void xiangxia() {
        showConpleteDialog();
    }

    public void showConpleteDialog() {

        // 创建并显示popWindow
        mCommonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.add_member_item)
                .setWidthAndHeight(mGuangxiCet.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Anchored below mLl1 with no x or y offset.
        mCommonPopupWindow.showAsDropDown(mLl1, 0, 0, Gravity.BOTTOM);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the add_member_item layout is filled; for any other layout this method does
        // nothing.
        if (layoutResId == R.layout.add_member_item) {
            RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(manager);

            // The adapter wraps mList itself, so flags set in the click handler land on the same
            // beans that complete() scans later.
            recyclerview.setAdapter(new BaseQuickAdapter<TestBean, BaseViewHolder>(R.layout.memer_layout, mList) {
                @Override
                protected void convert(BaseViewHolder helper, TestBean item) {

                    helper.setText(R.id.member_name_tv, item.getName());

                    // A new listener is attached each time a row is bound, so a recycled row
                    // always acts on the item it currently shows.
                    helper.getView(R.id.member_name_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Selects the tapped entry, then clears every entry whose name
                            // differs, so only the tapped one stays selected.
                            item.setSwitch_1(true);

                            for (int i = 0; i < mList.size(); i++) {

                                // Matching is by name, so two entries with the same name would
                                // both stay flagged; the names in relationNames are all different.
                                if (!item.getName().equals(mList.get(i).getName())) {
                                    mList.get(i).setSwitch_1(false);
                                }
                            }

                            // The chosen name goes into mGuangxiCet only while the popup is
                            // showing; otherwise the flags change but the text stays as it was.
                            if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) {
                                mCommonPopupWindow.dismiss();
                                mGuangxiCet.setText(item.getName());
                            }
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.btn)
    public void complete() {

        // Blank text means nothing has been picked yet, because in this class only a list tap
        // writes to mGuangxiCet.
        if (EmptyUtils.isEmpty(mGuangxiCet.getText().toString().trim())) {
            ToastUtil.showToast(R.string.qingxuanzeyubaobaodeguangxi);
            return;
        }

        // Fallback used when no entry has switch_1 set: 4, the last index of relationNames.
        int id = 4;
        // The first flagged entry wins. For example, picking "妈妈" flags index 1, so 1 is sent as
        // "relation".
        for (int i = 0; i < mList.size(); i++) {

            if(mList.get(i).isSwitch_1()){
               id =  mList.get(i).getId();
               break;
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        // requireNonNull throws a NullPointerException when no user info is stored, and then no
        // request is sent.
        map.put("account", Objects.requireNonNull(UserInfoUtils.getUserInfo(this))
                .getAccount());
        map.put("token", Objects.requireNonNull(UserInfoUtils.getUserInfo(this))
                .getToken());
        map.put("relation", id);
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(this));
        map.put("id", mId);
        // The map goes to the presenter; updateSuccess is the callback this view provides for a
        // successful result.
        getPresenter().updateName(map);
    }

}
