package com.bravolin.app.pack_age.utils;

import android.app.Activity;

/**
 * The legacy screens' status-bar helpers; the work is done by the framework's StatusBarUtil.
 */
public class StatusBarUtil {

    /** Draws the page under a status bar of the given opacity (0 = fully transparent). */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        com.dalverix.library.framework.utils.StatusBarUtil.immersiveStatusBar(activity, alpha);
    }

    /** Dark status-bar icons on a light page (true) or light icons (false). */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        com.dalverix.library.framework.utils.StatusBarUtil.setStatusBarDarkMode(activity, dark);
    }
}
