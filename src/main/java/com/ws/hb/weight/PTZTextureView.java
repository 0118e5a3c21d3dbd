/*
 * A TextureView that passes every touch event to a GestureDetector, which turns each fling into
 * one of four direction codes for the listener set by setOnTextureViewFling. The listener can be
 * set or replaced at any time because onFling reads the field when the fling happens.
 */
package com.ws.hb.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;

/**
 * Video surface that turns a fling into a camera turn: it reports the fling's main direction to
 * {@link OnTextureViewFling} (0 left, 1 right, 2 up, 3 down).
 */
public class PTZTextureView extends TextureView {

    public interface OnTextureViewFling {
        void onFling(int direction);
    }

    private OnTextureViewFling mOnTextureViewFling;
    private final GestureDetector mGestureDetector;

    public PTZTextureView(Context context) {
        this(context, null);
    }

    public PTZTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here, so onFling compares the distance the finger actually travelled (not the
        // fling velocity) against the device's scaled touch slop in pixels.
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector consume ACTION_DOWN, so onTouchEvent
                // reports the gesture as handled and the view keeps getting the move and up events
                // that onFling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector never saw the down event; returning false
                // leaves the event unconsumed.
                if (mOnTextureViewFling == null || e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example: with a slop of 24 px, dx -20 and dy 10 give a largest travel of 20, so
                // no turn is reported.
                if (Math.max(Math.abs(dx), Math.abs(dy)) < slop) return false;
                // Ties count as horizontal: dx -30 and dy 30 report 0 (left). Screen y grows
                // downward, so a negative dy is an upward fling (2).
                if (Math.abs(dx) >= Math.abs(dy)) {
                    mOnTextureViewFling.onFling(dx < 0 ? 0 : 1);
                } else {
                    mOnTextureViewFling.onFling(dy < 0 ? 2 : 3);
                }
                return true;
            }
        });
    }

    public void setOnTextureViewFling(OnTextureViewFling onTextureViewFling) {
        mOnTextureViewFling = onTextureViewFling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the TextureView's own handling runs only when the
        // detector does not consume the event.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
