/*
 * Reports web container errors to the cloud log service. webError wraps the error code in a map
 * under "webErrorCode", and uploadLog sends that map as a "container-native" log entry tagged with
 * the given keyword through AliLogManager.
 */
package com.dalverix.library.x5webview.utils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 日志上传
 */
public class YunLogUtil {

    //web容器错误上报
    public static final String KEYWORD_CLOUD_DATA_WEB_ERROR = "keyword_cloud_data_web_error";

    /**
     * 上报 web错误
     * @param webErrorCode 错误码
     */
    public static void webError(String webErrorCode){
        Map<String,String> map = new HashMap<>();
        map.put("webErrorCode",webErrorCode);
        uploadLog(map,KEYWORD_CLOUD_DATA_WEB_ERROR);
    }

    /**
     * Builds a new log builder on every call, so no state is shared between reports.
     */
    private static void uploadLog(Map<String,String> map,String keyword){
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("container-native");
        builder.setKeyword(keyword);
        builder.setOther(map);
        AliLogManager.sendLog(builder);
    }
}
