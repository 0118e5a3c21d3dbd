package com.ws.hb.custom_view.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Base of the player's control overlays. A touch on the overlay shows the controls (onShow) and
 * they hide again (onHide) HIDE_DELAY ms after the last touch; the touch itself is left to the
 * views below (the video surface takes flings). While attached, onTimerTicker runs once a second.
 * Buttons hand their actions to the player through {@link VodController}.
 */
public abstract class TCVodControllerBase extends RelativeLayout {

    private static final int HIDE_DELAY = 5000;
    private static final int TICK = 1000;

    protected LayoutInflater mLayoutInflater;
    protected VodController mVodController;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            onTimerTicker();
            mHandler.postDelayed(this, TICK);
        }
    };

    public TCVodControllerBase(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setVodController(VodController vodController) {
        mVodController = vodController;
    }

    /** Shows the controls and (re)starts the countdown to hiding them. */
    public void show() {
        onShow();
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        onHide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            show();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mTicker);
        mHandler.postDelayed(mTicker, TICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTicker);
        mHandler.removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }

    protected abstract void onShow();

    protected abstract void onHide();

    protected abstract void onTimerTicker();

    /** What the overlays ask of the player. */
    public interface VodController {
        void pause();

        void resume();

        void onRequestPlayMode(int requestPlayMode);

        void onRequestLockMode(boolean lock);

        void onBackPress(int currentPlayMode);

        void onSnapshot();

        void onRecord();

        void onFloatUpdate(int x, int y);

        void onControllerHide(int mode);

        void onControllerShow(int mode);

        boolean isPlaying();

        void setVideovol();

        void onPlayPhone();

        void onReplay();

        void goneView();
    }
}
