/*
 * A banner that owns a ViewPager built in code and turns it by posting mPlay on a main-looper
 * Handler. Only schedule() posts mPlay, and it always removes any pending post first, so at most
 * one turn is waiting; each run of mPlay advances one page and calls schedule() again. With a
 * LoopPagerAdapter the pager's positions repeat the real items, position % real gives the item,
 * and onDataChanged parks the pager at the start of the middle round. Touch down cancels the
 * pending turn, and up or cancel restarts the countdown; detaching cancels it and attaching posts
 * it again.
 */
package com.ws.hb.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ws.hb.adapter.LoopPagerAdapter;
import com.ws.hb.weight.hintview.HintView;

import java.lang.reflect.Field;

/**
 * Banner: a ViewPager that turns to the next page every play delay (paused while touched) with a
 * page indicator along its bottom edge.
 */
public class RollPagerView extends RelativeLayout {

    /**
     * Added as the first child, so a hint view added later is drawn over it along the bottom edge.
     */
    private final ViewPager mViewPager;
    private HintView mHintView;
    /**
     * Stays 0 until setPlayDelay is called with a positive value, so there is no autoplay by
     * default.
     */
    private int mDelay;
    private int mDuration;
    /**
     * Bound to the main looper, so mPlay always touches the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With zero or one page there is nothing to turn to, but the run still reschedules
            // below.
            if (adapter != null && adapter.getCount() > 1) {
                int count = adapter.getCount();
                int current = mViewPager.getCurrentItem();
                if (current + 1 < count) {
                    mViewPager.setCurrentItem(current + 1, true);
                } else if (adapter instanceof LoopPagerAdapter) {
                    // End of the run: back to the same item in the middle round, then on.
                    int real = getRealCount();
                    // Example: with 3 real items over 300 pages at position 299, middle gives 150
                    // and 299 % 3 is 2, so the pager jumps without animation to 152, which shows
                    // the same item, then animates to 153, which is item 0.
                    mViewPager.setCurrentItem(middle(count, real) + current % real, false);
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                } else {
                    // A plain adapter wraps from its last page back to page 0 with an animation.
                    mViewPager.setCurrentItem(0, true);
                }
            }
            // Rescheduling even when no page turned means an adapter that later gets more pages
            // starts turning without another call.
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = getRealCount();
                if (mHintView != null && real > 0) {
                    // position % real maps a looping position back to 0..real-1; checking real > 0
                    // avoids a modulo by zero when there is no adapter or it is empty.
                    mHintView.setCurrent(position % real);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        onDataChanged();
    }

    /** Milliseconds between two automatic page turns; 0 or less stops them. */
    public void setPlayDelay(int delay) {
        mDelay = delay;
        // schedule() drops any pending turn first, so a new delay restarts the countdown, and a
        // delay of 0 or less only cancels.
        schedule();
    }

    /** Milliseconds a page turn takes. */
    public void setAnimationDuration(int duration) {
        mDuration = duration;
        try {
            // Reflection swaps the pager's private "mScroller" field. If that fails, the exception
            // is printed and the pager keeps its own scroller, so mDuration has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // Ignores the duration the pager asks for (d) and uses mDuration for every
                    // scroll that goes through this scroller, whether it is a programmatic smooth
                    // turn or a swipe settling.
                    super.startScroll(startX, startY, dx, dy, mDuration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHintView(HintView hintView) {
        // A HintView that is not a View still receives initView/setCurrent calls but is never put
        // into the layout.
        if (mHintView instanceof View) {
            removeView((View) mHintView);
        }
        mHintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hintView, lp);
        }
        // Gives the new indicator the current page count and position.
        onDataChanged();
    }

    /**
     * Called after the adapter's data changed: starts a looping adapter in the middle of its run
     * at the first item and redraws the indicator.
     */
    public void onDataChanged() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int real = getRealCount();
        if (adapter instanceof LoopPagerAdapter && real > 1) {
            // Example: with 300 pages and 7 real items, half is 150 and 150 % 7 is 3, so the pager
            // starts at 147, which is a multiple of 7 and therefore shows item 0.
            mViewPager.setCurrentItem(middle(adapter.getCount(), real), false);
        }
        if (mHintView != null) {
            mHintView.initView(real);
        }
        schedule();
    }

    /** First page of the middle round. */
    private static int middle(int count, int real) {
        int half = count / 2;
        // Rounding half down to a multiple of real makes the returned page show item 0.
        return half - half % real;
    }

    private int getRealCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void schedule() {
        mHandler.removeCallbacks(mPlay);
        // Nothing is posted while the view is detached; onAttachedToWindow calls schedule() again.
        if (mDelay > 0 && isAttachedToWindow()) {
            mHandler.postDelayed(mPlay, mDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // dispatchTouchEvent sees the event before the pager child handles the swipe, so
            // autoplay pauses even though the pager consumes the touch.
            mHandler.removeCallbacks(mPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before detaching ensures no turn runs on a view that is off
        // screen.
        mHandler.removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}
