/*
 * Sends community publishing business logs through AliLogManager. addLogger puts the caller's
 * key-value extras into an AliLogStore.Builder, with the fixed keyword COMMUNITY_PUBLISH and the
 * log type business-native. The other constants name the stages of a native file upload:
 * pre-upload to the server or to OSS, upload to OSS, and reporting the OSS address to the server.
 * addLogger itself does not read them.
 */
package com.dalverix.community.util;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.Map;

/**
 * Project: community
 * Package: com.dalverix.community.util
 * Description: 原生处理文件的日志统计
 */
public class CommunityNativeBusinessLogger {
    /**
     * 图片上传到oss的日志
     */
    public static final String NATIVE_FILE_UPLOADING_TO_OSS = "native_file_uploading_to_oss";
    /**
     * 文件上传到oss成功的日志
     */
    public static final String NATIVE_FILE_UPLOAD_TO_OSS_SUCCESS = "native_file_upload_to_oss_success";
    /**
     * 文件上传到oss失败的日志
     */
    public static final String NATIVE_FILE_UPLOAD_TO_OSS_FAIL = "native_file_upload_to_oss_fail";
    /**
     * 将oss的地址上传到服务器成功的日志
     */
    public static final String NATIVE_FILE_UPLOAD_TO_SERVER_SUCCESS = "native_file_upload_to_server_success";
    /**
     * 将oss的地址上传到服务器失败的日志
     */
    public static final String NATIVE_FILE_UPLOAD_TO_SERVER_FAIL = "native_file_upload_to_server_fail";
    /**
     * 社区发布日志的关键字
     */
    public static final String COMMUNITY_PUBLISH = "community_publish";
    /**
     * 文件预上传到服务器的日志
     */
    public static final String NATIVE_FILE_PRE_UPLOAD_TO_SERVER = "native_file_pre_upload_to_server";
    /**
     * 文件预上传到oss的日志
     */
    public static final String NATIVE_FILE_PRE_UPLOAD_OSS = "native_file_pre_upload_to_oss";

    /**
     * 添加日志
     */
    public static void addLogger(Map<String, String> extras) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(COMMUNITY_PUBLISH);
        // The extras map is passed on unchanged; besides it, addLogger sets only the keyword and
        // the log type.
        builder.setOther(extras);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }
}
