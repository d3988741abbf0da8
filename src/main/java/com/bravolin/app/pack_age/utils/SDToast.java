package com.bravolin.app.pack_age.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * Toasts from any thread, and the legacy toast dialogs (shown for two seconds).
 */
public class SDToast {
    private static final long DIALOG_TOAST_MILLIS = 2000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        MAIN.post(() -> Toast.makeText(ZXApplication.getInstance(), text, duration).show());
    }

    public static void showDialogToast(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        MAIN.post(() -> {
            dialog.show();
            MAIN.postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.cancel(); // the legacy screens go on in the toast's OnCancelListener
                }
            }, DIALOG_TOAST_MILLIS);
        });
    }
}
