/*
 * Context helpers for page state, the clipboard, foreground status and Wi-Fi. Each method checks
 * for a null context first and then returns a fixed answer: finished, no-op or false.
 */
package com.dalverix.library.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * True when the context is null, or is (or wraps) an activity that is finishing or destroyed.
     */
    public static boolean pageIsFinished(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an activity, until
        // it reaches an Activity. It stops on a null or self-referencing base so the loop cannot
        // run forever.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // A non-activity context, such as the application context, counts as not finished.
        return false;
    }

    public static void copyTxt(String text, Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text is copied as an empty string, under the clip label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked. Any importance other than
            // foreground, visible included, yields false.
            if (info.processName.equals(pkg)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when the active network is connected and is Wi-Fi; a connected mobile network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
