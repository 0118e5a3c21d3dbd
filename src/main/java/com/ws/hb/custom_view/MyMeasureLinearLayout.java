package com.ws.hb.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells an observer how much its size changed (new minus old), e.g. a height
 * drop when the soft keyboard opens.
 */
public class MyMeasureLinearLayout extends LinearLayout {

    public interface FragmentSizeObserver {
        void onFragmentSizeChanged(int wdiff, int hdiff);
    }

    private FragmentSizeObserver mObserver;

    public MyMeasureLinearLayout(Context context) {
        super(context);
    }

    public MyMeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registFragmentSizeObserver(FragmentSizeObserver observer) {
        mObserver = observer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mObserver != null) {
            mObserver.onFragmentSizeChanged(w - oldw, h - oldh);
        }
    }
}
