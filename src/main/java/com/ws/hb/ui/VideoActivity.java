/*
 * Shows a pull-to-refresh, paged list of picture and video items for the current device, and lets
 * the user view, play or delete each one. initData() builds the list and sends the first request.
 * A pull-down resets mPage to 1 and load-more increments it; both then go through getData(), which
 * hands the page number, device id and user credentials to the VideoPresenter. The presenter
 * answers through getListSuccess(), which reads mPage to decide whether to replace or append rows,
 * and through deleteSuccess(), which broadcasts the deletion and starts a refresh from page 1.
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
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.R;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.VideoPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.FileUtils;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.utils.router.Router;
import com.ws.hb.view.VideoListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoActivity extends BaseAppActivity<VideoListView, VideoPresenter> implements VideoListView {
    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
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
    /**
     * The page being requested, starting at 1. getListSuccess() treats 1 as a fresh load and any
     * other value as an append, so the field must still hold the requested page when the reply
     * arrives.
     */
    private int mPage = 1;
    private BaseQuickAdapter<PicsBean.ListBean, BaseViewHolder> mAdapter;

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        //下拉刷新
        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(this));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching so getListSuccess() replaces the rows instead of appending
                // to them.
                mPage = 1;
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // Built with no initial data; rows arrive through setNewData() or addData() in
        // getListSuccess().
        mAdapter = new BaseQuickAdapter<PicsBean.ListBean, BaseViewHolder>(R.layout.pic_list_ayout_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, final PicsBean.ListBean item) {
                final ImageView iv = helper.getView(R.id.riv_pic);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video items open the player with the video and cover addresses. Other
                        // items open the image pager on a one-image list at index 0, sized from
                        // this view's measured width and height.
                        if (FileUtils.isVedioFile(item.getVideo_url())) {
                            Router.newIntent(VideoActivity.this.getActivity())
                                    .to(PlayVideoActivity.class)
                                    .putString("url", item.getVideo_url())
                                    .putString("image_url", item.getImg_url())
                                    .launch();
                        } else {
                            List<String> imgList = new ArrayList<>();
                            imgList.add(com.base.library.net.CommonUrl.getPicUrl("https://media.example/upload/") + item.getImg_url());
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(getActivity(), imgList, 0, imageSize);
                        }
                    }
                });
                iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.showmyDialog(VideoActivity.this, getResources().getString(R.string.tishi),
                                getResources().getString(R.string.shifouquerenshangchugai), getResources().getString(R.string.quxiao),
                                getResources().getString(R.string.queding), new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onLeft() {

                                    }

                                    @Override
                                    public void onRight() {
                                        // Only the right-hand button deletes, by the item's care
                                        // id; the left one does nothing here.
                                        getPresenter().delVideo(item.getCare_id());
                                    }
                                });
                        // Returning true consumes the long press, so the tap listener above does
                        // not also fire.
                        return true;
                    }
                });
                // The play icon is shown only for video items, matching the branch a tap on the
                // image takes.
                if (FileUtils.isVedioFile(item.getVideo_url())) {
                    helper.setVisible(R.id.bofang_iv, true);
                } else {
                    helper.setVisible(R.id.bofang_iv, false);
                }
                helper.getView(R.id.bofang_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent(VideoActivity.this.getActivity())
                                .to(PlayVideoActivity.class)
                                .putString("url", item.getVideo_url())
                                .putString("image_url", item.getImg_url())
                                .launch();
                    }
                });

                // Loads the cover from the same composed address the pager uses, and falls back to
                // the aaa drawable on failure.
                Glide.with(VideoActivity.this)
                        .load(com.base.library.net.CommonUrl.getPicUrl("https://media.example/upload/") + item.getImg_url())
                        .error(R.drawable.aaa)
                        .into(iv);
            }
        };
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before requesting; for example, after page 1 the first load-more asks
                // for page 2, and its reply is appended.
                mPage++;
                getData();
            }
        });
        // The first load runs only after the adapter is attached, so the reply has a list to fill.
        mPage = 1;
        getData();
    }

    private void getData() {
        // The request carries the device id and page number, plus the token and member id that
        // UserInfoUtils adds.
        HashMap<String, Object> map = new HashMap<>();

        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(this));

        map.put("page", mPage);
        UserInfoUtils.putTokenAndMemberId(map);
        getPresenter().getData(map);
    }

    @NonNull
    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.vedio_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated VideoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReceiverEvent(EventCenter obj) {

    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {
        return R.string.renxiangzhuapai;
    }

    @Override
    public void getListSuccess(PicsBean picsBean) {
        // Page 1 replaces the list and ends the pull-down animation, and an empty first page also
        // ends load-more and shows a toast. Later pages append and re-enable load-more, or end it
        // when a page comes back empty. For example, with 10 rows shown, an empty page 2 calls
        // loadMoreEnd() and keeps the 10 rows.
        if (mPage == 1) {
            mRefreshView.finishRefresh();
            if (EmptyUtils.isNotEmpty(picsBean.getList())) {
                mAdapter.setNewData(picsBean.getList());
            } else {
                mAdapter.setNewData(new ArrayList<PicsBean.ListBean>());
                mAdapter.loadMoreEnd();
                ToastUtil.showToast("请去添加抓拍");
            }
        } else {
            if (EmptyUtils.isNotEmpty(picsBean.getList())) {
                mAdapter.addData(picsBean.getList());
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showToast(R.string.shangchuchenggong);
        // Subscribers on the default EventBus are told of the deletion; autoRefresh() then runs
        // the refresh listener, which reloads from page 1 so the removed item drops out.
        EventBus.getDefault().post(new EventCenter<>(EventConstant.DELETE_SUCCESS));
        mRefreshView.autoRefresh();
    }
}
