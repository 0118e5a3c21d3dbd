package com.ws.hb.ui.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title whose colour flips between the normal and the selected colour at the middle of a
 * page change, with no blend in between.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /** Share of the page change after which the colour flips. */
    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= CHANGE_PERCENT ? getNormalColor() : getSelectedColor());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= CHANGE_PERCENT ? getSelectedColor() : getNormalColor());
    }
}
