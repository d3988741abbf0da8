/*
 * Shows a short toast with the app context, posted to the main looper so it can be called from any
 * thread.
 */
package com.dalverix.txcvideo.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalverix.txcvideo.UGCKit;

public class ToastUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(final String message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
