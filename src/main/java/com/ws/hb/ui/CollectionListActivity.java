/*
 * Builds a two-tab screen titled by R.string.wodeshoucan. initData calls initView, which passes
 * the titles "单曲" and "专辑" to initMagicIndicator. That method pairs a SingleFragment of type
 * "shoucan_list" and an AlumFragment of type "zhuangji" with those titles in a BasePageAdapter on
 * the ViewPager. It also builds a MagicIndicator tab strip from the same titles. Tapping a tab
 * selects its page, and ViewPagerHelper makes page swipes move the strip.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.ws.hb.R;
import com.ws.hb.adapter.BasePageAdapter;
import com.ws.hb.presenter.CollectionListPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.view.CollectionListView;
import com.ws.hb.view.fragment.AlumFragment;
import com.ws.hb.view.fragment.SingleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CollectionListActivity extends BaseAppActivity<CollectionListView, CollectionListPresenter> implements CollectionListView {


    @BindView(R.id.left_img_toolbar)
    ImageView mLeftImgToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_comp)
    TextView mToolbarComp;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    @BindView(R.id.toolbar_search)
    ImageView mToolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.service_content_tab_layout)
    MagicIndicator mServiceContentTabLayout;
    @BindView(R.id.service_content_vp_tab_pager)
    ViewPager mServiceContentVpTabPager;

    @Override
    public int getTopTitle() {
        // Title resource shown in the toolbar by the base activity.
        return R.string.wodeshoucan;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.collect_list_activity;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        // Title order must match fragment order in initMagicIndicator: "单曲" pairs with
        // SingleFragment and "专辑" with AlumFragment.
        List<String> titles=new ArrayList<>();
        titles.add("单曲");
        titles.add("专辑");
        initMagicIndicator(titles);
    }

    private void initMagicIndicator(List<String> titles) {
        List<Fragment> list=new ArrayList<>();
        String[] titleArray=new String[titles.size()];
        // Arrays.asList returns a fixed-size list backed by titleArray. The titles copied into the
        // array below therefore also show up in titleList, which the tab strip reads. With 2 titles
        // there are 2 tabs.
        List titleList=Arrays.asList(titleArray);
        SingleFragment singleFragment = new SingleFragment();
        // Each fragment gets its list kind through setType before it is added to the pager.
        singleFragment.setType("shoucan_list");
        AlumFragment alumFragment = new AlumFragment();
        alumFragment.setType("zhuangji");
        list.add(singleFragment);
        list.add(alumFragment);
        // This fill must stay before the adapters read the titles. It works after asList only
        // because titleList shares storage with the array.
        for (int i=0;i<titleArray.length;i++){
            titleArray[i]=titles.get(i);
        }
        // The pager's titles and the strip's titleList share the same titleArray, so the two stay
        // in step.
        BasePageAdapter adapter=new BasePageAdapter(getSupportFragmentManager(),list,titleArray);
        mServiceContentVpTabPager.setAdapter(adapter);
        mServiceContentTabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator=new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the tabs across the strip's width rather than letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two titles from initView this returns 2.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title color moves between the normal and selected colors as the pages
                // scroll.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The cast is needed because titleList is a raw List.
                simplePagerTitleView.setText((String) titleList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so tab 0 selects the SingleFragment page and
                        // tab 1 the AlumFragment page.
                        mServiceContentVpTabPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline under the selected tab uses main_color, matching the selected
                // title color.
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mServiceContentTabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the strip, so swiping pages moves the
        // underline and title colors.
        ViewPagerHelper.bind(mServiceContentTabLayout, mServiceContentVpTabPager);
    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @NonNull
    @Override
    public CollectionListPresenter createPresenter() {
        return new CollectionListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }
}
