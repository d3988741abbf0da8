/*
 * Builds the display strings for feed items: a relative post time and a shortened share count.
 * Time strings are parsed through SDDateUtil, and the numeric form decides the wording.
 */
package com.bravolin.app.pack_age.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the material feed: the post time (刚刚, N分钟前, N小时前, 昨天, then the date) and the share
 * count (above 10000 as N.N万).
 */
public class FormatUtil {

    public static String formatFeedsTime(String time) {
        Date date = SDDateUtil.parse(time);
        // Unparseable text is shown unchanged, and null shows "".
        return date == null ? (time == null ? "" : time) : formatFeedsTime(date.getTime());
    }

    public static String formatFeedsTime(long time) {
        if (time <= 0) {
            return "";
        }
        long millis = SDDateUtil.toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        // A post time in the future gives a negative difference and also shows 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Truncated: 150 000 ms is 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The 昨天 check runs only for posts at least 24 hours old. A post from yesterday evening
        // seen this morning still shows hours.
        if (SDDateUtil.sameDay(then, yesterday)) {
            return "昨天";
        }
        // The year is dropped for dates in the current year.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatFeedsShareCount(long count) {
        if (count < 10000) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(0, count));
        }
        long tenths = count / 1000;
        // Truncated to one decimal: 12 345 gives 12 tenths and "1.2万", 19 999 gives "1.9万", and 20
        // 000 gives "2万".
        return tenths % 10 == 0 ? tenths / 10 + "万" : tenths / 10 + "." + tenths % 10 + "万";
    }
}
