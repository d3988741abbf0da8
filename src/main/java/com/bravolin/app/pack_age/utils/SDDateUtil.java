package com.bravolin.app.pack_age.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the legacy lists. Server times come as "yyyy-MM-dd HH:mm:ss" (or only the date part, or
 * seconds/milliseconds since the epoch); unreadable input is shown as it came.
 */
public class SDDateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT = "yyyy-MM-dd";

    /** Parses a server time; null when it can't be read. */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.matches("\\d{9,13}")) {
            long value = Long.parseLong(t);
            return new Date(t.length() <= 10 ? value * 1000L : value);
        }
        String[] patterns = {FULL, "yyyy-MM-dd HH:mm", SHORT, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
                format.setLenient(false);
                return format.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String milToString(long mil, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(mil));
    }

    /** Milliseconds (or seconds) since the epoch as yyyy-MM-dd. */
    public static String milToStringShort(Long mil) {
        if (mil == null) {
            return "";
        }
        return milToString(toMillis(mil), SHORT);
    }

    /** Seconds or milliseconds since the epoch, as milliseconds: values below 10^11 are seconds. */
    static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }

    /** A server time as yyyy-MM-dd. */
    public static String StringData(String time) {
        return StringParseData(time, SHORT);
    }

    /** A server time in the given pattern. */
    public static String StringParseData(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * How long ago a server time was: 刚刚 under a minute, N分钟前 under an hour, N小时前 on the same day,
     * 昨天 HH:mm the day before, else the date (with the year only when it is not this year).
     */
    public static String getTranslateTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (sameDay(then, today) && diff >= 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat(SHORT, Locale.CHINA).format(date);
    }

    static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
