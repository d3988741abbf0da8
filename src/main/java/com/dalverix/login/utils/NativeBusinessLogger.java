/*
 * Sends business log entries through AliLogManager, keyed by one of the constants here. Each call
 * builds a new AliLogStore.Builder. Its extra map carries the code as text and the result, and the
 * entry is tagged with the business-native log type.
 */
package com.dalverix.login.utils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地业务日志上传辅助类
 */
public class NativeBusinessLogger {
    public static final String NATIVE_BUSINESS_LOGIN_IN = "SY_login_in";

    public static final String NATIVE_BUSINESS_PRE_GET_PHONE = "SY_pre_get_phone";
    public static final String NATIVE_BUSINESS_OPEN_SY_PAGE = "SY_open_page";

    public static final String NATIVE_BUSINESS_SY_INIT = "SY_init";

    public static final String NATIVE_BUSINESS_WEEX_CODE_LOAD_STRATEGY = "WEEX_CODE_LOAD_STRATEGY";


    public static void addLogger(String keyword, String result) {
        // Records code 0 when the caller has no code to report.
        addLogger(keyword, 0, result);
    }

    public static void addLogger(String keyword, int code, String result) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(keyword);
        Map<String, String> map = new HashMap<>();
        // The map is String to String, so the code is stored as text; for example, -1 becomes
        // "-1".
        map.put("code", String.valueOf(code));
        map.put("result", result);
        builder.setOther(map);
        builder.setLogType("business-native");
        AliLogManager.sendLog(builder);
    }
}
