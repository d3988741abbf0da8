/*
 * Listens for screen-on and screen-off broadcasts from a JobService and turns them into app open
 * and close events. Its job callbacks only log and return false, so the job itself does no work.
 * The receiver is registered in onCreate for both actions; when another package's activity is on
 * top, screen on sends App_Open and screen off sends App_Closed through LaunchEventAnalyze.
 */
package com.dalverix.library.bigdata.buriedpoint.service;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.event.LaunchEventAnalyze;

import java.util.List;

public class ScreenStatusJobScheduler extends JobService {

    private static final int ONGOING_NOTIFICATION_ID = 17;

    @Override
    public boolean onStartJob(JobParameters params) {
        BuriedPointLogger.d("onStartJob");
        // Returning false tells the system there is no work still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        BuriedPointLogger.d("onStopJob");
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BuriedPointLogger.d("onCreate...");
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // The same receiver is registered twice, once per filter, so it receives both actions.
        registerReceiver(mScreenOReceiver, screenOnFilter);
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, screenOffFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BuriedPointLogger.d("onDestroy...");
    }

    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen changes while this app owns the top task are ignored; only background screen
            // changes produce events.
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
     * Compares the package of the top activity in the most recent task with packageName. An empty
     * task list, null service or other exception lands in the catch and gives false, so the
     * broadcast is then handled as a background one.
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
