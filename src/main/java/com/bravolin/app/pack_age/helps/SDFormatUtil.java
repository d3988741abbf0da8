package com.bravolin.app.pack_age.helps;

/**
 * Splits a duration in milliseconds into countdown parts: whole hours (not capped at a day), then the
 * minutes and seconds left over.
 */
public class SDFormatUtil {

    public static long getDuringHours(long mss) {
        return Math.max(0, mss) / (1000L * 60 * 60);
    }

    public static long getDuringMinutes(long mss) {
        return (Math.max(0, mss) % (1000L * 60 * 60)) / (1000L * 60);
    }

    public static long getDuringSeconds(long mss) {
        return (Math.max(0, mss) % (1000L * 60)) / 1000L;
    }
}
