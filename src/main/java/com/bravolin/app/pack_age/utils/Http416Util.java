package com.bravolin.app.pack_age.utils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

/**
 * Reports a download the server refused with 416 (range not satisfiable) to the log service.
 */
public class Http416Util {
    public static void sendAliyunLog(String keyword, String content, String url) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(keyword);
        builder.setContent(content);
        builder.setHttpCode("416");
        builder.setUrl(url);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }
}
