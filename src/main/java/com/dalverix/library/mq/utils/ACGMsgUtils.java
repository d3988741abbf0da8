/*
 * Builds subscriber signature strings, sends a report of a page's pageId and msgType to the log
 * service, and delivers data to a web view by running a JavaScript call.
 */
package com.dalverix.library.mq.utils;

import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.mq.subscriber.WebViewInterface;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心的工具类
 */
public class ACGMsgUtils {
    /**
     * Example: ("P", "t", "") gives "P_t", and ("P", "t", "9") gives "P_t_9". The manager's
     * unSubscribe matches on exactly this string.
     */
    public static String generateSubscriberSignature(String pageId, String msgType, String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return pageId + "_" + msgType;
        } else {
            return pageId + "_" + msgType + "_" + msgId;
        }
    }

    /**
     * Sends pageId and msgType as extra fields under a fixed keyword, with empty content.
     */
    public static void addPagePoint(String pageId,String msgType) {
        Map<String, String> otherMassage = new HashMap<>();
        otherMassage.put("pageId", pageId);
        otherMassage.put("msgType", msgType);
        uploadLog("acg_msg_center_not_cancel_subscriber", "", otherMassage);
    }

    /**
     * 上传数据
     * @param keyword 日志关键字
     * @param content 日志内容
     * @param otherMessage 附加信息
     */
    private static void uploadLog(String keyword, String content, Map<String, String> otherMessage) {
        // The log type is fixed; the keyword, content and extra fields come from the caller.
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setLogType("business-native");
        builder.setKeyword(keyword);
        builder.setContent(content);
        builder.setOther(otherMessage);
        AliLogManager.sendLogI(builder);
    }

    /**
     * 调用javascript代码
     * @param webViewInterface 操作webview的回调
     * @param jsCallBack js回调方法名
     * @param result 转为json后传给js的数据
     */
    public static void callJSFunction(WebViewInterface webViewInterface,String jsCallBack, Object result) {
        // Gson turns a Map into a JS object and a String into a quoted string literal, so the
        // handler receives ready-to-use values.
        String data = result == null ? "" : GsonUtils.toJson(result);
        if (webViewInterface != null && !TextUtils.isEmpty(jsCallBack)) {
            // JSON-encoding the name makes it a quoted, escaped string literal inside the script.
            String callbackLiteral = GsonUtils.toJson(jsCallBack);
            // Example: name "cb" and data {"count":2} load
            // javascript:JSBridge.invokeHandle("cb",{"count":2}) on the UI thread.
            ThreadUtils.runOnUiThread(() -> webViewInterface.loadUrl("javascript:JSBridge.invokeHandle(" + callbackLiteral + "," + data + ")"));
        }
    }
}
