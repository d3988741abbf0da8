/*
 * Receives Tinker's patch-merge result in the patch result service and reports it through
 * AliLogManager, tagged with the saved user's mobile number. A null result and a failed merge both
 * go to uploadSlSLog as a synthesis-exception entry. A successful merge sends a success entry with
 * the patch version and deletes the raw patch file. It then kills the current process only when
 * the base class's checkIfNeedKill says a restart is needed and TinkerUtil reports the app is in
 * the background. Exceptions after the null check are printed and dropped.
 */
package com.bravolin.app.pack_age.tinker.service;

import android.text.TextUtils;

import com.bravolin.app.pack_age.tinker.TinkerUtil;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dc.cache.SPFactory;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        // Read before the null check so even the null-result log can carry the mobile number; a
        // null user just leaves out the userMobile key.
        UserInfoBean user = SPFactory.createUserSP().getUser(UserInfoBean.class);
        if (result == null) {
            uploadSlSLog("SampleResultService received null result!!!!", "result=null", user);
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        try {
            TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());
            //first, we want to kill the recover process
            TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

            if (result.isSuccess) {
                AliLogStore.Builder builder = new AliLogStore.Builder();
                builder.setKeyword("Tinker Process Success");
                builder.setHttpCode("200");
                // A missing patch version is logged as the literal text "null".
                builder.setContent(result.patchVersion == null ? "null" : result.patchVersion);
                Map<String, String> otherMap = new HashMap<>();
                if (user != null) {
                    // A user without a mobile number gets placeholder text instead of a null value
                    // in the map.
                    otherMap.put("userMobile", user.getMobile() == null ? "未获取到手机号" : user.getMobile());
                }
                otherMap.put("runtimeType", "release环境补丁合成成功");
                otherMap.put("from", "VTN");
                builder.setOther(otherMap);
                builder.setLogType("business-native");
                AliLogManager.sendLog(builder);

                //is success, it is nice to delete the raw file, and restart at once
                deleteRawPatchFile(new File(result.rawPatchFilePath));

                // Needs both conditions; in the foreground nothing is restarted here.
                if (checkIfNeedKill(result)) {
                    if (TinkerUtil.isBackground()) {
                        TinkerLog.i(TAG, "it is in background, just restart process");
                        restartProcess();
                    }
                }
            } else {
                // On failure the whole result string becomes the log content; a null or empty
                // version is replaced inside uploadSlSLog.
                uploadSlSLog(result.toString(), result.patchVersion, user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //we can restart process when we are at background
    private void restartProcess() {
        try {
            TinkerLog.i(TAG, "app is background now, i can kill quietly");
            // Killing its own pid ends the process, so nothing after this call runs on success.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the exception entry; it uses the same "200" HTTP code as the success entry, so the
     * keyword and runtimeType are what set the two apart.
     */
    private void uploadSlSLog(String content, String patchVersion, UserInfoBean user) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("Tinker Process Exception Of Synthesis ");
        builder.setContent(content);
        builder.setHttpCode("200");
        Map<String, String> otherMap = new HashMap<>();
        if (user != null) {
            otherMap.put("userMobile", user.getMobile() == null ? "未获取都手机号" : user.getMobile());
        }
        otherMap.put("runtimeType", "release环境补丁合成异常");
        // TextUtils.isEmpty covers both null and "", so either yields the placeholder text.
        otherMap.put("patchVersion", TextUtils.isEmpty(patchVersion) ? "patchVersion不存在" : patchVersion);

        builder.setOther(otherMap);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }
}
