/*
 * Opens date pickers and a bottom wheel list, and hands the user's choice back through two
 * callback interfaces. The date pickers format the chosen moment with the caller's pattern and
 * pass the text to TimerPickerCallBack; they differ in picker library and in the years they allow.
 * The wheel popup passes the chosen index to OnWheelViewClick, and NumberFormat formats a double
 * with a DecimalFormat pattern.
 */
package com.ws.hb.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.util.DateUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.ws.hb.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {

    /**
     * Builds a year-month-day dialog that opens on today, but does not show it; the caller must
     * show the returned dialog. Its selection is formatted through DateUtil, not SimpleDateFormat.
     */
    public static TimePickerDialog alertTimerPicker(Context context, TimePickerView.Type type , final String format, final TimerPickerCallBack callBack) {
        // The lower bound is 100*365 days in milliseconds (3,153,600,000,000) before now. The 100L
        // keeps the product in long, since it would overflow int. Because leap days are left out,
        // the bound falls about 24 days after the same date a century back.
        return new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                        // millseconds is epoch milliseconds; it reaches DateUtil as a decimal
                        // string together with the caller's format pattern.
                        String text = DateUtil.timeStamp2Date(String.valueOf(millseconds), format);
                        callBack.onTimeSelect(text);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() -100L*365*24*60*60*1000)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(context.getResources().getColor(R.color.main_color))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.text_color_2))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.main_color))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Shows the picker at once, opening on now, with no year range set, so TimePickerView's own
     * default range applies.
     */
    public static void alertTimerPicker3(Context context, TimePickerView.Type type , final String format, final TimerPickerCallBack callBack) {
        //弹出时间选择器
        TimePickerView pvTime = new TimePickerView(context, type);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new SimpleDateFormat is built on each selection and uses the default locale;
                // an invalid pattern throws IllegalArgumentException here, when a date is picked,
                // not when the picker opens.
                SimpleDateFormat sdf2 = new SimpleDateFormat(format);
                String text = sdf2.format(date);
                callBack.onTimeSelect(text);
            }
        });
        pvTime.setTextSize(16);
        pvTime.show();
    }

    /**
     * Same as alertTimerPicker3, but limited to the years from the current year through 2100.
     */
    public static void alertTimerPicker1(Context context, TimePickerView.Type type , final String format, final TimerPickerCallBack callBack) {
        //弹出时间选择器
        TimePickerView pvTime = new TimePickerView(context, type);
//控制时间范围
        pvTime.setRange(Calendar.getInstance().get(Calendar.YEAR), 2100);

        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf2 = new SimpleDateFormat(format);
                String text = sdf2.format(date);
                callBack.onTimeSelect(text);
            }
        });
        pvTime.setTextSize(16);
        pvTime.show();
    }

    /**
     * Same as alertTimerPicker3, but limited to the years from 1950 through the current year.
     */
    public static void YanghuPicker(Context context, TimePickerView.Type type , final String format, final TimerPickerCallBack callBack) {
        //弹出时间选择器
        TimePickerView pvTime = new TimePickerView(context, type);
//控制时间范围
        pvTime.setRange(1950, Calendar.getInstance().get(Calendar.YEAR));

        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf2 = new SimpleDateFormat(format);
                String text = sdf2.format(date);
                callBack.onTimeSelect(text);
            }
        });
        pvTime.setTextSize(16);
        pvTime.show();
    }


    /**
     * Shows a full-screen popup whose wheel lists the items of list. Confirm dismisses the popup
     * and reports the wheel's current index, while cancel or a tap above ll_container only
     * dismisses it. context must be an Activity, because it is cast to one to find the anchor
     * view.
     */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        final PopupWindow popupWindow = new PopupWindow();
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);
        final WheelView wv_option = view.findViewById(R.id.wv_option);

        wv_option.setAdapter(new ArrayWheelAdapter(list));//设置显示数据
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first, so the popup is already closed when the caller's handler
                // runs.
                popupWindow.dismiss();
                click.onClick(view,wv_option.getCurrentItem());
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The popup fills the screen, so touches outside the option panel land on this root view.
        // An ACTION_UP whose y lies above ll_container's top closes the popup, and returning true
        // consumes every touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int id = R.id.ll_container;
                int top = view.findViewById(id).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The anchor is the first child of the activity's content frame, so the activity's content
        // view must already be set.
        popupWindow.showAtLocation(((ViewGroup) ((Activity)context).findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * 需要返回时间字符串的时间选择条调
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String text);
    }

    public interface OnWheelViewClick {
        /**
         * position is the zero-based index into the list given to alertBottomWheelOption.
         */
        void onClick(View view, int position);
    }

    /**
     * For example, 3.14159 with pattern "0.00" gives "3.14". DecimalFormat rounds HALF_EVEN, uses
     * the default locale's separators, and throws IllegalArgumentException on a malformed pattern.
     */
    public static String NumberFormat(double number,String pattern){
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(number);
    };

}
