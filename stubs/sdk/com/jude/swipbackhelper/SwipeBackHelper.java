// STAND-IN for com.jude:swipebackhelper (not served): keeps one SwipeBackPage per activity between
// onCreate and onDestroy. getCurrentPage() of an activity that did not call onCreate creates its page.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> sPages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onDestroy(Activity activity) {
        synchronized (sPages) {
            sPages.remove(activity);
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        synchronized (sPages) {
            SwipeBackPage page = sPages.get(activity);
            if (page == null) {
                page = new SwipeBackPage(activity);
                sPages.put(activity, page);
            }
            return page;
        }
    }

    public static void finish(Activity activity) {
        onDestroy(activity);
        activity.finish();
    }
}
