/*
 * Broadcast receiver that logs screen-on and screen-off actions only while this app is not the top
 * task; when the app is in the foreground it logs that and returns.
 */
package com.dalverix.library.bigdata.buriedpoint.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;

import java.util.List;

/**
 * 是否启用监听
 */
@Deprecated
public class ScreenStatusBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // 1.App在前台
        if (isAppForeground(context, context.getPackageName())) {
            BuriedPointLogger.d("—— APP in Foreground —— ");
            return;
        }
        // 2.App在后台，亮灭屏都会调用到广播，所以分别判断屏幕亮灭
        else if ((action = intent.getAction()).equals(Intent.ACTION_SCREEN_ON)) {
            BuriedPointLogger.d("—— SCREEN_ON ——");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            BuriedPointLogger.d("—— SCREEN_OFF ——");
        }
    }

    /**
     * 判断APP在前端显示
     */
    private boolean isAppForeground(Context context, String packageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the single most recent task. An empty list makes get(0) throw, and
            // that, like any other failure here, is caught and reported as not in the foreground.
            List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
            String topName = info.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topName) && topName.equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
