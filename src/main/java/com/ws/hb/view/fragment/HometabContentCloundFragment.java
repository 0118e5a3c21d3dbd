/*
 * Shows a home tab with a banner carousel, four fixed tag labels and a vertical list of
 * categories, each holding a four-column grid of subjects, all fed by HomePresenter callbacks.
 * initData asks the presenter for banners and for page 1 of categories, passing the product id
 * read from the host HomeActivity; pull-to-refresh repeats the category request and also asks the
 * host to refresh. The banner and the tags live in a header view added to the category adapter, so
 * they scroll with the rows. Taps on categories, subjects, banners and the toolbar icons open
 * other screens through Router, some only after a presenter reply arrives.
 */
package com.ws.hb.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ws.hb.Constant.Constant;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.IView.HomeView;
import com.ws.hb.R;
import com.ws.hb.adapter.FlowAdapter;
import com.ws.hb.adapter.LoopPagerAdapter;
import com.ws.hb.entity.AlbumListBean;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.entity.ProductBean;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.entity.ShifflingBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.entity.SwitchBean;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.presenter.HomePresenter;
import com.ws.hb.ui.AlbumListActivity;
import com.ws.hb.ui.CollectionListActivity;
import com.ws.hb.ui.HomeActivity;
import com.ws.hb.ui.LinkActivity;
import com.ws.hb.ui.RecordListActivity;
import com.ws.hb.ui.SearchActivity;
import com.ws.hb.ui.SingleActivity;
import com.ws.hb.utils.router.Router;
import com.ws.hb.weight.FlowLayout;
import com.ws.hb.weight.RollPagerView;
import com.ws.hb.weight.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeView so the presenter can call back; only the category, banner, play-list and
 * recommendation callbacks act, the others have empty bodies.
 */
