package com.dalverix.salehelp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to milliseconds and back, for the call-back booking days.
 */
public class DateUtil {

    /** Milliseconds of a date written in the given pattern. */
    public static long dateToStamL(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
    }

    /** A millisecond stamp written in the given pattern. */
    public static String milliSecondStampToDate(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }
}
