package com.ws.hb.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ws.hb.listener.MyListener;

/**
 * Round hold-to-talk control: pressing it reports success(true) (on), lifting the finger or
 * losing the touch reports success(false) (off). While on, its ring is drawn full.
 */
public class CircleSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyListener mMyListener;
    private boolean mOn;

    public CircleSeekBar(Context context) {
        super(context);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyListener(MyListener myListener) {
        mMyListener = myListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setOn(true);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                setOn(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setOn(false);
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setOn(boolean on) {
        if (mOn == on) return;
        mOn = on;
        invalidate();
        if (mMyListener != null) {
            mMyListener.success(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = Math.min(cx, cy) / 8f;
        float radius = Math.min(cx, cy) - stroke;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOn ? Color.parseColor("#00c853") : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius - stroke, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mOn ? Color.parseColor("#00c853") : Color.GRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
    }
}
