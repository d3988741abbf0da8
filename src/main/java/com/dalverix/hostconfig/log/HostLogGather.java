/*
 * Sends host-configuration events to a remote log store through AliLogStore.Builder. Each named
 * event method builds an optional one-entry extras map and calls the two-argument sendLog. That
 * overload fixes the keyword to "host-config-log" and the level to warning, so the ACTION string
 * is sent as the log content. The four-argument sendLog sets the keyword, content, log type
 * "container-native" and extras, then emits at debug level when isDebug is true and at warning
 * level otherwise. Any exception during building or sending is caught and printed, so logging
 * never throws to callers.
 */
package com.dalverix.hostconfig.log;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 服务器配置的日志埋点收集类
 */
public class HostLogGather {

    private static final String KEYWORD = "host-config-log";

    public static void sendLog(String keyword, String logContent, Map<String, String> other,boolean isDebug) {
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyword);
            builder.setContent(logContent);
            builder.setLogType("container-native");
            // Null extras skip setOther; onlineHostReturnNull and localHostNotFount depend on this
            // because they pass null.
            if (other != null) {
                builder.setOther(other);
            }
            if(isDebug){
                builder.build().d();
            }else{
                builder.build().w();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(String logContent, Map<String, String> other) {
        sendLog(KEYWORD, logContent, other,false);
    }

    /**
     * 线上地址加载失败
     */
    public static void onlineHostLoadErr(String errorMsg) {
        // Capacity 1 fits the single entry; errorMsg is stored as given, even if null.
        Map<String, String> operation = new HashMap<>(1);
        operation.put("errorMsg", errorMsg);
        sendLog(ACTION.HOST_CONFIG_ERR_API, operation);
    }

    /**
     * 线上地址加载为null
     */
    public static void onlineHostReturnNull() {
        sendLog(ACTION.HOST_CONFIG_EMPTY_API, null);
    }

    /**
     * 本地地址加载失败
     */
    public static void localHostLoadErr(String errorMsg) {
        Map<String, String> operation = new HashMap<>(1);
        operation.put("errorMsg", errorMsg);
        sendLog(ACTION.HOST_CONFIG_ERR_LOCAL, operation);
    }

    /**
     * 本地地址文件没找到
     */
    public static void localHostNotFount() {
        sendLog(ACTION.HOST_CONFIG_NOT_FOUND_LOCAL, null);
    }

    /**
     * weex端定义的key值和android这边拿的不一致
     */
    public static void weexKeyValueDontMatch(String key) {
        // Records the key that failed to match so the log entry identifies it.
        Map<String, String> operation = new HashMap<>(1);
        operation.put("key", key);
        sendLog(ACTION.WEEX_KEY_VALUE_DONT_MATCH, operation);
    }


    /**
     * Private event names, used only by this class's methods and sent as log content.
     */
    private interface ACTION {
        // 在线地址失败回调
        String HOST_CONFIG_ERR_API = "host-config-err-api";
        // 在线地址返回为null
        String HOST_CONFIG_EMPTY_API = "host-config-empty-api";
        // 本地地址失败回调
        String HOST_CONFIG_ERR_LOCAL = "host-config-err-local";
        // 本地地址文件不存在
        String HOST_CONFIG_NOT_FOUND_LOCAL = "host-config-not-found-local";
        // weex端定义的key值和android这边拿的不一致
        String WEEX_KEY_VALUE_DONT_MATCH = "weex-key-value-dont-match";
    }
}
