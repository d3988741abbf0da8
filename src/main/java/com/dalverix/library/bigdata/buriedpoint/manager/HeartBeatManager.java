/*
 * Runs a once-a-minute heartbeat on one background thread. startSchedule schedules a task that
 * sends a "beat" event through EventSendAnalyze, but only when a context exists and this app's
 * package owns the top running task. stopSchedule cancels that task. Both methods check the stored
 * future first, so repeated starts don't stack tasks and repeated stops do nothing.
 * AppFrontBackHelper starts the heartbeat when the app comes to the foreground and stops it when
 * the app goes to the background.
 */
package com.dalverix.library.bigdata.buriedpoint.manager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartBeatManager {
    private static volatile HeartBeatManager sInstance;
    /**
     * A single-thread scheduler, so heartbeat runs never overlap.
     */
    private ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Counts heartbeat runs and is never reset by stopSchedule. For example, after 3 runs, a stop
     * and a new start, the second run of the new schedule reaches 5.
     */
    private int mExcCount;

    public static HeartBeatManager getInstance() {
        if (sInstance == null) {
            synchronized (HeartBeatManager.class) {
                if (sInstance == null) {
                    sInstance = new HeartBeatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks only the most recent task. An empty list, a null top activity, another app's package
     * or any exception all count as not in the foreground.
     */
    private boolean isAppForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity == null) {
                    return false;
                }
                String packageName = topActivity.getPackageName();
                if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 发送心跳日志
     */
    private void sendHeartLog() {
        Context context = LibBuriedPointContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        // A beat is sent only while this app's task is on top, even if the schedule is still
        // running.
        if (!isAppForeground(context)) {
            return;
        }

        EventSendAnalyze.getInstance().sendEventToOss("beat");
    }

    public void startSchedule() {
        // A future that is null or already cancelled means no heartbeat is active, so a new one is
        // scheduled; otherwise the call does nothing.
        if (mScheduledFuture == null || mScheduledFuture.isCancelled()) {
            BuriedPointLogger.e("心跳定时任务开启");
            // The first run comes 1 minute after scheduling and each later run 1 minute after the
            // previous one finishes, so a slow run pushes the following ones back.
            mScheduledFuture = mExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    sendHeartLog();

                    // Every fifth run logs a message and the counter returns to 0.
                    mExcCount++;
                    if (mExcCount >= 5) {
                        BuriedPointLogger.e_big("心跳定时任务5分钟上传离线数据");
                        mExcCount = 0;
                    }
                }
            }, 1, 1, TimeUnit.MINUTES);
        }
    }

    public void stopSchedule() {
        if (mScheduledFuture != null && !mScheduledFuture.isCancelled()) {
            BuriedPointLogger.e("心跳定时任务关闭");
            // Passing true may interrupt a beat that is running. Clearing the field lets the next
            // startSchedule create a fresh task.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }
}
