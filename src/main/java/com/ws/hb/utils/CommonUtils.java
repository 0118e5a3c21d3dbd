/*
 * Static helpers for the soft keyboard, phone and card masking, two-decimal formatting, click
 * throttling, alarm scheduling, a QR code logo overlay and weekly alarm times. isFastClick and
 * isFastDoubleClick share the static lastClickTime, so a click accepted by one moves the window of
 * the other.
 */
package com.ws.hb.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.base.library.activity.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils {

    public static void showSoftInput(Context context, View mEditFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditFocus, 0);
    }

    /**
     * Characters at indices 3 to 7 become '*': "abcdefghijk" gives "abc*****ijk"; strings of three
     * characters or fewer come back unchanged, and null throws NullPointerException.
     */
    public static String maskPhone(String phone){
        StringBuilder result = new StringBuilder();
        char[] input_char_MM = phone.toCharArray();
        for (int i = 0;i < input_char_MM.length;i++){
            if(i>=3&&i<8){
                result.append("*");
            }else{
                result.append(input_char_MM[i]);
            }
        }
        return result.toString();
    }
    /**
     * Keeps only the first and last characters: "123456" gives "1****6"; a one-character string
     * comes back as is, and an empty one as empty.
     */
    public static String maskCardNumber(String cardNumber){
        StringBuilder result = new StringBuilder();
        char[] input_char_MM = cardNumber.toCharArray();
        for (int i = 0;i < input_char_MM.length;i++){
            if(i==0||i==input_char_MM.length-1){
                result.append(input_char_MM[i]);
            }else{
                result.append("*");
            }
        }
        return result.toString();
    }



    public static void hideSoftInput(Context context, View mEditFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditFocus.getWindowToken(), 0);
    }

    /**
     * Hide keyboard
     *
     * @param activity
     */
    public static void hideSoftKeyboard(BaseActivity activity) {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus; HIDE_NOT_ALWAYS leaves open a keyboard that was explicitly forced open.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Is the judgment keyboard shown?
     * @param context
     * @return false not , true is
     */
    public static boolean isShowSoftInput(Context context) {
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**Take two decimal places*/
    public static String formatNums(String data){
        if (data!=null&&!data.equals("")){
            DecimalFormat decimalFormat=new DecimalFormat("##0.00");//Format generation
            return decimalFormat.format(Double.parseDouble(data));//Format
        }else {
            return "0.00";
        }
    }
    
    // 将二维码合成logo图片
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (bmpWidth == 0 || bmpHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        //First scale the pictures
        float scaleFactor = bmpWidth * 1.0f / 5 / logoWidth;//one-fifth of the width qr code
        Bitmap bmpBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmpBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the center keeps the centered logo centered: a 500 px code with a 200
            // px logo gives factor 0.5, so the logo lands from 200 to 300 px, one fifth of the
            // width.
            canvas.scale(scaleFactor, scaleFactor, bmpWidth / 2, bmpHeight / 2);
            canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            bmpBitmap = null;
            e.getStackTrace();
        }
        return bmpBitmap;
    }
    
    
    /**
     * Starts at 1000 ms after the epoch, so the first check sees a very large gap and passes as
     * not fast.
     */
    private static long lastClickTime = 1000L;

    // 通过与上次点击时间之间的时间间隔
    public static boolean isFastClick(long clickTime){
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < clickTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Uses a fixed 3000 ms window; a zero or negative gap, such as a second call in the same
        // millisecond, counts as not fast and resets the stamp.
        if ( 0 < timeD && timeD < 3000) {   
            return true;
        }   
        lastClickTime = time;
        return false;
    }
    //Method to get the current time
    private String getDataTime(String format) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(new Date());
    }
    
    public static void setAlarmTime(Context context, long timeInMillis,
                                    Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The int extra "id" (default 0) is the request code, so alarms with different ids keep
        // separate PendingIntents, while FLAG_CANCEL_CURRENT replaces the one with the same id.
        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Set the repeat alarm interval
        int intervalId = (int) intent.getLongExtra("intervalMillis", 0L);
        // Nothing is scheduled below API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            am.setWindow(AlarmManager.RTC_WAKEUP, timeInMillis, intervalId, sender);
        }
    }


    /**
     *
     * @param week 闹钟每周的星期
     * @param timeInMillis 闹钟此次设置的时间戳
     * @return 定的时间戳
     */
    private static long calMethod(int week, long timeInMillis){
        // The result moves forward by whole days to the requested weekday: with today Wednesday
        // (3) and week 1, it adds (1 - 3 + 7) = 5 days; week 0 is daily and is pushed one day only
        // if already past.
        if (week != 0) {
            //获取当前的星期
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            //转换星期：周一为1，周日为7
            if (1 == currentDay) {
                currentDay = 7;
            } else if (2 == currentDay) {
                currentDay = 1;
            } else if (3 == currentDay) {
                currentDay = 2;
            } else if (4 == currentDay) {
                currentDay = 3;
            } else if (5 == currentDay) {
                currentDay = 4;
            } else if (6 == currentDay) {
                currentDay = 5;
            } else if (7 == currentDay) {
                currentDay = 6;
            }

            if (week == currentDay) {   //设置周的情况和当前的情况一样。若当前时间小于设置的时间，则在本周设定此闹钟，否则，下周此时响铃
                if (timeInMillis <= System.currentTimeMillis()) {
                    //下周
                    timeInMillis = timeInMillis + (7 * 24 * 3600 * 1000);
                }
            } else if (week > currentDay) {     //指定日期大于当前日期
                timeInMillis = timeInMillis + ((week - currentDay) * 24 * 3600 * 1000);    //结果时间戳
            } else if (week < currentDay) {
                timeInMillis = timeInMillis + (((week - currentDay) + 7) * 24 * 3600 * 1000);     //结果时间戳
            } else {
                timeInMillis = 0;
            }
        } else {
            if (timeInMillis <= System.currentTimeMillis()) {
                timeInMillis = timeInMillis + (24 * 3600 * 1000);
            }
        }
        return timeInMillis;
    }
    
    
}
