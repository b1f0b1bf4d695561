package com.belrovio.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats Unix timestamps given in seconds.
 */
public class DateUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats a Unix time in seconds with a SimpleDateFormat pattern, in the device's time zone.
     */
    public static String formatUnixTimeStamp(String pattern, long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp * 1000L));
    }

    /**
     * A time relative to now for a Unix time in seconds given as text: "刚刚" under a minute,
     * then "N分钟前", "N小时前", "N天前" up to 30 days, and the date (yyyy-MM-dd) beyond. Empty or
     * non-numeric text gives "".
     */
    public static String getStandardDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        long diff = System.currentTimeMillis() / 1000L - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatUnixTimeStamp("yyyy-MM-dd", time);
    }
}
