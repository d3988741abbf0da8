/*
 * Exposed to page JavaScript; it forwards the page's ready and result calls to an
 * ITianYuJsBridgeCallback on the UI thread.
 */
package com.dalverix.sdk.captcha.ty;

import android.webkit.JavascriptInterface;

import com.dalverix.sdk.captcha.ITianYuJsBridgeCallback;
import com.blankj.utilcode.util.ThreadUtils;

public class JsBridge {

    private ITianYuJsBridgeCallback callback;

    public JsBridge(ITianYuJsBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void setResult(String result) {
        if (callback != null) {
            // JavascriptInterface methods run on a WebView background thread, so dialog and view
            // work is posted to the UI thread.
            ThreadUtils.runOnUiThread(() -> callback.verificationResult(result));
        }
    }

    @JavascriptInterface
    public void ready(String result) {
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.pageReady(result));
        }
    }
}
