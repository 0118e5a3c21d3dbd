// Stand-in for GcsSloop rclayout (com.gcssloop.widget.RCRelativeLayout): a RelativeLayout drawn clipped to a
// rounded shape; with no corner attributes in the layouts it rounds fully (a circle or pill, as for avatars).
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    private final Path mClip = new Path();

    public RCRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f;
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
