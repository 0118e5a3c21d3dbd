// Stand-in for lvfq pickerview (com.lvfq.pickerview.TimePickerView): a bottom dialog with year/month/day or
// hour/minute wheels; "确定" hands the chosen Date to the OnTimeSelectListener.
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { YEAR_MONTH_DAY, HOURS_MINS }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog mDialog;
    private final Type mType;
    private final WheelView[] mWheels;
    private final Calendar mCalendar = Calendar.getInstance();
    private int mStartYear = 1900, mEndYear = 2100;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        mType = type;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView submit = button(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        mWheels = new WheelView[type == Type.YEAR_MONTH_DAY ? 3 : 2];
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new WheelView(context);
            row.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        if (type == Type.YEAR_MONTH_DAY) {
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillDays();
                }
            };
            mWheels[0].setOnValueChangedListener(days);
            mWheels[1].setOnValueChangedListener(days);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) mListener.onTimeSelect(selected());
            }
        });
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fill();
    }

    private static TextView button(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(gravity);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static ArrayWheelAdapter<String> numbers(int from, int to, String format) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(String.format(format, i));
        return new ArrayWheelAdapter<>(items);
    }

    /** Puts the wheels on mCalendar's date or time. */
    private void fill() {
        if (mType == Type.YEAR_MONTH_DAY) {
            mWheels[0].setAdapter(numbers(mStartYear, mEndYear, "%d"));
            mWheels[0].setValue(Math.max(0, Math.min(mEndYear, mCalendar.get(Calendar.YEAR)) - mStartYear));
            mWheels[1].setAdapter(numbers(1, 12, "%d"));
            mWheels[1].setValue(mCalendar.get(Calendar.MONTH));
            fillDays();
            mWheels[2].setValue(Math.min(mCalendar.get(Calendar.DAY_OF_MONTH) - 1, mWheels[2].getMaxValue()));
        } else {
            mWheels[0].setAdapter(numbers(0, 23, "%02d"));
            mWheels[0].setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
            mWheels[1].setAdapter(numbers(0, 59, "%02d"));
            mWheels[1].setValue(mCalendar.get(Calendar.MINUTE));
        }
    }

    /** The day wheel holds as many days as the chosen month has. */
    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mStartYear + mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), 1);
        mWheels[2].setAdapter(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%d"));
    }

    private Date selected() {
        Calendar date = (Calendar) mCalendar.clone();
        if (mType == Type.YEAR_MONTH_DAY) {
            date.set(mStartYear + mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), mWheels[2].getCurrentItem() + 1);
        } else {
            date.set(Calendar.HOUR_OF_DAY, mWheels[0].getCurrentItem());
            date.set(Calendar.MINUTE, mWheels[1].getCurrentItem());
            date.set(Calendar.SECOND, 0);
        }
        return date.getTime();
    }

    /** Years offered, both ends included. */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
        fill();
    }

    public void setTime(Date date) {
        mCalendar.setTime(date == null ? new Date() : date);
        fill();
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : mWheels) wheel.setCyclic(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Before API 29 this stub's wheels, which are built on the platform NumberPicker, drop the
     * size and keep their default text, unlike the library's own wheel, which draws its text at
     * the given size on any API.
     */
    public void setTextSize(float size) {
        for (WheelView wheel : mWheels) wheel.setTextSize(size);
    }

    public void show() {
        mDialog.show();
    }
}
