// Stand-in for MagicIndicator (...buildins.commonnavigator.CommonNavigator): a row of titles (shared width in
// adjust mode, else scrolling) with the adapter's indicator laid over them, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT, WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode, mSkimOver;
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mSelected, mLastSelected, mScrollState;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** When false, a jump over several pages leaves the titles in between untouched. */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /** Where (0..1 of the width) the selected title is kept while the row scrolls. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) build();
    }

    /** Creates the title and indicator views; MagicIndicator.setNavigator calls it. */
    public void build() {
        removeAllViews();
        mTitles.clear();
        FrameLayout content = new FrameLayout(getContext());
        LinearLayout titleRow = new LinearLayout(getContext());
        content.addView(titleRow, new LayoutParams(MATCH, MATCH));
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, new LayoutParams(WRAP, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            titleRow.addView(title, mAdjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1f) : new LinearLayout.LayoutParams(WRAP, MATCH));
            mTitles.add(title);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            final View indicatorView = (View) mIndicator;
            content.addView(indicatorView, new LayoutParams(MATCH, MATCH));
            titleRow.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    indicatorView.invalidate();
                }
            });
        }
        if (mSelected >= count) mSelected = 0;
        onPageSelected(mSelected);
        onPageScrolled(mSelected, 0f);
    }

    /**
     * Takes no pixel offset, unlike the library's onPageScrolled(position, positionOffset,
     * positionOffsetPixels); MagicIndicator drops that argument before calling it.
     */
    public void onPageScrolled(int position, float positionOffset) {
        int count = mTitles.size();
        if (count == 0 || position >= count) return;
        boolean jump = !mSkimOver && mScrollState == ViewPager.SCROLL_STATE_SETTLING && Math.abs(mSelected - mLastSelected) > 1;
        for (int i = 0; i < count; i++) {
            if (jump && i != mSelected && i != mLastSelected) continue;
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        // The indicator gets the title views with every scroll, where the library's
        // IPagerIndicator gets position data once through onPositionDataProvide and offsets
        // through its own onPageScrolled.
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, mTitles);
        if (mScrollView != null) {
            View from = mTitles.get(position);
            View to = mTitles.get(Math.min(position + 1, count - 1));
            float fromCenter = (from.getLeft() + from.getRight()) / 2f;
            float center = fromCenter + ((to.getLeft() + to.getRight()) / 2f - fromCenter) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    public void onPageSelected(int position) {
        mLastSelected = mSelected;
        mSelected = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLastSelected = mSelected;
            onPageScrolled(mSelected, 0f);
        }
    }
}
