/*
 * Reports whether a click falls under 800 ms after the last accepted one.
 */
package com.dalverix.cms.utils;

public class DoubleClickCheckUtils {

    private static long lastClickTime;
    private static final long TIME = 800L;

    /**
     * 是否快速双击
     * @return true-快速双击
     */
    public static boolean isFastDoubleClick() {
        // The first call always passes, since lastClickTime starts at 0; rejected clicks leave the
        // timestamp unchanged.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
