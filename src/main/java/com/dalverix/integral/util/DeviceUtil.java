package com.dalverix.integral.util;

import android.content.Context;

/**
 * Density conversion for the points-centre layout code.
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
