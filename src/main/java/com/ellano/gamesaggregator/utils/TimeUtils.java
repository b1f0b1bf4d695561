/*
 * Converts between Unix timestamps counted in seconds and held as strings and formatted dates,
 * using SimpleDateFormat in the default time zone, and picks a date-only or time-only form for
 * display.
 */
package com.ellano.gamesaggregator.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private final static int SECOND_OF_DAY = 24 * 60 * 60;//一天的秒数

    /**
     * 时间戳转日期
     *
     * @param timestampString 时间戳
     * @param formats         格式化格式
     * @return
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        String date = "";
        // Null, empty or the literal text "null" yield an empty string without any formatting.
        if ((timestampString != null) && (!timestampString.isEmpty()) && (!timestampString.equals("null"))) {
            if (formats == null || formats.isEmpty()) {
                formats = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            // Appending "000" turns seconds into milliseconds, e.g. "1700" becomes 1700000 ms; a
            // non-numeric string makes Long.valueOf throw NumberFormatException.
            date = sdf.format(new java.util.Date(Long.valueOf(timestampString + "000")));
        }
        return date;
    }

    /**
     * 智能 显示 时间戳
     *
     * @param timestampString : 时间戳字符串
     * @return
     */
    public static String getShowTime(String timestampString) {
        if (TextUtils.isEmpty(timestampString)) return "";
        long timestamp = Long.valueOf(timestampString);

        long curr = System.currentTimeMillis() / 1000;
        // temp is the seconds since the last UTC midnight and temp2 the seconds left until the
        // next one; e.g. a timestamp 79200 s into its day gives temp2 = 7200, so after three hours
        // (10800 s) the date is shown, before that the time.
        long temp = timestamp % SECOND_OF_DAY;
        long temp2 = SECOND_OF_DAY - temp;

        if (curr - timestamp > temp2) {
            return timeStamp2Date(timestampString, "yyyy-MM-dd");
        } else {
            return timeStamp2Date(timestampString, "HH:mm:ss");
        }
    }

    /**
     * 日期转时间戳
     *
     * @param timeString 待转换日期
     * @param formats    格式化格式
     * @return
     */
    public static String date2TimeStamp(String timeString, String formats) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            Date d = sdf.parse(timeString);
            // Dividing by 1000 drops milliseconds; any parse failure ends in the empty string
            // returned below.
            long l = d.getTime() / 1000;
            return String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 返回当前系统时间戳
     */
    public static String timeStamp() {
        long time = System.currentTimeMillis() / 1000;
        String t = String.valueOf(time);
        return t;
    }
}
