/*
 * A foreground Service that reports screen-on and screen-off as app open and close events while
 * the app is not on top. onCreate first makes the service foreground with a notification on
 * Android 8 and later, then registers one receiver for both screen actions. onDestroy unregisters
 * that receiver and removes the notification. The notification's icon and title depend on
 * LibBuriedPointManager.getAppIndex().
 */
package com.dalverix.library.bigdata.buriedpoint.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dalverix.library.bigdata.R;
import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.event.LaunchEventAnalyze;

import java.util.List;

public class ScreenStatusService extends Service {

    private static final int ONGOING_NOTIFICATION_ID = 17;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BuriedPointLogger.d("onCreate...");
        // The service becomes foreground before the receivers are registered.
        startForeground();
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenOReceiver, screenOnFilter);
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, screenOffFilter);
    }

    private void startForeground() {
        // Below Android 8 nothing runs here: no channel, no notification, and the service is not
        // made foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "screen_status_service";
            String CHANNEL_ONE_NAME = "数据采集";
            // IMPORTANCE_MIN keeps this channel's notification as unobtrusive as possible.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setLightColor(Color.BLUE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            // Defaults used when the app index matches no case.
            int iconId = R.mipmap.module_bpoint_dc_icon;
            String title = "Demo正在运行";
            // Index 1 and 3 change only the icon, 2 changes icon and title, and any other value
            // keeps both defaults; for example index 3 gives the dt icon with the default title.
            switch (LibBuriedPointManager.getAppIndex()) {
                case 1:
                    iconId = R.mipmap.module_bpoint_dc_icon;
                    break;
                case 2:
                    iconId = R.mipmap.module_bpoint_abm_icon;
                    title = "ABM正在运行";
                    break;
                case 3:
                    iconId = R.mipmap.module_bpoint_dt_icon;
                    break;
                default:
                    break;
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID).setSmallIcon(iconId).setContentTitle(title).build();
            // Uses id 17 for the ongoing notification; posting again with the same id replaces it.
            startForeground(ONGOING_NOTIFICATION_ID, notification);
            BuriedPointLogger.d("startForeground...");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BuriedPointLogger.d("onDestroy...");
        // One call removes the receiver for both filters registered in onCreate.
        unregisterReceiver(mScreenOReceiver);
        // true also removes the notification shown by startForeground.
        stopForeground(true);
    }

    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As in the job service, events are sent only when another package's activity is on
            // top.
            if (isAppForeground(getPackageName())) {
                BuriedPointLogger.d("—— APP in Foreground —— ");
                return;
            }

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                BuriedPointLogger.d("—— SCREEN_ON ——");
                LaunchEventAnalyze.getInstance().startLaunchEvent();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                BuriedPointLogger.d("—— SCREEN_OFF ——");
                LaunchEventAnalyze.getInstance().exitLaunchEvent();
            }
        }
    };

    /**
     * Top-task package check; any exception, such as an empty task list, returns false.
     */
    private boolean isAppForeground(String packageName) {
        try {

            ActivityManager am = (ActivityManager)
                    getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
            ComponentName componentInfo = info.get(0).topActivity;
            String pk = componentInfo.getPackageName();
            if (!TextUtils.isEmpty(pk)) {
                if (pk.equals(packageName)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
