/*
 * Base class for event-gathering agents, giving them a static check of whether a page is the app's
 * launcher activity.
 */
package com.dalverix.library.bigdata.buriedpoint.event.gather.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalverix.library.bigdata.buriedpoint.constants.BPConstants;

/**
 * <dl>
 * <dd>描述：Event埋点收集事件父类</dd>
 * </dl>
 */
public class BaseEventAgent {
    /**
     * 是否是启动Activity
     */
    protected static boolean isLaunchActivity(Context context, int flag) {
        // Fragment, Weex and H5 pages return false here, before the Activity check runs.
        if(flag != BPConstants.PAGE_FLAG.NATIVE_ACTIVITY) return false;
        if(context instanceof Activity) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // An app with no launcher entry has no launch intent, so no activity can match it.
            if(intent == null) return false;
            ComponentName componentName = intent.getComponent();
            Activity activity = (Activity) context;
            // A short string carries both package and class name, so equal strings mean this
            // activity is the launcher target.
            return activity.getComponentName().toShortString().equals(componentName.toShortString());
        }
        return false;
    }
}
