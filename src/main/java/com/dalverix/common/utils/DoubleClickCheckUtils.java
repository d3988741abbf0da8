/*
 * Reports a click as a fast double click when it comes under 800 ms after the last accepted one.
 */
package com.dalverix.common.utils;

public class DoubleClickCheckUtils {

    private static final long TIME = 800L;

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        final long time = System.currentTimeMillis();
        // Rejected clicks keep the old timestamp, so taps at 0, 500 and 1000 ms give false, true,
        // false.
        if (time - lastClickTime < TIME) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

}
