package com.dalverix.library.core.util;

import android.app.Activity;

import com.dalverix.library.framework.helper.UIStackHelper;

import java.util.List;

/**
 * Walks the app's activity stack by class name.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager get() {
        return INSTANCE;
    }

    /**
     * Finishes the activities above the topmost one of the named class; nothing when none is open.
     */
    public void finishTo(String className) {
        List<Activity> all = UIStackHelper.getInstance().getListAll();
        int target = -1;
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getClass().getName().equals(className)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        for (int i = all.size() - 1; i > target; i--) {
            all.get(i).finish();
        }
    }
}
