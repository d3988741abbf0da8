package com.dalverix.library.cloud.utils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.Map;

/**
 * Sends the cloud upload's tracking data as a tech log (info level).
 */
public final class DtaUtil {

    private DtaUtil() {
    }

    public static void uploadLog(Map<String, String> trackMap, String keyword) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("business-native");
        builder.setKeyword(keyword);
        builder.setOther(trackMap);
        AliLogManager.sendLogI(builder);
    }
}
