/*
 * Static wrapper around TinkerInstaller. It installs Tinker once per process with default
 * reporters, the default patch listener, SampleResultService as the result service and
 * UpgradePatch. It then passes patch files to Tinker and cleans up when that call throws. Each
 * method catches and prints exceptions instead of throwing them.
 */
package com.dalverix.library.hotfix;

import android.content.Context;

import com.dalverix.library.hotfix.service.SampleResultService;
import com.blankj.utilcode.util.FileUtils;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

public class PatchManager {

    private static final String TAG = "Tinker.TinkerManager";
    /**
     * Set only after install returns normally, so an install that threw can be tried again. The
     * flag resets in each new process.
     */
    private static boolean isInstalled = false;

    /**
     * Tinker安装
     */
    public static void installTinker(ApplicationLike applicationLike) {
        try {
            if (isInstalled) {
                TinkerLog.w(TAG, "install tinker, but has installed, ignore");
                return;
            }
            TinkerInstaller.install(applicationLike,
                    new DefaultLoadReporter(applicationLike.getApplication()),
                    new DefaultPatchReporter(applicationLike.getApplication()),
                    new DefaultPatchListener(applicationLike.getApplication()),
                    SampleResultService.class,
                    new UpgradePatch());
            isInstalled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载补丁
     *
     * @param context       上下文
     * @param patchFilePath 补丁存放路径
     */
    public static void loadPatch(Context context, String patchFilePath) {
        try {
            // Passes the file to Tinker using the application context; the merge result arrives
            // later in SampleResultService.onPatchResult.
            TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, installed patches are wiped and the file is deleted. The next
            // loadPatch call then finds no file and downloads it again.
            clearAllPatch(context);
            FileUtils.delete(patchFilePath);
        }
    }

    /**
     * 清除所有的补丁
     */
    public static void clearAllPatch(Context context) {
        try {
            // Any exception from cleaning is printed and ignored, so loadPatch's cleanup still
            // goes on to delete the file.
            Tinker.with(context).cleanPatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
