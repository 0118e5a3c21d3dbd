// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview.TimePickerDialog): a dialog fragment with year,
// month and day wheels between the min and max time; the sure button hands the chosen time (kept within min..max)
// to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener mCallBack;
    private String mCancel = "Cancel", mSure = "OK", mTitle = "", mYear = "", mMonth = "", mDay = "";
    private boolean mCyclic = true;
    private long mMin, mMax = Long.MAX_VALUE, mCurrent = System.currentTimeMillis();
    private int mThemeColor = 0xFF000000, mSelectorColor = 0xFF000000, mTextSize;
    private NumberPicker mYearWheel, mMonthWheel, mDayWheel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        mYearWheel = wheel(row);
        mMonthWheel = wheel(row);
        mDayWheel = wheel(row);
        Calendar min = calendar(mMin), max = calendar(mMax), current = calendar(Math.max(mMin, Math.min(mMax, mCurrent)));
        fill(mYearWheel, min.get(Calendar.YEAR), max.get(Calendar.YEAR), mYear);
        mYearWheel.setValue(current.get(Calendar.YEAR));
        fill(mMonthWheel, 1, 12, mMonth);
        mMonthWheel.setValue(current.get(Calendar.MONTH) + 1);
        fillDays();
        mDayWheel.setValue(current.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays();
            }
        };
        mYearWheel.setOnValueChangedListener(days);
        mMonthWheel.setOnValueChangedListener(days);
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(row)
                .setNegativeButton(mCancel, null)
                .setPositiveButton(mSure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.setTimeInMillis(mCurrent);
                        picked.set(mYearWheel.getValue(), mMonthWheel.getValue() - 1, mDayWheel.getValue());
                        if (mCallBack != null) {
                            mCallBack.onDateSet(TimePickerDialog.this, Math.max(mMin, Math.min(mMax, picked.getTimeInMillis())));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mThemeColor);
    }

    private NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(getActivity());
        // The platform wheel only has text colour and size setters from API 29 on, so below that
        // the selector colour and text size are dropped; the library draws its own wheels and
        // applies both on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mSelectorColor);
            if (mTextSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics()));
            }
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Values from..to, each shown with the unit text after it. */
    private void fill(NumberPicker wheel, int from, int to, String unit) {
        int value = Math.max(from, Math.min(to, wheel.getValue()));
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) labels[i - from] = i + unit;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(from);
        wheel.setMaxValue(to);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCyclic);
    }

    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYearWheel.getValue(), mMonthWheel.getValue() - 1, 1);
        fill(mDayWheel, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), mDay);
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.mCallBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.mCancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.mSure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.mTitle = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.mYear = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.mMonth = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.mDay = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            dialog.mMin = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            dialog.mMax = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.mCurrent = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.mThemeColor = color;
            return this;
        }

        /** YEAR_MONTH_DAY is the only type. */
        public Builder setType(Type type) {
            return this;
        }

        /** The platform wheels draw every item in the selector colour. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.mSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.mTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
