/*
 * Throttles taps across the whole app. A call within 800 ms of the last accepted call returns true
 * and leaves that time unchanged.
 */
package com.dalverix.library.utils;

public class DoubleClickCheckUtils {
    /*
      两次点击按钮之间的间隔（毫秒）
     */
    private static final long TIME = 800;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
