package com.base.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateUtil {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds since 1970 (as text) formatted with format.
     */
    public static String timeStamp2Date(String millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 59 gives "00:00:59" and 3725 gives "01:02:05".
     */
    public static String converHMS(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The date in text, or null when it does not match format.
     */
    public static Date parseDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether date lies after now.
     */
    public static boolean isGtrCurrentTime(Date date) {
        return date.after(new Date());
    }

    /**
     * Milliseconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentDatetime(long millis) {
        return new SimpleDateFormat(DATETIME, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚" under a minute, then "N分钟前",
     * "N小时前" and "N天前". Text that does not parse comes back unchanged.
     */
    public static String getInterval(String datetime) {
        Date date = parseDate(datetime, DATETIME);
        if (date == null) {
            return datetime;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        return seconds / (24 * 3600) + "天前";
    }
}
