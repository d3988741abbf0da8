package com.dalverix.login.utils;

import android.content.Context;

/**
 * Sizes of the one-key login page's own views.
 */
public class LoginDeviceUtils {

    private LoginDeviceUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
