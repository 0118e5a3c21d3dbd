/*
 * Shows one album's tracks in a pull-to-refresh list under an album header, and lets the user
 * favourite single tracks or the album. The album arrives as an intent extra in initBefore.
 * initData builds the list and requests page 1, and a pull-down repeats that request. The
 * SingleView callbacks getSingleListSuccess, collectionSuccess and albumCollectionSuccess update
 * the rows and the header button. Tapping a row opens PlayActivity with that track, the loaded
 * list and the album.
 */
package com.ws.hb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.ws.hb.R;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.presenter.SinglePresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.SingleView;

import java.io.Serializable;
import java.util.List;

public class SingleActivity extends BaseAppActivity<SingleView, SinglePresenter> implements SingleView {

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
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;

    private BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Page number sent with each list request; a refresh resets it to 1, and getSingleListSuccess
     * treats 1 as a full replacement.
     */
    private int page = 1;
    /**
     * Album read from the "subject_id" extra; its subject id drives every list request and its
     * focus value drives the header button.
     */
    private AlbumListBean.ListBean mAlbum_item;
    /**
     * Favourite button in the list header, kept so albumCollectionSuccess can update its state and
     * text.
     */
    private TextView mShoucan_tv;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    /**
     * Row whose favourite icon was last tapped; collectionSuccess uses its directory id to find
     * the rows to flip.
     */
    private SingleBean.ListBean onClickItem;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.album_list_layout;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        mAlbum_item = (AlbumListBean.ListBean) getIntent().getSerializableExtra("subject_id");
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public void initData() {

        initRecyclerview();

        // Requested after the adapter exists, so the result has a list to fill.
        getPresenter().getSingleList(mAlbum_item.getSubject_id(), page);

    }

    private void initRecyclerview() {
        mLine1.setVisibility(View.GONE);
        mRefreshView.setHeaderHeight(60);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        mRefreshView.setRefreshHeader(classicsHeader);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list and end the refresh
                // animation.
                page = 1;
                getPresenter().getSingleList(mAlbum_item.getSubject_id(), page);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);

        mAdapter = new BaseQuickAdapter<SingleBean.ListBean, BaseViewHolder>(R.layout.single_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, final SingleBean.ListBean item) {
                helper.setText(R.id.name_tv, item.getDirectory_name());
                // The header occupies adapter position 0, so the first track is numbered 1, the
                // second 2, and so on.
                helper.setText(R.id.position_tv, String.valueOf(helper.getAdapterPosition()));
                final ImageView view = helper.getView(R.id.shoucang_iv);
                // Any non-zero directory_focus shows the icon as selected.
                if (item.getDirectory_focus() == 0) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
                helper.getView(R.id.shoucan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickItem = item;
                        // The icon flips at once without waiting for a response; collectionSuccess
                        // later flips the row's directory_focus and rebinds, so the icon then
                        // follows the data. Rows pass 1 as the second argument, and the header
                        // button passes 2.
                        getPresenter().collection(item.getDirectory_id(),1);
                        boolean selected = view.isSelected();
                        view.setSelected(!selected);
                    }
                });
                helper.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter's current list, cast to Serializable, so PlayActivity
                        // receives every loaded track along with the tapped one and its album.
                        Router.newIntent(SingleActivity.this).putSerializable("single_info", item)
                                .putSerializable("alumbList", (Serializable) mAdapter.getData())
                                .putSerializable("album_item", mAlbum_item)
                                .to(PlayActivity.class).launch();
                    }
                });
            }
        };


        // Inflated without a parent and added with addHeaderView, which is why data rows start at
        // adapter position 1.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.single_header_layout, null);
        ImageView imageView = mHeaderView.findViewById(R.id.riv_pic);
        TextView name = mHeaderView.findViewById(R.id.name_tv);
        TextView sum_tv = mHeaderView.findViewById(R.id.sum_tv);

        mShoucan_tv = mHeaderView.findViewById(R.id.shoucan_tv);
        // Only a focus of exactly 1 preselects the button; any other value keeps the layout's
        // default text and state.
        if (mAlbum_item.getSubject_focus()==1){
            mShoucan_tv.setSelected(true);
            mShoucan_tv.setText("已收藏");
        }
        mShoucan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().collection(mAlbum_item.getSubject_id(),2);
            }
        });
        sum_tv.setText("共" + mAlbum_item.getLength() + "首");
        name.setText(mAlbum_item.getSubject_name());
        // Glide shows drawable aaa if the album image fails to load.
        Glide.with(this).load(mAlbum_item.getSubject_image()).error(R.drawable.aaa).into(imageView);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerview.setAdapter(mAdapter);

    }


    @Override
    public void initListener() {

    }


    @Override
    public int getTopTitle() {
        return R.string.zhuangjibofangliebiao;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @NonNull
    @Override
    public SinglePresenter createPresenter() {
        return new SinglePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    /**
     * On the first page this ends the refresh and replaces the rows, showing the hint only when
     * the list is empty. On later pages a non-empty result is appended, and an empty one marks
     * the end of loading more.
     */
    @Override
    public void getSingleListSuccess(SingleBean bean) {
        if (page == 1) {
            mRefreshView.finishRefresh();
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                mHintTv.setVisibility(View.GONE);
                mAdapter.setNewData(bean.getList());
            } else {
                // Setting the empty result still clears rows left from an earlier load before the
                // hint is shown.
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
        // Flips directory_focus on every row sharing onClickItem's id, 0 to 1 and anything else to
        // 0, then rebinds all rows so each icon matches its data. This depends on a row tap having
        // set onClickItem first.
        List<SingleBean.ListBean> data = mAdapter.getData();
        for (int i =0;i<data.size();i++){
            if (data.get(i).getDirectory_id()==onClickItem.getDirectory_id()){
                if (data.get(i).getDirectory_focus()==0){
                    data.get(i).setDirectory_focus(1);
                }else {
                    data.get(i).setDirectory_focus(0);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void albumCollectionSuccess() {
        // Toggles the stored album: 1 becomes 0 and any other value becomes 1, and the header's
        // text and selected state follow.
        if (mAlbum_item.getSubject_focus()==1){
            mAlbum_item.setSubject_focus(0);
            mShoucan_tv.setSelected(false);
            mShoucan_tv.setText("收藏");
        }else {
            mAlbum_item.setSubject_focus(1);
            mShoucan_tv.setSelected(true);
            mShoucan_tv.setText("已收藏");
        }
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

}
