package com.dalverix.library.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class NetWorkUtil {

    public enum NetType {
        WIFI, CMNET, CMWAP, NONE_NET
    }

    private NetWorkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }

    public static NetType getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return NetType.NONE_NET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            if (extra != null && extra.toLowerCase(Locale.ROOT).equals("cmnet")) {
                return NetType.CMNET;
            }
            return NetType.CMWAP;
        }
        return NetType.NONE_NET;
    }
}
