/*
 * Initializes Bugly crash reporting at app start. It limits uploads by process name, ties debug
 * mode to the release flag, attaches the stored user's id code (or a not-logged-in text) and
 * registers a crash filter.
 */
package com.bravolin.app.pack_age.app;

import android.app.Application;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.utils.PackageUtil;
import com.dc.cache.SPFactory;
import com.tencent.bugly.crashreport.CrashReport;

public final class BuglyInit {
    private BuglyInit() {
    }

    public static void init(Application application) {
        String processName = PackageUtil.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // True for the main process, whose name equals the package name, or when the name cannot
        // be found. Other processes get false.
        strategy.setUploadProcess(processName == null || processName.equals(application.getPackageName()));
        // Debug mode is on only for non-release builds; isRelease() returns true, so it is off.
        CrashReport.initCrashReport(application, getBuglyAppId(), !ApkConstant.isRelease(), strategy);
        UserInfoBean currentUser = SPFactory.createUserSP().getCurrentUser();
        // Stays as the not-logged-in text when no current user is stored.
        String userId = "用户未登录";
        if (null != currentUser) {
            userId = String.valueOf(currentUser.getIdCode());
        }
        setUserId(userId);

        // Registers a crash filter string made of two semicolon-separated entries.
        CrashReport.setCrashRegularFilter("This task is dirty to restart, If you want to reuse this task;SIGTRAP(TRAP_BRKPT);");

    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    private static String getBuglyAppId() {
        // env is fixed to release, so only the first case runs. With isRelease() true, that case
        // returns the release id.
        String env = "release";
        String appId = "YOUR_BUGLY_APP_ID_TEST";
        switch (env) {
            case "release":
                appId = ApkConstant.isRelease() ? "YOUR_BUGLY_APP_ID_RELEASE" : "YOUR_BUGLY_APP_ID_TEST";
                break;
            case "pre":
                appId = ApkConstant.isRelease() ? "YOUR_BUGLY_APP_ID_TEST" : "YOUR_BUGLY_APP_ID_TEST";

                break;
            case "test":
                appId = ApkConstant.isRelease() ? "YOUR_BUGLY_APP_ID_TEST" : "YOUR_BUGLY_APP_ID_TEST";

                break;
            default:
                break;
        }
        return appId;
    }
}
