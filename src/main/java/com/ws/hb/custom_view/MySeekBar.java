/*
 * A SeekBar that, on every touch event, asks its DrawerLayout not to intercept touches, so
 * dragging the thumb is not taken over as a drawer swipe.
 */
package com.ws.hb.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class MySeekBar extends SeekBar {

    DrawerLayout mDrawerLayout;

    /**
     * Must be called before the first touch, because onTouchEvent uses mDrawerLayout without a
     * null check.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout){
        mDrawerLayout = drawerLayout;
    }

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按住SeekBar的时候，通知父控件，不要拦截事件
        mDrawerLayout.requestDisallowInterceptTouchEvent(true);
        // The request is repeated for every event, not just the first press, and the seek handling
        // itself is left to SeekBar.
        return super.onTouchEvent(event);
    }
}
