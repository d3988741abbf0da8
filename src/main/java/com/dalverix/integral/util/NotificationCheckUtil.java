/*
 * Opens the system page for turning on this app's notifications. Callers share the single instance
 * made by getInstance. openPush picks the settings screen that fits the Android version and starts
 * it as a new task.
 */
package com.dalverix.integral.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user turns on this app's notifications (exchange reminders need
 * them).
 */
public class NotificationCheckUtil {
    /**
     * The field is volatile so that a thread skipping the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile NotificationCheckUtil instance;

    private NotificationCheckUtil() {
    }

    public static NotificationCheckUtil getInstance() {
        // This is double-checked locking: the outer test avoids the lock once the instance exists,
        // and the inner test stops two threads that both passed the outer test from each building
        // one.
        if (instance == null) {
            synchronized (NotificationCheckUtil.class) {
                if (instance == null) {
                    instance = new NotificationCheckUtil();
                }
            }
        }
        return instance;
    }

    public void openPush(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // From Android 8.0 (API 26), the per-app notification settings screen exists and is given
        // the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Older versions lack that screen, so the app's details page opens instead, addressed
            // by a package: URI.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context may not be an Activity, so the settings screen starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a matching settings screen throws here; the error is printed and
        // nothing opens.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
