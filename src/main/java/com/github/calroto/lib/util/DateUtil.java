/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale, and reports
 * whether a millisecond timestamp has passed and how long remains before it does.
 */
package com.github.calroto.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理相关.
 */
public class DateUtil {

    /**
     * 格式化当前时间到指定格式.
     */
    public static String formatDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化指定时间戳到默认格式.
     */
    public static String formatDate(long timestamp) {
        // Two spaces separate the date and the time in this default pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化指定时间戳到指定格式.
     */
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static Date parseDate(String text, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that fails to parse yields the current time rather than null.
        return new Date();
    }

    public static boolean isExpire(long expire) {
        long now = System.currentTimeMillis();
        // Strict comparison: a timestamp equal to now is not yet expired.
        return expire < now;
    }

    /**
     * Truncating divisions pick the unit: under 3 minutes reads as expiring soon, under 120
     * minutes as minutes, under 48 hours as hours, else whole days; e.g. 50 hours ahead gives hour
     * 50, then day 2.
     */
    public static String expireTime(long expire) {
        long now = System.currentTimeMillis();
        if (expire < now) {
            return "已过期";
        } else {
            long millis = expire - now;
            long second = millis / 1000;
            long min = second / 60;
            if (min < 3) {
                return "即将过期";
            }
            if (min < 2 * 60) {
                return min + "分钟后到期";
            }
            long hour = min / 60;
            if (hour < 2 * 24) {
                return hour + "小时后到期";
            }
            long day = hour / 24;
            return day + "天后到期";
        }
    }

}
