/*
 * Shows a list of SingleBean.ListBean entries passed in through the "single_info" intent extra,
 * reloads it through the presenter on pull-down, toggles a per-entry focus flag, and opens
 * CollectPlayActivity for a tapped row. initBefore must read the extra before initView builds the
 * adapter, because the adapter's first data is that bean's list. The presenter calls back into
 * getDataSuccess with a fresh list after a refresh and into collectionSuccess after a focus
 * request. Both rewrite the adapter's data, and collectionSuccess relies on onClickItem having
 * been set by the focus click that started the request.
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
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.R;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.presenter.RecordLIstPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.RecordLIstView;

import java.io.Serializable;
import java.util.List;

public class RecordListActivity extends BaseAppActivity<RecordLIstView,RecordLIstPresenter> implements RecordLIstView {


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

    @BindView(R.id.line_1)
    View mLine1;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;

    @BindView(R.id.hint_tv)
    TextView mHintTv;

    /**
     * Bean read from the intent; its list is the adapter's initial data, so it must be non-null by
     * the time initView runs.
     */
    private SingleBean mSingle_info;
    private BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Entry whose focus control was clicked last; collectionSuccess matches rows against its
     * directory id.
     */
    private SingleBean.ListBean onClickItem;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.record_list_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        // The row click below launches CollectPlayActivity with this same key, but there it
        // carries a single ListBean rather than a SingleBean.
        mSingle_info =  (SingleBean)getIntent().getSerializableExtra("single_info");

    }

    @Override
    public void initData() {

           initView();
    }

    private void initView() {
        mLine1.setVisibility(View.GONE);


        //下拉刷新
        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(this));
        // Pulling down asks the presenter for a new list; the spinner is stopped by finishRefresh
        // in getDataSuccess.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getPlayList();
            }
        });



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);

        mAdapter = new BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder>(R.layout.single_item_layout,mSingle_info.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, final SingleBean.ListBean item) {
                helper.setText(R.id.name_tv,item.getDirectory_name());
                // The shown rank is 1-based: the row at adapter position 0 displays "1".
                helper.setText(R.id.position_tv,String.valueOf(helper.getAdapterPosition()+1));
                final ImageView view = helper.getView(R.id.shoucang_iv);
                // A focus value of 0 shows the icon unselected; any other value shows it selected.
                if (item.getDirectory_focus() == 0){
                    view.setSelected(false);
                }else {
                    view.setSelected(true);
                }


                // The icon flips at once and the request is sent; the row's directory_focus field
                // is only flipped later in collectionSuccess, which then redraws every row from
                // the data. The second argument is 1 whatever the current state.
                helper.getView(R.id.shoucan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                           onClickItem = item;
                           getPresenter().collection(item.getDirectory_id(),1);
                           boolean selected = view.isSelected();
                           view.setSelected(!selected);
                    }
                });

                helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes the adapter's current list with the tapped item, so the next
                        // screen gets what the last refresh loaded rather than the list from the
                        // intent.
                        List<SingleBean.ListBean> data = mAdapter.getData();
                        Router.newIntent(RecordListActivity.this)
                                .putSerializable("single_info",item)
                                .putSerializable("alumbList",(Serializable) data)
                                .to(CollectPlayActivity.class)
                                .launch();
                    }
                });

            }
        };

        mRecyclerview.setAdapter(mAdapter);

    }

    @Override
    public int getTopTitle() {
        return R.string.bofangjilu;
    }

    @Override
    public void initListener() {

    }

    @Override
    @NonNull
    public RecordLIstPresenter createPresenter() {
        return new RecordLIstPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public void getDataSuccess(SingleBean singleBean) {

        // Stops the refresh animation first; an empty list shows the hint text, otherwise the hint
        // is hidden, and the adapter's data is replaced in both cases.
        mRefreshView.finishRefresh();
        if (EmptyUtils.isNotEmpty(singleBean.getList())) {
            mHintTv.setVisibility(View.GONE);
        }else {
            mHintTv.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(singleBean.getList());

    }

    @Override
    public void collectionSuccess() {
        // Every row sharing the clicked entry's directory id has its focus flipped: 0 becomes 1
        // and any non-zero value becomes 0, e.g. focus 1 becomes 0. notifyDataSetChanged then
        // redraws all rows so the icons match the data.
        List<SingleBean.ListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDirectory_id() == onClickItem.getDirectory_id()){
                if (data.get(i).getDirectory_focus() == 0){
                    data.get(i).setDirectory_focus(1);
                }else {
                    data.get(i).setDirectory_focus(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
