package com.dalverix.library.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * Edge-to-edge pages: transparent system bars, light or dark bar icons, and the heights of the
 * status and navigation bars as the window insets report them (kept for later reads).
 */
public final class ACGSystemBarUtils {
    private static volatile int sStatusBarHeight = -1;
    private static volatile int sNavigationBarHeight = -1;

    private ACGSystemBarUtils() {
    }

    /** Light bars (dark icons) when light is true. */
    public static void setAppearanceLightSystemBars(Window window, boolean light) {
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    /** Lets the page draw behind transparent status and navigation bars. */
    public static void setSystemBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        initSystemBarHeight(window.getDecorView());
    }

    /**
     * Pads the view so its content stays clear of the bars: the top by the status bar unless
     * underStatusBar, the bottom by the navigation bar unless underNavigationBar.
     */
    public static void setContentViewArea(View view, boolean underStatusBar, boolean underNavigationBar) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            record(insets);
            v.setPadding(left, top + (underStatusBar ? 0 : Math.max(sStatusBarHeight, 0)), right,
                    bottom + (underNavigationBar ? 0 : Math.max(sNavigationBarHeight, 0)));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Records the bar heights whenever the view gets insets. */
    public static void initSystemBarHeight(View view) {
        getSystemBarHeight(view, null);
    }

    /** Records the bar heights, then passes the insets on to the listener. */
    public static void getSystemBarHeight(View view, OnApplyWindowInsetsListener listener) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            record(insets);
            return listener == null ? insets : listener.onApplyWindowInsets(v, insets);
        });
        ViewCompat.requestApplyInsets(view);
    }

    private static void record(WindowInsetsCompat insets) {
        sStatusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        sNavigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
    }

    /** The status bar height from the last insets, else the system dimension. */
    public static int getStatusBarHeight() {
        return sStatusBarHeight >= 0 ? sStatusBarHeight : BarUtils.getStatusBarHeight();
    }

    /** The navigation bar height from the last insets, else the system dimension. */
    public static int getNavigationBarHeight() {
        return sNavigationBarHeight >= 0 ? sNavigationBarHeight : BarUtils.getNavBarHeight();
    }
}
