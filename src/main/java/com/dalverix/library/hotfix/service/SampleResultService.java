/*
 * Tinker result service that gets the outcome of each patch merge, reports it to the log service
 * and schedules a quiet restart after success. On success it deletes the raw patch file. If the
 * base class says a kill is needed, it registers a receiver that kills the process on the first
 * screen-off, exit or background broadcast; AccessHotfixManager sends the last two. A failed or
 * null result uploads a failure log with the mobile and debug flag from AccessHotfixManager's
 * ITinkerParams.
 */
package com.dalverix.library.hotfix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalverix.library.hotfix.AccessHotfixManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SampleResultService extends DefaultTinkerResultService {

    /**
     * These action strings are shared with AccessHotfixManager, which sends them. The sender and
     * the filter in waitForRestartApp must use the same values.
     */
    public static final String ACTION_EXIT_APP = "ACCESS.UserExitApp";
    public static final String ACTION_ON_BACKGROUND = "ACCESS.OnBackground";
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // For a null result, the text "result=null" goes in the patchVersion field of the failure
        // log.
        if (result == null) {
            //见到此条日志，上报SLS：application集成TinkerApplication相关设置有问题
            uploadSlSPatchFailedLog("SampleResultService received null result!!!!", "result=null");
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        try {
            TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());
            //补丁合并结果的后台服务关闭
            TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
            if (result.isSuccess) {
                //补丁合成成功上传SLS
                uploadSLSPatchSuccessLog(result);
                //删除补丁下载文件
                File rawFile = new File(result.rawPatchFilePath);
                // This is the path passed to onReceiveUpgradePatch, so a later loadPatch finds no
                // file there and downloads it again.
                deleteRawPatchFile(rawFile);
                //补丁合成成功-自动重启
                if (checkIfNeedKill(result)) {
                    waitForRestartApp(getApplicationContext());
                }
            } else {
                //补丁合成失败上报日志
                uploadSlSPatchFailedLog(result.toString(), result.patchVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传Sls热更新成功日志
     */
    private void uploadSLSPatchSuccessLog(PatchResult result) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("Tinker Process Success");
        builder.setHttpCode("200");
        // A null patch version is recorded as the text "null" rather than leaving the content
        // empty.
        builder.setContent(result.patchVersion == null ? "null" : result.patchVersion);
        Map<String, String> other = new HashMap<>();
        other.put("userMobile", AccessHotfixManager.getInstance().getIHostFix().getMobile());
        other.put("runtimeType", AccessHotfixManager.getInstance().getIHostFix().isDebug() ? "debug环境补丁合成成功" : "release环境补丁合成成功");
        other.put("from", AppUtils.getAppName());
        builder.setOther(other);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }

    /**
     * 重启应用程序-快速杀APP
     */
    private void restartProcess() {
        try {
            TinkerLog.i(TAG, "app is background now, i can kill quietly");
            // System.exit runs only if killProcess has not already ended the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 等待重启应用
     */
    private void waitForRestartApp(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ACTION_EXIT_APP);
        intentFilter.addAction(ACTION_ON_BACKGROUND);
        // The receiver is registered on the application context passed in by onPatchResult.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context c, Intent i) {
                // Unregistering first means one broadcast triggers the kill, and later broadcasts
                // reach no stale receiver.
                c.unregisterReceiver(this);
                restartProcess();
            }
        }, intentFilter);
    }

    /**
     * 上传Sls热更新失败日志
     */
    private void uploadSlSPatchFailedLog(String content, String patchVersion) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("Tinker Process Exception Of Synthesis ");
        builder.setContent(content);
        builder.setHttpCode("200");
        Map<String, String> other = new HashMap<>();
        other.put("userMobile", AccessHotfixManager.getInstance().getIHostFix().getMobile());
        other.put("runtimeType", AccessHotfixManager.getInstance().getIHostFix().isDebug() ? "debug环境补丁合成异常" : "release环境补丁合成异常");
        // Empty or null versions are replaced by placeholder text, so the field is never blank.
        other.put("patchVersion", TextUtils.isEmpty(patchVersion) ? "patchVersion不存在" : patchVersion);
        other.put("from", AppUtils.getAppName());
        builder.setOther(other);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }
}
