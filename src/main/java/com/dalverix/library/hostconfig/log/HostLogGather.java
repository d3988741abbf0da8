/*
 * Reports host configuration failures to a log store through AliLogStore. The general sendLog
 * builds one entry from a keyword, the content, a fixed log type and optional extra fields, then
 * sends it at debug or warning level. The two-argument overload and the event helpers use the
 * fixed host-config-log keyword, pass the event name as content and send at warning level. They
 * attach any error message or key as a one-entry map.
 */
package com.dalverix.library.hostconfig.log;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.HashMap;
import java.util.Map;

public class HostLogGather {
    private static final String KEYWORD = "host-config-log";

    private interface ACTION {
        String HOST_CONFIG_EMPTY_API = "host-config-empty-api";
        String HOST_CONFIG_ERR_API = "host-config-err-api";
        String HOST_CONFIG_ERR_LOCAL = "host-config-err-local";
        String HOST_CONFIG_NOT_FOUND_LOCAL = "host-config-not-found-local";
        String WEEX_KEY_VALUE_DONT_MATCH = "weex-key-value-dont-match";
    }

    /**
     * @param keyword 关键字
     * @param content 错误日志
     * @param map     附加信息
     * @param debug   是否以debug级别发送
     */
    public static void sendLog(String keyword, String content, Map<String, String> map, boolean debug) {
        // Exceptions thrown while building or sending the entry are caught and printed, not passed
        // on to callers.
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyword);
            builder.setContent(content);
            builder.setLogType("container-native");
            // A null map skips the extra fields entirely.
            if (map != null) {
                builder.setOther(map);
            }
            if (debug) {
                builder.build().d();
            } else {
                builder.build().w();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(String content, Map<String, String> map) {
        sendLog(KEYWORD, content, map, false);
    }

    /**
     * 网络加载hostConfig出错信息
     *
     * @param errMsg
     */
    public static void onlineHostLoadErr(String errMsg) {
        Map<String, String> map = new HashMap<>(1);
        map.put("errorMsg", errMsg);
        sendLog(ACTION.HOST_CONFIG_ERR_API, map);
    }

    /**
     * 网络返回空
     */
    public static void onlineHostReturnNull() {
        sendLog(ACTION.HOST_CONFIG_EMPTY_API, null);
    }

    /**
     * 加载本地域名表出错信息
     *
     * @param errMsg
     */
    public static void localHostLoadErr(String errMsg) {
        Map<String, String> map = new HashMap<>(1);
        map.put("errorMsg", errMsg);
        sendLog(ACTION.HOST_CONFIG_ERR_LOCAL, map);
    }

    /**
     * 本地域名表未找到
     */
    public static void localHostNotFount() {
        sendLog(ACTION.HOST_CONFIG_NOT_FOUND_LOCAL, null);
    }

    /**
     * weex数据异常 key对不上
     */
    public static void weexKeyValueDontMatch(String version) {
        Map<String, String> map = new HashMap<>(1);
        // The version argument is stored under the field name "key".
        map.put("key", version);
        sendLog(ACTION.WEEX_KEY_VALUE_DONT_MATCH, map);
    }

}