public class HometabContentCloundFragment extends MvpFragment<HomeView, HomePresenter> implements HomeView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind throws, because the
     * binding clears its target on the first call.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    private RollPagerView mGuide_vp;
    /**
     * Replaced each time initViewPager runs; later banner lists reach the pager through setData on
     * this instance.
     */
    private MyPageAdapter pageAdapter;
    /**
     * Set in onAttach and read for the product id, the device list and refresh requests.
     */
    private HomeActivity mHomeActivity;
    /**
     * page chooses between replacing and appending in getClassisySuccess; mProduct_id is copied
     * from the host before each category request and is also updated by bofanReprot.
     */
    private int page = 1, mProduct_id;
    private BaseQuickAdapter<ClassisyBean.ListBeanX, BaseViewHolder> mBaseQuickAdapter;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.content_clound_layout;
    }

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        // Only the device-list refresh event is handled, by forwarding it to the host activity;
        // other codes are ignored.
        if (eventCenter.getEventCode() == EventConstant.REFRESH_DEVICE_LIST) {
            if (mHomeActivity != null) {
                mHomeActivity.onRefresh();
            }
        }
    }

    @Override
    protected void initData() {
        //加载轮播图
        getPresenter().getShiffling();
        // Pull header setup; the refresh started here has to be closed with finishRefresh, which
        // getClassisySuccess calls for page 1 on both success and failure.
        mRefreshView.setHeaderHeight(60);
        mRefreshView.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at the first page, so the reply replaces the rows
                // instead of appending to them.
                page = 1;
                // The product id is reread on every refresh, so the value the host holds at that
                // moment is sent.
                if (mHomeActivity != null) {
                    mProduct_id = mHomeActivity.mProduct_id;
                }
                getPresenter().getClassisyData(page, mProduct_id);
                // Also asks the host to refresh its own data; with no host this is skipped while
                // the category request still goes out.
                if (mHomeActivity != null) {
                    mHomeActivity.onRefresh();
                }

            }
        });

        // With no host, mProduct_id keeps its previous value, which is 0 on the first load.
        if (EmptyUtils.isNotEmpty(mHomeActivity)) {
            mProduct_id = mHomeActivity.mProduct_id;
        }
        getPresenter().getClassisyData(page, mProduct_id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        mHomeActivity = (HomeActivity) activity;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void initListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // Outer adapter with one row per category; it starts with a null list and gets rows from
        // getClassisySuccess.
        mBaseQuickAdapter = new BaseQuickAdapter<ClassisyBean.ListBeanX, BaseViewHolder>(R.layout.classisy_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final ClassisyBean.ListBeanX item) {
                final ImageView imageview = baseViewHolder.getView(R.id.icon_iv1);
                // A full http or https address is loaded as given. Any other value is appended to
                // the upload base path.
                Glide.with(HometabContentCloundFragment.this.getContext()).load(item.getClassify_image().startsWith("http") ? item.getClassify_image() : (com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + item.getClassify_image()))
                        .error(R.drawable.icon_growth_plan).into(imageview
                );
                baseViewHolder.setText(R.id.title_tv, item.getClassify_name());
                RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerview);
                // A new grid manager and a new child adapter are built on every bind, so a
                // recycled row shows only the subjects of the category now bound.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(HometabContentCloundFragment.this.getContext(), 4);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                // Both views are set visible on each bind, whatever state the recycled holder had.
                baseViewHolder.setVisible(R.id.line_1, true);
                baseViewHolder.setVisible(R.id.root_view_ll, true);
                // The category link opens the album list for this category's classify_id.
                baseViewHolder.getView(R.id.zhuangji_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent(getActivity())
                                .to(AlbumListActivity.class)
                                .putInt("classify_id", item.getClassify_id())
                                .launch();
                    }
                });
                // The child adapter uses the category's own subject list as its data.
                recyclerView.setAdapter(new BaseQuickAdapter<ClassisyBean.ListBeanX.ListBean, BaseViewHolder>(R.layout.classisy_child_layout, item.getList()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final ClassisyBean.ListBeanX.ListBean bean) {
                        baseViewHolder.setText(R.id.name_iv, bean.getSubject_name());
                        final ImageView imageview = baseViewHolder.getView(R.id.riv_pic);
                        // Same address rule as the category icon above, with a different fallback
                        // drawable.
                        Glide.with(HometabContentCloundFragment.this.getContext()).load(bean.getSubject_image().startsWith("http") ? bean.getSubject_image() : (com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + bean.getSubject_image()))
                                .error(R.drawable.aaa).into(imageview
                        );
                        baseViewHolder.getView(R.id.root_view_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies five subject fields into an AlbumListBean.ListBean, which
                                // SingleActivity receives as a Serializable under the key
                                // subject_id.
                                AlbumListBean.ListBean mListBean = new AlbumListBean.ListBean();
                                mListBean.setSubject_id(bean.getSubject_id());
                                mListBean.setSubject_image(bean.getSubject_image());
                                mListBean.setSubject_name(bean.getSubject_name());
                                mListBean.setSubject_focus(bean.getSubject_focus());
                                mListBean.setLength(bean.getLength());
                                Router.newIntent(getActivity())
                                        .to(SingleActivity.class)
                                        .putSerializable("subject_id", mListBean)
                                        .launch();
                            }
                        });
                    }
                });
            }
        };
        mRecyclerview.setAdapter(mBaseQuickAdapter);

        // Inflated with no parent, so the root's XML layout params are not applied; addHeaderView
        // then places banner and tags above the category rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_content_clound_header_layout, null);
        mGuide_vp = view.findViewById(R.id.guide_vp);
        // Four fixed labels, outlined in main_color.
        setAdapterViews(view.findViewById(R.id.hobby_fl), new String[]{"认知", "感情", "语言", "个性"}, R.color.main_color);
        mBaseQuickAdapter.addHeaderView(view);
        // The pager starts with an empty list so pageAdapter already exists when
        // getShifflingSuccess calls setData.
        initViewPager(new ArrayList<ShifflingBean.ShifflingList>());
    }

    @OnClick(R.id.bofangjilu_iv)
    public void getRecordList() {
        // The loading dialog is shown only when the presenter's context has window focus; the
        // play-list request is sent either way and its reply arrives in getDataSuccess.
        if (getPresenter().mContext != null && getPresenter().mContext.hasWindowFocus()) {
            getPresenter().showDialog("");
        }
        getPresenter().getPlayList();

    }

    @OnClick(R.id.soucang_iv)
    public void getShoucanList() {
        // Opens the collection list directly, with no presenter request.
        Router.newIntent(getActivity())
                .to(CollectionListActivity.class)
                .launch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the two fields and the three click targets against the view the base class built.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and removes the click listeners.
        unbinder.unbind();
    }

    private void initViewPager(List<ShifflingBean.ShifflingList> data) {
        // Sizes the banner to the screen width at a 750:400 ratio in integer math: for screenW
        // 1080, height is 1080 * 400 / 750 = 576.
        ViewGroup.LayoutParams params = mGuide_vp.getLayoutParams();
        params.width = Constant.screenW;
        params.height = Constant.screenW * 400 / 750;
        // A new adapter is created on each call, so any list held by a previous one is dropped.
        pageAdapter = new MyPageAdapter(mGuide_vp, data);
        mGuide_vp.setAdapter(pageAdapter);
        mGuide_vp.setPlayDelay(4000);
        mGuide_vp.setAnimationDuration(500);
        mGuide_vp.setHintView(new ColorPointHintView(getContext(), getResources().getColor(R.color.transparent_white), getResources().getColor(R.color.transparent_1)));
    }


    /**
     * Builds one ImageView per banner entry; a tap opens the entry's san_path in LinkActivity.
     */
    private class MyPageAdapter extends LoopPagerAdapter {
        private List<ShifflingBean.ShifflingList> data;

        public MyPageAdapter(RollPagerView viewPager, List<ShifflingBean.ShifflingList> data) {
            super(viewPager);
            this.data = data;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // A new ImageView is made for each call, cropped to fill the page.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the list at click time, so it uses whatever list setData last
                    // installed. A null entry has no link.
                    if (data.get(position) == null) {
                        return;
                    }
                    Router.newIntent(getActivity())
                            .putString("url", data.get(position).getSan_path())
                            .to(LinkActivity.class)
                            .launch();
                }
            });
            // A null entry leaves the ImageView blank, and a tap on it does nothing.
            if (data.get(position) != null) {
                // The path is always appended to the upload base, unlike the category images,
                // which let full http addresses through; the placeholder shows while loading and
                // on error.
                Glide.with(getActivity()).load(com.base.library.net.CommonUrl.getPicUrl("https://api.example/upload/") + data.get(position).getPath())
                        .asBitmap()
                        .placeholder(R.drawable.beijingtu)
                        .centerCrop()
                        .error(R.drawable.beijingtu)
                        .fitCenter().into(view);
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        /**
         * Swaps the whole list and notifies the adapter, so the pager rebuilds its pages from the
         * new entries.
         */
        public void setData(List<ShifflingBean.ShifflingList> data) {
            this.data = data;
            this.notifyDataSetChanged();
        }

        @Override
        public int getRealCount() {
            // A null list counts as zero pages.
            return data == null ? 0 : data.size();
        }
    }


    /**
     * Fills a FlowLayout with one outlined text view per string; the color resource is resolved
     * once and used as the stroke color of every item. The returned adapter is not used by
     * initListener.
     */
    private FlowAdapter<String> setAdapterViews(final FlowLayout view, String[] datas, @ColorRes int colorres) {
        final int color = ContextCompat.getColor(getContext(), colorres);
        FlowAdapter<String> adapter = new FlowAdapter<String>() {
            @Override
            protected View onCreateView() {
                // attachToRoot is false, so the item is returned unattached but sized with the
                // flow layout's layout params.
                return LayoutInflater.from(HometabContentCloundFragment.this.getContext()).inflate(R.layout.item_text, view, false);
            }

            @Override
            protected void onBindView(View parent, String data, boolean selected) {
                final RoundTextView contentTv = parent.findViewById(R.id.content_tv_1);
                contentTv.setText(data);
                contentTv.getDelegate().setStrokeColor(color);
                contentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            @Override
            protected void isMaxChecked(int max) {
                super.isMaxChecked(max);
            }
        };
        // Data is set before the adapter is attached to the flow layout.
        adapter.setNewData(toList(datas));
        view.setAdapter(adapter);
        return adapter;
    }

    /**
     * Copies the array into a new ArrayList in the same order; an empty array gives an empty list
     * and a null array throws NullPointerException.
     */
    ArrayList<String> toList(String[] array) {
        ArrayList<String> list = new ArrayList<>();
        for (String a : array) {
            list.add(a);
        }
        return list;
    }

    @Override
    public void getClassisySuccess(ClassisyBean classisyBean, boolean isSuccess) {
        // Page 1 replaces the rows and any later page appends; either way the matching refresh or
        // load-more state is closed.
        if (isSuccess) {
            if (page == 1) {
                mRefreshView.finishRefresh();
                // An empty or null page-1 list keeps the rows already shown instead of clearing
                // them.
                if (classisyBean.getList() != null && classisyBean.getList().size() > 0) {
                    mBaseQuickAdapter.setNewData(classisyBean.getList());
                }
            } else {
                // From page 2 on, a non-empty list is appended and load-more reopened, while an
                // empty one marks the end.
                if (classisyBean.getList() != null && classisyBean.getList().size() > 0) {
                    mBaseQuickAdapter.addData(classisyBean.getList());
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }
        } else {
            // A failed later page marks load-more failed; a failed first page only stops the
            // refresh and keeps the current rows.
            if (page > 1) {
                mBaseQuickAdapter.loadMoreFail();
            } else {
                mRefreshView.finishRefresh();
            }
        }
    }

    @Override
    public void getShifflingSuccess(ShifflingBean bean) {
        // A non-empty bean replaces all banners; its list may still be null, which the adapter
        // counts as zero pages.
        if (EmptyUtils.isNotEmpty(bean)) {
            pageAdapter.setData(bean.getList());
        }
    }

    @Override
    public void switchSuccess(SwitchBean switchBean) {

    }

    @OnClick(R.id.sousuo_tv)
    public void searchSingleAndAlbum() {
        // Same focus check as getRecordList; the reply arrives in getRecommendSuccess, which opens
        // SearchActivity.
        if (getPresenter().mContext != null && getPresenter().mContext.hasWindowFocus()) {
            getPresenter().showDialog("");
        }
        getPresenter().getRecommend();
    }

    /**
     * Bound to the same view as getRecordList and run right after it. Copies the product id of the
     * first device whose is_check is 1: for is_check values [0, 1, 1], the second device's id is
     * taken. With no host or no checked device, mProduct_id is left unchanged.
     */
    @OnClick(R.id.bofangjilu_iv)
    public void bofanReprot() {
        if (EmptyUtils.isNotEmpty(mHomeActivity)) {
            DeviceListBean mDevice_info = mHomeActivity.mDevice_info;
            for (int i = 0; i < mDevice_info.getList().size(); i++) {
                if (mDevice_info.getList().get(i).getIs_check() == 1) {
                    mProduct_id = mDevice_info.getList().get(i).getProduct_id();
                    break;
                }

            }
        }

    }


    @Override
    public View getLoadingTargeView() {
        // Returns null, so no view is named as the loading target.
        return null;
    }

    @Override
    public void getDataSuccess(SingleBean bean) {
        // Receives the play-list result requested in getRecordList and passes it to
        // RecordListActivity under single_info.
        Router.newIntent(getActivity())
                .to(RecordListActivity.class)
                .putSerializable("single_info", bean)
                .launch();
    }

    @Override
    public void getRecommendSuccess(SearchItemBean bean) {
        // Passes the recommendation result to SearchActivity under the key recomment.
        Router.newIntent(getActivity())
                .to(SearchActivity.class)
                .putSerializable("recomment", bean)
                .launch();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Reports false when asked whether to register for the event bus.
        return false;
    }

    @Override
    public void getBabyInfoSuccess(BabyInfoBean bean) {

    }

    @Override
    public void getUrlBean(UrlBean mUrlBean) {

    }

    @Override
    public void getDeviceListSuccess(DeviceListBean deviceListBean, boolean fromServer) {

    }

    @Override
    public void getDeviceDetailSuccess(ProductBean productBean) {

    }

    @Override
    public void getPicSuccess(PicsBean bean) {

    }


}
