/*
 * Static helpers that each build one AliLogStore.Builder with log type container-native, a keyword
 * from VtnAliLogConstants and a map of string fields, then pass it to AliLogManager.sendLog. A
 * fresh builder and map are made per call, and no state is shared between calls. The two
 * sendLogToNativeWebView overloads differ only in whether dzhSwitchStatus is included.
 * sendLogToOnWx and sendLogToOnNativeException send the same keyword and fields.
 */
package com.dalverix.base.helper;

import com.dalverix.base.constant.VtnAliLogConstants;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生容器相关事件的日志上传
 */
public class VtnAliLogHelper {

    /**
     * @param url 本地配置文件的url地址
     * @description WebViewHelper页面配置时打点日志
     */
    public static void sendLogToNativeWebView(boolean isGrayUser, boolean nativeWebViewSwitch, boolean dzhSwitchStatus, String url) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_OPEN);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        // Booleans are stored as the strings "true" or "false", since the field map holds only
        // strings.
        otherData.put("isGray", String.valueOf(isGrayUser));
        otherData.put("nativeWebViewSwitch", String.valueOf(nativeWebViewSwitch));
        otherData.put("dzhSwitchStatus", String.valueOf(dzhSwitchStatus));
        // fileConfigUrl is stored without a null check, so an absent url reaches the map as a null
        // value.
        otherData.put("fileConfigUrl", url);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * @description 原生容器方法调用异常打点
     */
    public static void sendLogToOnNativeException(String action, String method, String exception) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_ONNATIVE_METHOD);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        // The three strings are stored unchanged, with no length limit applied here.
        otherData.put("action", action);
        otherData.put("method", method);
        otherData.put("exception", exception);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * @description WXActActivity原生容器方法调用异常打点
     */
    public static void sendLogToOnNativeWxActInterceptorException(String url, String method, String exception) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        // Same shape as sendLogToOnNativeException, but it records the page url instead of an
        // action and uses its own keyword.
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_WX_ACT_INTERCEPTOR_ERR);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        otherData.put("url", url);
        otherData.put("method", method);
        otherData.put("exception", exception);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * Sends exactly the keyword and fields of sendLogToOnNativeException, so entries from the two
     * methods look the same in the log.
     */
    public static void sendLogToOnWx(String action, String method, String exception) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_ONNATIVE_METHOD);
        builder.setLogType("container-native");
        // HashMap accepts null values, so any of the three arguments may be null.
        Map<String, String> otherData = new HashMap<>();
        otherData.put("action", action);
        otherData.put("method", method);
        otherData.put("exception", exception);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * @description WebViewHelper页面配置时打点日志
     */
    public static void sendLogToNativeWebView(boolean isGrayUser, boolean nativeWebViewSwitch, String url) {
        // This overload omits dzhSwitchStatus, so its entries carry two switch fields besides
        // fileConfigUrl.
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_OPEN);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        otherData.put("isGray", String.valueOf(isGrayUser));
        otherData.put("nativeWebViewSwitch", String.valueOf(nativeWebViewSwitch));
        otherData.put("fileConfigUrl", url);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * @description 原生容器标题栏push调用异常打点
     */
    public static void sendLogToTitleBarPushException(String url, String param) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_TITLEBAR_PUSH);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        // Both url and param are stored unchanged and may be null.
        otherData.put("url", url);
        otherData.put("param", param);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * @description x5容器加载异常打点
     */
    public static void sendLogToX5OnCreate(String url) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.KEYWORD.NATIVE_H5_ONCREATE);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        // The url is the only extra field.
        otherData.put("url", url);
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }

    /**
     * app启动到数据上传总耗时
     */
    public static void sendLogToSdkInitElapsedTime(long appStartTime, long appUploadTime, boolean isAllow) {
        // When isAllow is false, nothing is built or sent.
        if (!isAllow) {
            return;
        }
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword(VtnAliLogConstants.PERFORMANCE.SDK_INIT_ELAPSED_TIME);
        builder.setLogType("container-native");
        Map<String, String> otherData = new HashMap<>();
        // The duration is the difference of the two times in whatever unit the caller uses; for
        // example, start 1000 and upload 3500 give "2500", and a start later than the upload gives
        // a negative number.
        otherData.put("appStartDuration", String.valueOf(appUploadTime - appStartTime));
        builder.setOther(otherData);
        AliLogManager.sendLog(builder);
    }
}
