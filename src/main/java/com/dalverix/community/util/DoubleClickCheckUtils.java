/*
 * Reports whether a click comes within 800 ms of the last accepted click, using one static
 * timestamp that all callers share.
 */
package com.dalverix.community.util;

/**
 * 防止快速点击
 */
public class DoubleClickCheckUtils {
    private static final long TIME = 800;   // 连续时间

    private static long lastClickTime;

    // 判断是否是快速点击
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < TIME) {  // 判断点击的时间
            return true;
        } else {
            // Only accepted clicks move the timestamp, so clicks at 0, 500 and 900 ms return
            // false, true and false.
            lastClickTime = currentTime;
            return false;
        }
    }
}
