/*
 * Shows a paged, pull-to-refresh list of AlbumListBean rows and acts as the SearchView that
 * SearchPresenter reports back to. mZhuangji, set through setType, picks one of two modes. When it
 * is non-empty, the list comes from getShoucanAlumList, loads on open, hides the collect icon and
 * offers long-press deletion. When it is empty, the list comes from getSearchData and waits for
 * onRefresh to supply a query. Requests go out through getData, and getDataSuccess,
 * collectionSuccess and deleteSuccess update the adapter using the shared page, select and
 * onClickItem fields; setType has to run before initData for the saved-list mode to apply on the
 * first load.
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
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.IView.SearchView;
import com.ws.hb.R;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.SearchPresenter;
import com.ws.hb.ui.SingleActivity;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AlumFragment extends MvpFragment<SearchView, SearchPresenter> implements SearchView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private BaseQuickAdapter<AlbumListBean.ListBean, BaseViewHolder> mAdapter;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    Unbinder unbinder;
    /**
     * Page of the most recent request, starting at 1. getDataSuccess reads this field, not the
     * response, to choose between replacing and appending rows.
     */
    public int page = 1;
    /**
     * Query sent as the content parameter. It is updated by onRefresh and by every getData call,
     * and reused by pull-down and load-more.
     */
    private String select = "";
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    /**
     * Row last acted on. collectionSuccess and deleteSuccess match results against its subject_id.
     */
    private AlbumListBean.ListBean onClickItem;
    /**
     * Any non-empty value selects the saved-list mode, while null or empty selects search mode.
     * The adapter reads it again on every bind, not only at load.
     */
    private String mZhuangji;

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initData() {
        // initView must come first so that the refresh layout and the adapter exist before refresh
        // can send a request.
        initView();
        refresh();
    }

    /**
     * Only the mZhuangji mode loads on open. Search mode waits for onRefresh to supply a query.
     */
    private void refresh() {
        if (EmptyUtils.isNotEmpty(mZhuangji)) {
            page = 1;
            getData(select, 1);
        }

    }

    private void initView() {
        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(getContext()));
        // Every pull-down, including the one started by onRefresh, restarts at page 1 with the
        // current select, so its result replaces the list.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(select, 1);

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new BaseQuickAdapter<AlbumListBean.ListBean, BaseViewHolder>(R.layout.album_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, AlbumListBean.ListBean item) {
                helper.setText(R.id.name_tv, item.getSubject_name());
                ImageView pic = helper.getView(R.id.riv_pic);
                ImageView collectIv = helper.getView(R.id.img_iv);
                // The selector drawable follows the selected state: focus 0 shows unselected, and
                // any other value shows selected.
                collectIv.setImageResource(R.drawable.shoucang_selector);
                if (item.getSubject_focus() == 0) {
                    collectIv.setSelected(false);
                } else {
                    collectIv.setSelected(true);
                }
                // In saved-list mode the collect icon is hidden, so long-press deletion is the
                // only row action there besides opening it.
                if (EmptyUtils.isNotEmpty(mZhuangji)) {
                    helper.setVisible(R.id.img_iv, false);
                } else {
                    helper.setVisible(R.id.img_iv, true);
                }
                collectIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the request so that collectionSuccess knows which subject
                        // to flip. Either focus value sends the same arguments, and
                        // collectionSuccess decides the new state by flipping the local flag.
                        onClickItem = item;
                        if (item.getSubject_focus() == 1) {

                            getPresenter().collection(item.getSubject_id(), 2);
                        } else {
                            getPresenter().collection(item.getSubject_id(), 2);

                        }
                    }
                });
                Glide.with(getContext()).load(item.getSubject_image()).error(R.drawable.aaa).into(pic);
                // For example, a length of 12 shows 共12首.
                helper.setText(R.id.sum_tv, "共" + item.getLength() + "首");
                helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole row object is sent under the key subject_id, not just its id.
                        Router.newIntent(getActivity())
                                .to(SingleActivity.class)
                                .putSerializable("subject_id", item)
                                .launch();
                    }
                });
                // Returning true consumes the long press in both modes, so no click follows it and
                // SingleActivity is not opened.
                helper.getView(R.id.root_view_ll).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (EmptyUtils.isNotEmpty(mZhuangji)) {
                            onClickItem = item;
                            DialogUtil.
                                    showmyDialog((BaseAppActivity) getActivity(), "提示",
                                            "是否确定删除该专辑",
                                            "取消", "确定", new DialogUtil.OnDialogClickListener() {
                                                @Override
                                                public void onRight() {
                                                    // Deletion is keyed by collect_id, while
                                                    // deleteSuccess removes rows by the subject_id of
                                                    // onClickItem.
                                                    getPresenter().deleteCollection(item.getCollect_id(), 2);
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
        // Advances page before requesting, for example from 1 to 2, so that getDataSuccess sees
        // page 2 and appends.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(select, page);
            }
        });
    }

    /**
     * autoRefresh runs the pull-down listener from initView, which resets page to 1 and calls
     * getData with the new query.
     */
    public void onRefresh(String selected) {
        select = selected;
        mRefreshView.autoRefresh();
    }

    public void getData(String select, int requestedPage) {
        // The field is overwritten with the argument, so later load-more requests reuse this
        // query.
        this.select = select;
        HashMap<String, Object> params = new HashMap<>();
        UserInfoUtils
                .putTokenAndMemberId(params);
        params.put("content", select);

        // A requested page of 1 is sent as 1. Any other value sends the page field instead, which
        // matches the argument for every caller here.
        if (requestedPage == 1) {
            params.put("page", requestedPage);
        } else {
            params.put("page", page);
        }
        params.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(getContext()));
        params.put("type", 2);
        // The mode picks the endpoint. Both endpoints get the same parameters and the same second
        // argument, 2.
        if (EmptyUtils.isNotEmpty(mZhuangji)) {
            getPresenter().getShoucanAlumList(params, 2);
        } else {
            getPresenter().getSearchData(params, 2);

        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the superclass has inflated the layout, and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so no callback may touch them after this.
        unbinder.unbind();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.single_fragment_layout;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void getDataSuccess(GsonBaseProtocol protocol) {
        // The response must be an AlbumListBean, or this cast throws ClassCastException.
        AlbumListBean bean = (AlbumListBean) protocol;
        // The branch is decided by the page field: with page at 3 after two load-mores, results
        // are appended, and only page 1 replaces the list.
        if (page == 1) {
            mRefreshView.finishRefresh();
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mHintTv.setVisibility(View.GONE);
                mAdapter.setNewData(bean.getList());

            } else {
                // An empty first page still replaces the data, which clears rows from an earlier
                // query, and it shows the hint text.
                mAdapter.setNewData(bean.getList());
                mHintTv.setVisibility(View.VISIBLE);

            }

        } else {
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mAdapter.addData(bean.getList());
                // loadMoreComplete re-arms the adapter so that the next scroll to the end can
                // request another page.
                mAdapter.loadMoreComplete();

            } else {
                // An empty later page ends loading. page stays at that empty page number until the
                // next pull-down resets it to 1.
                mAdapter.loadMoreEnd();

            }

        }
    }

    @Override
    public void collectionSuccess() {
        // Flips every row that shares onClickItem's subject_id: 0 becomes 1, and any other value
        // becomes 0.
        List<AlbumListBean.ListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSubject_id() == onClickItem.getSubject_id()) {
                if (data.get(i).getSubject_focus() == 0 ) {

                    data.get(i).setSubject_focus(1);
                } else {
                    data.get(i).setSubject_focus(0);

                }
            }
        }


        // A full redraw is used because the changed positions are not tracked.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showToast(R.string.quxiaoguangzhuchenggong);
        // Removing through the iterator avoids a ConcurrentModificationException during the scan,
        // and every row with the matching subject_id is removed.
        Iterator<AlbumListBean.ListBean> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            AlbumListBean.ListBean next = iterator.next();
            if (next.getSubject_id() == onClickItem.getSubject_id()) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called before initData to affect the opening load. The adapter also reads the value
     * again on every bind.
     */
    public void setType(String zhuangji) {
        mZhuangji = zhuangji;

    }
}
