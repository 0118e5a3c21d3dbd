// Stand-in for lvfq pickerview (com.lvfq.pickerview.lib.WheelView): a scrolling wheel of the adapter's items,
// built on the platform NumberPicker; getCurrentItem is the index of the item in the middle.
package com.lvfq.pickerview.lib;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends NumberPicker {
    private boolean mCyclic = true;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.valueOf(adapter.getItem(i));
        int current = Math.min(getValue(), Math.max(0, count - 1));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) setDisplayedValues(labels);
        setValue(current);
        setWrapSelectorWheel(mCyclic);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Size in sp; the platform wheel takes a text size from API 29 on. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        }
    }

    public int getCurrentItem() {
        return getValue();
    }
}
