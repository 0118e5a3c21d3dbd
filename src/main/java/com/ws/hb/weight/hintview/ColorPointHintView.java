/*
 * A horizontal, centred row of dots. initView builds one child per page and gives each its own
 * GradientDrawable, so that setCurrent can recolour the dots by casting each child's background.
 * setCurrent has nothing to colour until initView has run, and a length of 0 leaves the row empty.
 */
package com.ws.hb.weight.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of round dots, one per page: the shown page's dot in focusColor, the others in
 * normalColor.
 */
public class ColorPointHintView extends LinearLayout implements HintView {

    private final int mFocusColor;
    private final int mNormalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initView(int length) {
        // Clears the previous dots so that calling this again after a data change rebuilds the row
        // instead of adding to it.
        removeAllViews();
        int size = dp(8);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Each dot takes 8 + 4 + 4 = 16 dp across and 8 + 8 + 8 = 24 dp in height.
            lp.setMargins(size / 2, size, size / 2, size);
            dot.setLayoutParams(lp);
            // Each dot gets a drawable of its own, so setColor on one dot leaves the others
            // unchanged.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            dot.setBackground(d);
            addView(dot);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // An index outside 0..count-1 colours every dot normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == current ? mFocusColor : mNormalColor);
        }
    }

    private int dp(int dp) {
        // Example: at density 2.75, 8 dp becomes round(22.0) = 22 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
