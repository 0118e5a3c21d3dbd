package com.ws.hb.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.library.Event.EventCenter;
import com.base.library.net.CommonUrl;
import com.base.library.util.EmptyUtils;
import com.base.library.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.ws.hb.Constant.EventConstant;
import com.ws.hb.IView.HomeView;
import com.ws.hb.R;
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
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.presenter.HomePresenter;
import com.ws.hb.ui.VideoActivity;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.utils.DialogUtil;
import com.ws.hb.utils.FileUtils;
import com.ws.hb.utils.router.Router;

/**
 * Home tab 1: the current device's latest captures (Message/getSix), shown from the picture root
 * the server names (Message/server). A long press deletes a capture after a confirm; gengduo_ll
 * opens the full list (VideoActivity). The list reloads when a capture was uploaded (event 8) or
 * deleted in VideoActivity (event 13) and when the device was switched (event 9).
 */
public class HomeTabBabyContactFragment extends MvpFragment<HomeView, HomePresenter> implements HomeView {

    @BindView(R.id.root_view_ll)
    LinearLayout mRootViewLl;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.gengduo_ll)
    LinearLayout mGengduoLl;
    Unbinder unbinder;

    private BaseQuickAdapter<PicsBean.ListBean, BaseViewHolder> mAdapter;
    /** Root the img_url paths are relative to; replaced by the address Message/server gives. */
    private String mPicRoot = CommonUrl.getPicUrl("https://api.example/upload/");

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initData() {
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new BaseQuickAdapter<PicsBean.ListBean, BaseViewHolder>(R.layout.home_tab_baby_contact_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, final PicsBean.ListBean item) {
                ImageView iv = helper.getView(R.id.riv_pic);
                Glide.with(HomeTabBabyContactFragment.this).load(mPicRoot + item.getImg_url()).error(R.drawable.aaa).into(iv);
                helper.setVisible(R.id.bofang_iv, FileUtils.isVedioFile(item.getVideo_url()));
                iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.showmyDialog((BaseAppActivity) getActivity(), getResources().getString(R.string.tishi),
                                getResources().getString(R.string.shifouquerenshangchugai), getResources().getString(R.string.quxiao),
                                getResources().getString(R.string.queding), new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onLeft() {

                                    }

                                    @Override
                                    public void onRight() {
                                        getPresenter().delVideo(item.getCare_id());
                                    }
                                });
                        return true;
                    }
                });
            }
        };
        mRecyclerview.setAdapter(mAdapter);
        getPresenter().getServerAddress();
        loadPics();
    }

    private void loadPics() {
        getPresenter().getUploadPics(CurrentDeviceHelper.getCurrentDeviceID(getActivity()));
    }

    @OnClick(R.id.gengduo_ll)
    public void gengduoLl() {
        Router.newIntent(getActivity())
                .to(VideoActivity.class)
                .launch();
    }

    public void deleteSuccess() {
        ToastUtil.showToast(R.string.shangchuchenggong);
        loadPics();
    }

    @Override
    public void getPicSuccess(PicsBean picsBean) {
        if (mAdapter != null) {
            mAdapter.setNewData(picsBean.getList());
        }
    }

    @Override
    public void getUrlBean(UrlBean urlBean) {
        if (EmptyUtils.isNotEmpty(urlBean.getData())) {
            mPicRoot = urlBean.getData();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        if (code == EventConstant.SAVE_PIC || code == EventConstant.DELETE_SUCCESS) {
            loadPics();
        } else if (code == EventConstant.SWITCH_SUCCESS) {
            // The switched-to device's id comes with the event, before it is stored.
            getPresenter().getUploadPics((int) eventCenter.getEventData());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_tab_baby_contact_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getShifflingSuccess(ShifflingBean shifflingBean) {

    }

    @Override
    public void getRecommendSuccess(SearchItemBean searchItemBean) {

    }

    @Override
    public void getDeviceDetailSuccess(ProductBean productBean) {

    }

    @Override
    public void getClassisySuccess(ClassisyBean classisyBean, boolean isSuccess) {

    }

    @Override
    public void switchSuccess(SwitchBean switchBean) {

    }

    @Override
    public void getBabyInfoSuccess(BabyInfoBean babyInfoBean) {

    }

    @Override
    public void getDataSuccess(SingleBean singleBean) {

    }

    @Override
    public void getDeviceListSuccess(DeviceListBean deviceListBean, boolean fromServer) {

    }
}
