/*
 * Static helpers that build a business-native log entry and send it through AliLogManager for
 * user-id and image-upload failures, keeping no state between calls.
 */
package com.dalverix.base.helper;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

public class OnLineLogErrHelper {

    public static void apiUserIdErrLogReport(UserInfoBean userInfoObject) {
        if (userInfoObject == null) {
            return;
        }
        // Only an id of -1 is reported, and a bean whose name is the visitor name is skipped; the
        // message carries the user's mobile number.
        if (userInfoObject.getIdCode() == -1) {
            if (userInfoObject.getName().equals("游客")) {
                return;
            }
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setLogType("business-native");
            builder.setContent("接口用户ID返回-1>>>>手机号：" + userInfoObject.getMobile());
            AliLogManager.sendLog(builder);
        }
    }

    public static void oldCompatibilityUserIdErr(String token) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("business-native");
        builder.setContent("兼容老数据用户ID返回-1");
        // The token goes into the keyword field, not the content, so the keyword differs for each
        // token.
        builder.setKeyword("token：" + token);
        AliLogManager.sendLog(builder);
    }

    public static void uploadImageErr(String content) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("business-native");
        builder.setContent(content);
        builder.setKeyword("upload image err");
        AliLogManager.sendLog(builder);
    }
}
