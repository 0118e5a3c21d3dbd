// Stand-in for MagicIndicator (...commonnavigator.indicators.LinePagerIndicator): a line at the bottom under the
// selected title that slides to the next title as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title. */
    private static final int MODE_MATCH_EDGE = 0;
    /** Line of the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight, mLineWidth, mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** Eases the line's left edge. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    /** Eases the line's right edge. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /** One colour per page, used in turn; blended while moving between pages. */
    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, List<View> titles) {
        mTitles = titles;
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    private float left(View title) {
        // Any mode other than MODE_EXACTLY spans the title's edges, so mode 1, the library's
        // MODE_WRAP_CONTENT that spans only the text, acts here like MODE_MATCH_EDGE.
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mMode == MODE_EXACTLY ? (title.getLeft() + title.getRight() + mLineWidth) / 2 : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mTitles.isEmpty() || mPosition >= mTitles.size()) return;
        View from = mTitles.get(mPosition);
        View to = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        float l = left(from) + (left(to) - left(from)) * mStartInterpolator.getInterpolation(mOffset);
        float r = right(from) + (right(to) - right(from)) * mEndInterpolator.getInterpolation(mOffset);
        if (mColors != null && mColors.length > 0) {
            int a = mColors[mPosition % mColors.length];
            int b = mColors[(mPosition + 1) % mColors.length];
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(mOffset, a, b));
        }
        // The line always sits flush with the bottom and with the chosen edges, with no setXOffset
        // or setYOffset as the library has to shift it.
        mRect.set(l, getHeight() - mLineHeight, r, getHeight());
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
