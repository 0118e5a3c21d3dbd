/*
 * Shows a pull-to-refresh, paged list of albums for the category id passed in the launch intent,
 * and each row opens SingleActivity for its album. Requests go through
 * AlbumListPresenter.getSubject with the current page; replies come back to getAlbumlistSuccess,
 * which uses the shared page field to decide whether to replace the list (page 1) or append to it.
 * Pull-to-refresh resets page to 1, and the adapter's load-more callback increments it before each
 * request.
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
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.IView.AlbumListView;
import com.ws.hb.R;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.presenter.AlbumListPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.router.Router;

public class AlbumListActivity extends BaseAppActivity<AlbumListView, AlbumListPresenter> implements AlbumListView {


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
    private BaseQuickAdapter<AlbumListBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Page of the latest request; 1 marks a first load or refresh, anything higher a load-more.
     */
    private int page = 1;
    /**
     * Category sent with every request; -1 when the intent carries no classify_id.
     */
    private int mClassify_id;
    @BindView(R.id.hint_tv)
    TextView mHintTv;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.album_list_layout;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        mClassify_id = getIntent().getIntExtra("classify_id", -1);
    }

    @Override
    public void initData() {
        // The first request goes out before the adapter exists; getAlbumlistSuccess uses mAdapter,
        // so its reply must arrive after initRecyclerview has run.
        getPresenter().getSubject(mClassify_id, page);
        initRecyclerview();
    }

    private void initRecyclerview() {

        mRefreshView.setHeaderHeight(60);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshView.setRefreshHeader(new ClassicsHeader(this));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Resetting page makes the reply take the replace branch of getAlbumlistSuccess,
                // e.g. after two load-mores page drops from 3 back to 1.
                page = 1;
                getPresenter().getSubject(mClassify_id, page);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        // Starts with no data; rows appear only through setNewData or addData in
        // getAlbumlistSuccess.
        mAdapter = new BaseQuickAdapter<AlbumListBean.ListBean, BaseViewHolder>(R.layout.album_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, AlbumListBean.ListBean item) {
                helper.setText(R.id.name_tv, item.getSubject_name());
                ImageView imageView = helper.getView(R.id.riv_pic);
                // Falls back to a bundled drawable when the image fails to load.
                Glide.with(AlbumListActivity.this).load(item.getSubject_image()).error(R.drawable.aaa).into(imageView);
                // Count label built from the album's length, e.g. a length of 12 gives 共12首.
                helper.setText(R.id.sum_tv, "共" + item.getLength() + "首");
                helper.getView(R.id.root_view_ll).setOnClickListener(v -> {
                    // Passes the whole list item, not just an id, as a Serializable extra under
                    // the key subject_id.
                    Router.newIntent(AlbumListActivity.this).to(SingleActivity.class).putSerializable("subject_id", item).launch();
                });

            }
        };
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so the reply is handled as an append, e.g. the
                // first load-more asks for page 2.
                page++;
                getPresenter().getSubject(mClassify_id, page);
            }
        });
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @NonNull
    @Override
    public AlbumListPresenter createPresenter() {
        return new AlbumListPresenter();
    }


    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.neirongliebiao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's decor view, so the layout must already be set when
        // super.onCreate returns or the required lookups throw.
        ButterKnife.bind(this);
    }

    @Override
    public void getAlbumlistSuccess(AlbumListBean bean) {
        // First page: stop the refresh spinner, then replace the list, or show the hint text if
        // the list is empty.
        if (page == 1) {
            mRefreshView.finishRefresh();
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mAdapter.setNewData(bean.getList());
            } else {
                mHintTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages: append and re-arm load-more, or call loadMoreEnd on an empty page so
            // the adapter stops requesting more.
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mAdapter.addData(bean.getList());
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }

    }
}
