/*
 * Runs a search screen that starts with a panel of recommended terms and switches to a two-tab
 * result pager once a query is submitted. initBefore reads the terms from the launching intent.
 * initData fills the tag flow from them and builds the pager. initListener wires the search box
 * and page tracking. A search comes either from tapping a tag or from a keyboard action in the
 * search box, and both paths go through start, which shows the results panel and hands the same
 * query to both result fragments; emptying the box switches back to the recommendation panel.
 */
package com.ws.hb.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.Event.EventCenter;
import com.base.library.net.GsonBaseProtocol;
import com.ws.hb.IView.SearchView;
import com.ws.hb.R;
import com.ws.hb.adapter.BasePageAdapter;
import com.ws.hb.adapter.FlowAdapter;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.presenter.SearchPresenter;
import com.ws.hb.ui.base.BaseAppActivity;
import com.ws.hb.view.fragment.AlumFragment;
import com.ws.hb.view.fragment.SingleFragment;
import com.ws.hb.weight.ClearEditText;
import com.ws.hb.weight.FlowLayout;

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

/**
 * Acts as its own editor-action listener, so onEditorAction below receives the search box's IME
 * actions once initListener has registered it.
 */
public class SearchActivity extends BaseAppActivity<SearchView, SearchPresenter> implements SearchView, TextView.OnEditorActionListener {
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
    @BindView(R.id.map_search)
    ClearEditText mMapSearch;
    @BindView(R.id.magic_indicator4)
    MagicIndicator mMagicIndicator4;
    @BindView(R.id.view_page)
    ViewPager mViewPage;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubtitle;
    /**
     * Created in initMagicIndicator4; start dereferences both, so a search can only run after
     * initData has built the pager.
     */
    private SingleFragment mSingleFragment;
    private AlumFragment mAlumFragment;
    /**
     * Set from the "recomment" intent extra in initBefore and read in initData, so the tag list
     * must arrive with the launching intent.
     */
    private SearchItemBean mRecomment;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    /**
     * Adapter behind mFlSingleCheck, replaced each time setAdapterViews runs.
     */
    private FlowAdapter mAdapter;
    @BindView(R.id.fl_single_check)
    FlowLayout mFlSingleCheck;
    @BindView(R.id.tuijian_ll)
    LinearLayout mTuijianLl;

    @Override
    public void collectionSuccess() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void getDataSuccess(GsonBaseProtocol data) {

    }

    /**
     * Tab titles for the indicator. The same CHANNELS array goes to the pager adapter, so title 0
     * lines up with SingleFragment and title 1 with AlumFragment; the static array is initialised
     * before this instance field, so the list is never built from null.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"单曲", "专辑"};
    /**
     * Index of the selected page, 0 or 1, written by the page-change listener in initListener.
     */
    private int position;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initBefore(Bundle savedInstanceState) {
        mRecomment = (SearchItemBean) getIntent().getSerializableExtra("recomment");

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public void initData() {
        // Fills the recommendation tags first, then creates the two result fragments that start
        // relies on.
        setAdapterViews(mFlSingleCheck, mRecomment.getList(), R.color.main_color);
        initMagicIndicator4();
    }

    @Override
    public void initListener() {
        // Keyboard actions go to onEditorAction, which calls start with the typed text.
        mMapSearch.setOnEditorActionListener(this);
        mMapSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the query brings back the recommendation panel
                if (s.toString().length() == 0) {
                    // Only an empty box changes panels here; typing non-empty text leaves the
                    // current panel, and the results panel appears only through showResults.
                    mLl1.setVisibility(View.GONE);
                    mTuijianLl.setVisibility(View.VISIBLE);
                }
            }
        });
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified with SearchActivity.this because the parameter named position hides
                // the field.
                SearchActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a FlowAdapter that inflates one item_text_gray view per term. The FlowLayout is
     * passed as parent without attaching, so the layout itself adds the view. Each term's text is
     * bound together with a tap that searches for it, and the adapter is stored, filled, set on
     * the view and returned.
     */
    private FlowAdapter<String> setAdapterViews(FlowLayout view, List<String> strings, @ColorRes int color) {

        ContextCompat.getColor(this, color);
        mAdapter = new FlowAdapter<String>() {


            @Override
            protected View onCreateView() {
                return LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_text_gray, view, false);
            }

            @Override
            protected void onBindView(View view, final String item, boolean isSelected) {
                final TextView tv =
                        view.findViewById(R.id.text_1);
                tv.setText(item);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the text back from the TextView, which holds item because
                        // onBindView has just set it.
                        start(tv.getText().toString());
                    }
                });
            }

        };
        mAdapter.setNewData(strings);
        view.setAdapter(mAdapter);
        return mAdapter;
    }

    /**
     * Runs one search. It swaps to the results panel and writes the query into the search box, so
     * a tapped tag shows as the current query. It then refreshes both fragments with the same
     * string, so either tab shows matching results. With non-empty content the text watcher fired
     * by setText leaves the results panel in place.
     */
    private void start(String content) {
        showResults();
        mMapSearch.setText(content);
        mSingleFragment.onRefresh(content);
        mAlumFragment.onRefresh(content);
    }

    /**
     * Hides mTuijianLl and shows mLl1; the text watcher does the reverse when the box empties.
     */
    public void showResults() {
        mTuijianLl.setVisibility(View.GONE);
        mLl1.setVisibility(View.VISIBLE);
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @Override
    public int getTopTitle() {

        return R.string.sousuo;
    }


    /**
     * Builds the result pager and its tab strip, keeping both fragments in fields for start. The
     * CommonNavigator in adjust mode spreads its titles across the full width. Each title fades
     * between text_color and main_color as pages scroll, and tapping it moves the pager to its
     * index. ViewPagerHelper.bind relays the pager's scroll and selection events so the indicator
     * stays in step.
     */
    private void initMagicIndicator4() {
        mSingleFragment = new SingleFragment();
        mAlumFragment = new AlumFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mSingleFragment);
        fragments.add(mAlumFragment);
        BasePageAdapter pagerAdapter = new BasePageAdapter(getSupportFragmentManager(), fragments, CHANNELS);
        mViewPage.setAdapter(pagerAdapter);
        mMagicIndicator4.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list so the navigator shows no titles instead of failing;
                // here it is 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each listener keeps the tab it was built for.
                        mViewPage.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mMagicIndicator4.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator4, mViewPage);
    }


    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind finds SearchActivity_ViewBinding and fills the @BindView fields from
        // the window's views; they stay null until this line.
        ButterKnife.bind(this);

    }

    /**
     * Both DONE and UNSPECIFIED start a search, and a hardware Enter key typically reports
     * UNSPECIFIED, once as it goes down and once as it comes up: only the first counts. Returning
     * true marks the action handled, so the default IME handling is skipped.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actions from the search box are handled; anything else falls through to return
        // false, so the framework's default handling applies.
        if (v.getId() == R.id.map_search) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                start(mMapSearch.getText().toString());
                return true;

            } else {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A null event comes from the soft keyboard rather than a key, so it also
                    // searches.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        start(mMapSearch.getText().toString());
                    }
                    return true;
                }
            }

        }

        return false;
    }
}
