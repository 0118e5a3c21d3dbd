// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): wraps one content view;
// pulling down at its top (or autoRefresh) calls the refresh listener, pulling up at its end calls the load-more
// listener; the header/footer stay open until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private int mState = IDLE;
    private int mHeaderHeight, mFooterHeight;
    private TextView mHeader, mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoadmoreFinished;
    private final int mTouchSlop;
    private float mDownY, mOffset;
    private boolean mDragging, mPullDown;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout, so the library's srl layout attributes, such as a
     * header height set in XML, have no effect here. Header and footer heights start at 60dp and
     * change only through the setters.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = mFooterHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp(heightDp);
        if (mHeader != null) mHeader.getLayoutParams().height = mHeaderHeight;
        moveTo(mOffset);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = dp(heightDp);
        if (mFooter != null) mFooter.getLayoutParams().height = mFooterHeight;
        moveTo(mOffset);
        requestLayout();
        return this;
    }

    /**
     * The library accepts any RefreshHeader here and lets the header draw its own pull states.
     * This stub accepts only a ClassicsHeader, which is a plain TextView, and replaces its text
     * itself.
     */
    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        header.setText("下拉可以刷新");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        moveTo(mOffset);
        return this;
    }

    /**
     * As with the header, the library accepts any RefreshFooter here, while this stub fits only a
     * ClassicsFooter TextView.
     */
    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        footer.setText(mLoadmoreFinished ? "没有更多数据了" : "上拉加载更多");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        moveTo(mOffset);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != IDLE) return false;
        mState = REFRESHING;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            setText(mHeader, "刷新完成");
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == LOADING) {
            mState = IDLE;
            setText(mFooter, mLoadmoreFinished ? "没有更多数据了" : "加载完成");
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mState != LOADING) setText(mFooter, finished ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    private void startRefresh() {
        mState = REFRESHING;
        setText(mHeader, "正在刷新...");
        animateTo(mHeaderHeight);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = LOADING;
        setText(mFooter, "正在加载...");
        animateTo(-mFooterHeight);
        mLoadmoreListener.onLoadmore(this);
    }

    private static void setText(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    /** The wrapped view: the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (mHeader != null) mHeader.setTranslationY(offset - mHeaderHeight);
        if (mFooter != null) mFooter.setTranslationY(offset + mFooterHeight);
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Starts a drag when the finger moved past the slop towards an end the content cannot scroll past. */
    private boolean checkDrag(float dy) {
        if (mState != IDLE) return false;
        View content = content();
        if (dy > mTouchSlop && mRefreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            mDragging = true;
            mPullDown = true;
        } else if (dy < -mTouchSlop && mLoadmoreListener != null && !mLoadmoreFinished
                && (content == null || !content.canScrollVertically(1))) {
            mDragging = true;
            mPullDown = false;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) checkDrag(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && !checkDrag(dy)) return true;
                float offset = mPullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveTo(offset);
                if (mPullDown) {
                    setText(mHeader, offset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    setText(mFooter, -offset >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mPullDown && mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else if (!mPullDown && -mOffset >= mFooterHeight) {
                        startLoadmore();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
