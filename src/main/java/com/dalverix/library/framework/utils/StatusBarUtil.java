/*
 * Adjusts an activity's status bar: the icon shade through the AndroidX insets controller, and
 * drawing the layout under a semi-transparent black bar. It also reads the bar height from the
 * system dimension. Null activities are ignored.
 */
package com.dalverix.library.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Dark mode = dark icons on a light status bar.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Passing true asks for a light-appearance bar, which uses dark icons; setLightMode passes
        // true and setDarkMode passes false.
        controller.setAppearanceLightStatusBars(dark);
    }

    public static void setLightMode(Activity activity) {
        setStatusBarDarkMode(activity, true);
    }

    public static void setDarkMode(Activity activity) {
        setStatusBarDarkMode(activity, false);
    }

    public static void setTranslucent(Activity activity) {
        immersiveStatusBar(activity, 0f);
    }

    /**
     * Draws the content under a status bar of the given alpha (0 transparent .. 1 black).
     */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws its own bar background and the
        // translucent flag is off, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Keeps the existing flags and adds layout-fullscreen and layout-stable, so content starts
        // at the top of the screen behind the bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Clamped to 0..255 after truncation: 0.5 gives 127, 2 gives 255 and -1 gives 0.
        int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
        window.setStatusBarColor(Color.argb(a, 0, 0, 0));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system has no such dimension, and then 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
