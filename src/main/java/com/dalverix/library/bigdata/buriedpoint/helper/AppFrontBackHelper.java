/*
 * Detects when the whole app moves between foreground and background by counting started
 * activities through the application's activity lifecycle callbacks. When the app comes to the
 * foreground, it either notifies the listener or starts the heartbeat and sends an "enter" event.
 * When it goes to the background, it either notifies the listener or stops the heartbeat and sends
 * "quit". Only the started and stopped callbacks do any work; Android delivers them on the main
 * thread, so the counter is touched from that thread alone.
 */
package com.dalverix.library.bigdata.buriedpoint.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalverix.library.bigdata.buriedpoint.manager.HeartBeatManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.framework.utils.CommonUtil;

public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {
    private OnAppStatusListener mListener;
    /**
     * Activities started but not yet stopped. A move from 0 to 1 means the app came to the
     * foreground, and a move from 1 to 0 means it went to the background.
     */
    private int mActivityStartCount = 0;

    public void register(Application application) {
        register(application, null);
    }

    /**
     * Each call adds this object to the application's callbacks again, so calling it twice on one
     * instance would move the count twice per lifecycle event.
     */
    public void register(Application application, OnAppStatusListener listener) {
        mListener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++mActivityStartCount == 1) {
            //从后台进入前台
            BuriedPointLogger.d("进入前台...");
            // Foreground handling is skipped only when the activity is the task root and its
            // simple class name contains "Splash". For example, a root "SplashActivity" only logs,
            // while a non-root one still counts as entering the foreground.
            if (!activity.isTaskRoot() || !activity.getClass().getSimpleName().contains("Splash")) {
                // A registered listener replaces the default heartbeat and event sending entirely.
                if (mListener == null) {
                    //开启心跳
                    BuriedPointLogger.e_big("开启心跳任务...");
                    HeartBeatManager.getInstance().startSchedule();

                    //热启动
                    EventSendAnalyze.getInstance().sendEventToOss("enter");
                } else {
                    mListener.onFront();
                }
            } else {
                BuriedPointLogger.d("隔离启动页发送热启动事件");
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mActivityStartCount == 0) {
            //从前台进入后台
            BuriedPointLogger.e("进入后台...");
            if (mListener == null) {
                //停止心跳任务
                BuriedPointLogger.e_big("停止心跳、上传db日志...");
                HeartBeatManager.getInstance().stopSchedule();

                //退至后台
                if (!CommonUtil.pageIsFinished(activity)) {
                    // Not sent when CommonUtil.pageIsFinished reports the activity whose stop
                    // caused the switch to background.
                    EventSendAnalyze.getInstance().sendEventToOss("quit");
                }
            } else {
                mListener.onBack();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

}
