/*
 * Converts dp and sp to pixels, reads the screen size from display metrics, and checks whether the
 * active network is a connected Wi-Fi link.
 */
package com.dalverix.community.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与网络类型
 */
public class DeviceUtil {

    public static int deviceWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int deviceHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 8 dp at density 2.75 is 22.0, which gives 22
        // px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, int sp) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as the
        // screen density.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when there is no connectivity service, no active network, a network that
        // is not connected, or one that is not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
