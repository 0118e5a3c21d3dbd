/*
 * Shows a list of clock entries loaded through the presenter. Each row can have its status
 * switched on the server, be marked locally, or be opened for editing, and the marked rows can be
 * deleted after a confirmation dialog. Requests go out through getPresenter(), and results come
 * back through the TixingView callbacks getClockSuccess, success, getClockInfoSuccess and
 * delSuccess. mItem and onclickItem record which row started a request, so each callback depends
 * on the click that came before it. A pull to refresh, an add event and a finished delete all
 * reload the list with getClockList.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.ClockInfoBean;
import com.ws.hb.entity.ClockListBean;
import com.ws.hb.entity.TestBean;
import com.ws.hb.presenter.TixingPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.TixingView;

import java.util.ArrayList;
import java.util.List;

public class TixingActivity extends BaseAppActivity<TixingView, TixingPresenter> implements TixingView {
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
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
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.quanxuan_tv)
    TextView mQuanxuanTv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;
    private boolean mIsSelect;

    /**
     * Only the ADD_TIXING_SUCCESS code triggers a reload; every other event code is ignored.
     */
    @Override
    protected void onReceiverEvent(EventCenter event) {
        // Reload the clock list when event code 10 is received
        if (event.getEventCode() == EventConstant.ADD_TIXING_SUCCESS) {
            getPresenter().getClockList();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.tixing_layout_activity;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // getClockSuccess writes into mAdapter, which initView creates on the next line, so the
        // list result has to arrive after this method returns.
        getPresenter().getClockList();
        initView();
    }

    /**
     * Builds ten TestBean objects with times "0:00" through "9:00".
     */
    private List<TestBean> moniData() {
        List<TestBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TestBean bean = new TestBean();
            bean.setTime(i + ":00");
            list.add(bean);
        }
        return list;
    }

    private void initView() {

        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(this));
        // A pull to refresh reloads the list, and getClockSuccess calls finishRefresh to stop the
        // header.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getClockList();

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        // The adapter starts with null data and is filled later by setNewData. The switch_2 image
        // reflects the server status, and the switch_1 image reflects the local mark used by
        // select-all and delete.
        mAdapter = new BaseQuickAdapter<ClockListBean.ListBean, BaseViewHolder>(R.layout.time_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, ClockListBean.ListBean item) {
                ImageView switch_2_iv = helper.getView(R.id.switch_2_iv);
                // Only a status of exactly 1 shows as selected; any other value shows as
                // unselected.
                if (item.getStatus()==1) {
                    switch_2_iv.setSelected(true);
                } else {
                    switch_2_iv.setSelected(false);
                }

                ImageView switch_1_iv = helper.getView(R.id.switch_1_iv);
                if (item.isIs_switch_1()) {
                    switch_1_iv.setSelected(true);
                } else {
                    switch_1_iv.setSelected(false);
                }
                helper.setText(R.id.time_tv, item.getClock_time());
                helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is saved so that getClockInfoSuccess can copy its clock_id into
                        // the returned details.
                        mItem = item;
                        getPresenter().getClockInfo(item.getClock_id());

                    }
                });
                helper.getView(R.id.switch_1_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking only flips local data and sends no request; notifyDataSetChanged
                        // rebinds the rows so the image's selected state follows the change.
                        boolean is_switch_1 = item.isIs_switch_1();
                        item.setIs_switch_1(!is_switch_1);
                        notifyDataSetChanged();
                    }
                });
                helper.getView(R.id.switch_2_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request asks for the opposite state, so 1 sends 0 and any other
                        // value sends 1. The local status is left unchanged until success() flips
                        // it.
                        onclickItem=item;
                        if (item.getStatus()==1) {
                            getPresenter().clockStatus(item.getClock_id(),0);
                        } else {
                            getPresenter().clockStatus(item.getClock_id(),1);
                        }
                    }
                });
            }
        };
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initCustomToolBar(View view) {
        super.initCustomToolBar(view);
        // The right-hand toolbar text opens AddTixingActivity with no extras, while
        // getClockInfoSuccess opens the same screen with an "info" extra.
        TextView mRightView = view.findViewById(R.id.toolbar_comp);
        mRightView.setText(R.string.tianjia);
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(TixingActivity.this)
                        .to(AddTixingActivity.class)
                        .launch();

            }
        });
    }

    @Override
    public void initListener() {
        // The button's own selected state decides the direction, not the rows' marks. For example,
        // if the user marks all rows, unmarks one by hand and taps again, every mark is cleared.
        mQuanxuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ClockListBean.ListBean> data = mAdapter.getData();
                if (mQuanxuanTv.isSelected()) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIs_switch_1(false);
                    }
                    mQuanxuanTv.setSelected(false);
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIs_switch_1(true);
                    }
                    mQuanxuanTv.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ClockListBean.ListBean> data = mAdapter.getData();
                // Holds the clock_id of every marked row. anyMarked becomes true exactly when this list
                // is non-empty. With nothing marked, a toast is shown and no dialog opens.
                final List<Integer> clockIds = new ArrayList<>();
                boolean anyMarked=false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isIs_switch_1()) {
                         anyMarked=true;
                        clockIds.add(data.get(i).getClock_id());
                    }
                }
                if(anyMarked) {
                    // onLeft does nothing, so the marks stay in place; only onRight sends the
                    // collected ids.
                    DialogUtil.showmyDialog(TixingActivity.this, "提示", "是否删除选中的闹钟", "取消", "确定", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {

                            // clockIds is final, so the listener captures the list exactly as it
                            // was when the delete button was tapped.
                            getPresenter().delClock(clockIds, 2);
                        }
                    });
                }else{
                    ToastUtil.showToast(R.string.qingxuanzexuyaoshanchu);
                }

            }
        });
    }

    /**
     * This is created in initView, and every callback that reads it depends on initView having run
     * first.
     */
    private BaseQuickAdapter<ClockListBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Set by a row click and read in getClockInfoSuccess.
     */
    private ClockListBean.ListBean mItem;
    /**
     * Set by a switch_2 click and read in success(), which has no other way to tell which row was
     * changed.
     */
    private ClockListBean.ListBean onclickItem;

    @Override
    @NonNull
    public TixingPresenter createPresenter() {
        return new TixingPresenter();
    }

    @Override
    public int getTopTitle() {
        return R.string.haoxiwangyangcheng;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the @BindView fields in the window's view tree, so the content
        // layout must already be set when it runs.
        ButterKnife.bind(this);
    }

    @Override
    public void getClockSuccess(ClockListBean clockListBean) {
        // The refresh is finished before the empty check, so the header stops even when no data
        // comes back.
        mRefreshView.finishRefresh();
        if (EmptyUtils.isNotEmpty(clockListBean)) {

            // The whole list is replaced, so all local marks from the previous data are dropped.
            mAdapter.setNewData(clockListBean.getList());
        }

    }

    @Override
    public void success() {
        // Flips the status of every row whose clock_id matches onclickItem, to match the value
        // that was sent. For example, a row with status 1 becomes 0.
        List<ClockListBean.ListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getClock_id()==onclickItem.getClock_id()) {
                if (data.get(i).getStatus()==1){
                    data.get(i).setStatus(0);
                }else{
                    data.get(i).setStatus(1);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getClockInfoSuccess(ClockInfoBean clockBean) {
        // The returned details get the clicked row's id before they are passed on as the "info"
        // extra.
        clockBean.getData().setClock_id(mItem.getClock_id());
        Router.newIntent(this)
                .to(AddTixingActivity.class)
                .putSerializable("info", clockBean)
                .launch();

    }

    @Override
    public void delSuccess() {
        // Reloading after a delete replaces the data, which also clears the marks on the rows that
        // remain.
        if(EmptyUtils.isNotEmpty(mRefreshView)){
            getPresenter().getClockList();
        }
    }


}
