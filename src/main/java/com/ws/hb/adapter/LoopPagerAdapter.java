package com.ws.hb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ws.hb.weight.RollPagerView;

/**
 * Pager adapter for {@link RollPagerView} that loops: with two or more items the pager holds
 * LOOPS rounds of them and page p shows item p % getRealCount(); the pager starts in the middle
 * round and is moved back there when it reaches the end.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Kept small enough that the pager's scroll offset (pages * width) stays within an int. */
    private static final int LOOPS = 300;

    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt after a data change, since items may have moved. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mRollPagerView.onDataChanged();
    }
}
