/*
 * Reads the screen size in pixels from the context's display metrics.
 */
package com.dalverix.community.publish.utils;

import android.content.Context;

public class ViewUtil {

    public static int getScreenWidth(Context context) {
        // Uses the metrics of the context's resources, so the value follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
