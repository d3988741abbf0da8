package com.dalverix.library.mq.subscriber;

/**
 * Lets subscribers run JS without depending on a WebView type. callJSFunction always calls loadUrl
 * on the UI thread.
 */
public interface WebViewInterface {
    /**
     * webView执行调用js代码的回调方法
     * @see android.webkit.WebView#loadUrl(String)
     * @param url 可执行代码
     */
    void loadUrl(String url);
}
