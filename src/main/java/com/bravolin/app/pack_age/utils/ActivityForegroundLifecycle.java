/*
 * Measures app startup time from activity lifecycle events and forwards destroyed activities to
 * AccountService. The first activity created records how long it came after the application was
 * created. The first LoginActivity or MainActivity created then logs the total startup time and
 * sends both figures through AliLogStore. Each measurement happens only once per instance, because
 * its flag is cleared when it is taken.
 */
package com.bravolin.app.pack_age.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.router.module.login.impl.AccountService;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.login.login.LoginActivity;

public class ActivityForegroundLifecycle implements Application.ActivityLifecycleCallbacks {

    private boolean showHome = false;
    private boolean isFirstStart = true;

    //app启动监控

    private boolean isStartAPP = true;
    /**
     * Milliseconds from application creation to the first activity creation; for example, creation
     * at 1000 and first activity at 1350 gives 350.
     */
    private long applicationCreateTime = 0;//app创建时间

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            boolean isMainActivity = activity instanceof MainActivity;
            if (isMainActivity) {
                showHome = true;
            }

            if (isFirstStart) {
                isFirstStart = false;

                //app启动监控
                applicationCreateTime = System.currentTimeMillis() - VtnApplicationLike.getLikeInstance().getCreateTime();
                LogUtils.i("APP-Application初始化时间：" + applicationCreateTime + "ms");
            }

            //app启动监控
            if (isStartAPP) {
                boolean isLoginActivity = activity instanceof LoginActivity;
                if (isLoginActivity) {
                    isStartAPP = false;
                    long appRunTime = System.currentTimeMillis() - VtnApplicationLike.getLikeInstance().getCreateTime();
                    LogUtils.i("APP-启动时间：" + appRunTime + "ms");
                    sendAPPRunMessage("login:", appRunTime);
                } else if (isMainActivity) {
                    isStartAPP = false;
                    long appRunTime = System.currentTimeMillis() - VtnApplicationLike.getLikeInstance().getCreateTime();
                    LogUtils.i("APP-启动时间：" + appRunTime + "ms");
                    sendAPPRunMessage("main:", appRunTime);
                }
            }

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Every destroyed activity is passed on, whatever its type.
        AccountService.onExpiredSessionActivityDestroyed(activity);
    }


    private void sendAPPRunMessage(String type, long appRunTime) {
        // Errors are caught and printed so that a failed report cannot interrupt activity
        // creation.
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setLogType("business-native");
            builder.setKeyword("app-start");
            // Content starts with the "login:" or "main:" prefix, so the report shows which screen
            // ended startup.
            builder.setContent(type + "application runtime:" + applicationCreateTime + "ms and app runtime:" + appRunTime + "ms");
            builder.build().i();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
