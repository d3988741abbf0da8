package com.bravolin.app.pack_age.manager;

import android.app.Activity;

/**
 * The legacy screens' name for the activity stack. It keeps no stack of its own: every call goes to
 * com.dalverix.base.manager.SDActivityManager, so both names see the same activities.
 */
public class SDActivityManager {

    private static final SDActivityManager INSTANCE = new SDActivityManager();

    private SDActivityManager() {
    }

    public static SDActivityManager getInstance() {
        return INSTANCE;
    }

    private static com.dalverix.base.manager.SDActivityManager stack() {
        return com.dalverix.base.manager.SDActivityManager.getInstance();
    }

    public void onCreate(Activity activity) {
        stack().onCreate(activity);
    }

    public void onResume(Activity activity) {
        stack().onResume(activity);
    }

    public void onDestroy(Activity activity) {
        stack().onDestroy(activity);
    }

    public Activity getLastActivity() {
        return stack().getLastActivity();
    }

    public Activity getNextActivity() {
        return stack().getNextActivity();
    }
}
