/*
 * A web view client that refuses every page load hit by an SSL error. It sends each such error to
 * AliLogStore with the request URL, the page URL and a readable error kind.
 */
package com.dalverix.library.x5webview.manager;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 重写WebViewClient用于重写系统方法
 **/
public class WebViewClientVariants extends WebViewClient {

    /**
     * 处理 HTTPS 请求
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel stops the load instead of going on past the certificate error; logging happens
        // afterwards.
        handler.cancel();
        uploadReceivedSSLErrorLog(error, view.getOriginalUrl());
    }

    private void uploadReceivedSSLErrorLog(SslError error, String pageUrl) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("webViewReceivedSSLError");
        builder.setLogType("network");
        builder.setPlatformType("webview-h5");
        Map<String, String> otherMap = new HashMap<>();
        // A null error still yields a log entry, with an empty request URL and the error type
        // "unknown".
        otherMap.put("requestUrl", error != null ? error.getUrl() : "");
        String errorType = convertErrorToString(error);
        otherMap.put("errorType", errorType);
        otherMap.put("pageUrl",pageUrl);
        builder.setOther(otherMap);
        builder.build().e();
    }

    private String convertErrorToString(SslError error) {
        if (error == null){
            return "unknown";
        }
        // Maps the primary SslError code to a text for each case; codes outside 0 to 4 fall into
        // the generic text.
        switch (error.getPrimaryError()) {
            case 4:
                return "The date of the certificate is invalid";
            case 1:
                return "The certificate has expired.";
            case 2:
                return "The certificate Hostname mismatch.";
            case 0:
                return "The certificate is not yet valid.";
            case 3:
                return "The certificate authority is not trusted.";
            default:
                return "A generic error occurred";
        }
    }

}
