/*
 * Shows a paged, pull-to-refresh list of SingleBean.ListBean items in one of two modes, chosen by
 * whether setType gave a non-empty mtype. Collection mode loads a list of collected albums as soon
 * as it is created and allows deleting a row with a long press. Search mode waits for onRefresh
 * with a search string and shows a toggle to collect each row. getData builds the request, and
 * getDataSuccess replaces the list on page 1 and appends to it on later pages. The collect and
 * delete callbacks find the rows to change through onClickItem.
 */
package com.ws.hb.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.IView.SearchView;
import com.ws.hb.R;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.SearchPresenter;
import com.ws.hb.ui.CollectPlayActivity;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SingleFragment extends MvpFragment<SearchView, SearchPresenter> implements SearchView {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    /**
     * Page 1 on refresh, raised by load-more; getDataSuccess reads it to choose between replacing
     * and appending.
     */
    public int page = 1;
    private BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * The row tapped or long-pressed last; collectionSuccess and deleteSuccess match rows by its
     * directory id, so it must be set before the presenter calls back.
     */
    private SingleBean.ListBean onClickItem;
    /**
     * Search text stored by onRefresh and getData so that load-more repeats the same query.
     */
    private String select = "";
    /**
     * Must be set through setType before initData runs, or the fragment starts in search mode.
     */
    private String mtype;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.single_fragment_layout;
    }

    @Override
    protected void initListener() {

    }

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    /**
     * autoRefresh runs the OnRefreshListener from initView, which resets page to 1 and calls
     * getData with the stored text.
     */
    public void onRefresh(String select) {
        this.select = select;
        mRefreshView.autoRefresh();
    }

    public void getData(String select, int page) {
        this.select = select;
        HashMap<String, Object> map = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(map);
        map.put("content", select);
        // A page of 1 is sent as is; any other value is replaced by the field, and every caller
        // passes the field anyway.
        map.put("page", page == 1 ? page : this.page);
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(getContext()));
        map.put("type", 1);
        // A non-empty mtype requests the collected list, otherwise a search.
        if (EmptyUtils.isNotEmpty(mtype)) {
            getPresenter().getShoucanAlumList(map, 1);
        } else {
            getPresenter().getSearchData(map, 1);
        }
    }

    @Override
    protected void initData() {
        initView();
        refresh();
    }

    private void refresh() {
        // Only collection mode loads on creation. Search mode waits for onRefresh.
        if (EmptyUtils.isNotEmpty(mtype)) {
            // Resetting page makes getDataSuccess replace the list instead of appending.
            page = 1;
            getData(select,1);
        }
    }

    private void initView() {
        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(select, page);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        // The adapter starts with no data; setNewData in getDataSuccess fills it.
        mAdapter = new BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder>(R.layout.single_item_layout, null) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final SingleBean.ListBean item) {

                baseViewHolder.setText(R.id.name_tv, item.getDirectory_name());
                // Positions are shown starting from 1.
                baseViewHolder.setText(R.id.position_tv, baseViewHolder.getAdapterPosition()+1 + "");

                ImageView view = baseViewHolder.getView(R.id.shoucang_iv);

                // A focus value of 0 shows the toggle unselected; any other value shows it
                // selected.
                if (item.getDirectory_focus() == 0) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }

                // In collection mode the collect toggle is hidden.
                if (EmptyUtils.isNotEmpty(mtype)) {
                    baseViewHolder.setVisible(R.id.shoucan_ll, false);
                } else {
                    baseViewHolder.setVisible(R.id.shoucan_ll, true);
                }


                baseViewHolder.getView(R.id.shoucan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row is recorded before the request so collectionSuccess knows which
                        // row to flip.
                        onClickItem = item;
                        if (item.getDirectory_focus() == 1) {
                            getPresenter().collection(item.getDirectory_id(), 1);
                        } else {
                            getPresenter().collection(item.getDirectory_id(), 1);
                        }
                    }
                });
                baseViewHolder.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens CollectPlayActivity with the tapped item and the whole current
                        // list.
                        Router.newIntent(getActivity()).putSerializable("single_info", item).putSerializable("alumbList", (Serializable) mAdapter.getData()).to(CollectPlayActivity.class).launch();
                    }
                });

                //删除收藏数据
                baseViewHolder.getView(R.id.root_view_ll).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //类型为从收藏夹跳转的界面

                        if (EmptyUtils.isNotEmpty(mtype)) {
                            onClickItem = item;
                            DialogUtil.showmyDialog((BaseAppActivity) getActivity(), "提示", "是否确定删除该单曲", "取消", "确定", new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onRight() {
                                    getPresenter().deleteCollection(item.getCollect_id(), 1);
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                        }


                        return true;
                    }
                });

            }
        };
        mRecyclerview.setAdapter(mAdapter);
        // page is raised before the request; getDataSuccess appends the results, or stops loading
        // more when a page comes back empty.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                page++;
                getData(select, page);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void getDataSuccess(GsonBaseProtocol protocol) {
        SingleBean bean = (SingleBean) protocol;
        // Page 1 ends the refresh and replaces the data, showing the hint when the list is empty.
        // For example, a refresh with 0 items shows the hint over an empty list, while page 3 with
        // 0 items calls loadMoreEnd.
        if (page == 1) {
            mRefreshView.finishRefresh();
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mHintTv.setVisibility(View.GONE);
                mAdapter.setNewData(bean.getList());
            } else {
                mAdapter.setNewData(bean.getList());
                mHintTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mAdapter.addData(bean.getList());
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void collectionSuccess() {


        List<SingleBean.ListBean> list = mAdapter.getData();

        // Every row whose directory id matches the recorded row has its focus flipped between 0
        // and 1, not only the first match.
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getDirectory_id() == onClickItem.getDirectory_id()) {
                if (list.get(i).getDirectory_focus() == 0) {
                    list.get(i).setDirectory_focus(1);
                } else {
                    list.get(i).setDirectory_focus(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showToast(R.string.quxiaoguangzhuchenggong);

        // Removing through the iterator lets matching rows be deleted during the loop without a
        // ConcurrentModificationException; every row with the recorded directory id is removed.
        Iterator<SingleBean.ListBean> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDirectory_id()==onClickItem.getDirectory_id()){
                iterator.remove();
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes effect only if called before initData, which reads mtype to decide whether to load at
     * once.
     */
    public void setType(String type) {
        this.mtype = type;
    }
}
