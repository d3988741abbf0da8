/*
 * Reports whether the device has a connected network and what kind it is. Both the yes/no checks
 * and the type check read the same active-network record, so they always agree on whether anything
 * is connected.
 */
package com.bravolin.app.pack_age.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network: connected or not, and of which kind.
 */
public class TANetWorkUtil {

    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

    /**
     * Null when the connectivity service is unavailable or no network is active, so callers must
     * treat null as "not connected".
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static netType getAPNType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return netType.wifi;
        }
        // Any connected network that is not Wi-Fi is split by its extra info: a value such as
        // "cmwap" contains "wap" and gives CMWAP. Any other value, including null, gives CMNET.
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().contains("wap") ? netType.CMWAP : netType.CMNET;
    }
}
