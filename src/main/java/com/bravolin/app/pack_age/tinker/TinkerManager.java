/*
 * Holds process-wide static state for the Tinker hot-patch library: the ApplicationLike stored by
 * setTinkerApplicationLike, and an isInstalled flag that turns both install methods into no-ops
 * after the first successful install. setTinkerApplicationLike must run before
 * setUpgradeRetryEnable, which reads the stored application. installTinker registers the default
 * reporters and listener, and sends results to SampleResultService. loadPatch hands a patch file
 * path to Tinker and clearAllPatch cleans applied patches, and both only print exceptions.
 */
package com.bravolin.app.pack_age.tinker;

import android.content.Context;

import com.bravolin.app.pack_age.tinker.service.SampleResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    /**
     * Stays null until setTinkerApplicationLike is called; setUpgradeRetryEnable would then throw
     * a NullPointerException.
     */
    private static ApplicationLike applicationLike;
    // 防止多次安装
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Retry behaviour for interrupted patch upgrades is stored per application, so the
        // ApplicationLike must already be set.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void sampleInstallTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Uses the library's default components, so results from this path do not reach
        // SampleResultService.
        TinkerInstaller.install(appLike);
        // Set only after install returns.
        isInstalled = true;
    }

    public static void installTinker(ApplicationLike appLike) {
        try {
            if (isInstalled) {
                TinkerLog.w(TAG, "install tinker, but has installed, ignore");
                return;
            }
            // If this throws, the flag below is never set, so a later call tries the install
            // again.
            TinkerInstaller.install(appLike,
                    new DefaultLoadReporter(appLike.getApplication()),
                    new DefaultPatchReporter(appLike.getApplication()),
                    new DefaultPatchListener(appLike.getApplication()),
                    SampleResultService.class,
                    new UpgradePatch());
            isInstalled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadPatch(Context context, String patchRemoteFile) {
        try {
            // Passes the application context, so any context, such as an Activity, may be given by
            // the caller.
            TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(),
                    patchRemoteFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void clearAllPatch(Context context) {
        try {
            // Errors from cleaning are printed and otherwise ignored.
            Tinker.with(context).cleanPatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
