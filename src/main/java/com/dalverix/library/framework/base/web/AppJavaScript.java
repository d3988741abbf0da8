package com.dalverix.library.framework.base.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object a web page reaches as window.&lt;interfaceName&gt;: startNative(url, callback) asks the
 * app to open a native page; pages answer by calling the JS callback.
 */
public class AppJavaScript {
    protected final WebView mWebView;

    public AppJavaScript(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void startNative(String url, String javaScriptCallback) {
    }
}
