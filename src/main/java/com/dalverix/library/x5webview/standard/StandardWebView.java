/*
 * A plain WebView that also declares WebViewInterface, so it can be handed to the message-queue
 * code. The two-argument constructor lets it be inflated from XML as well.
 */
package com.dalverix.library.x5webview.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dalverix.library.mq.subscriber.WebViewInterface;

/**
 * 标准的 WebView,实现 WebViewInterface 以接收 MQ 消息
 * @see com.dalverix.library.x5webview.standard.StandardWebActivity
 */
public class StandardWebView extends WebView implements WebViewInterface {

    public StandardWebView(Context context) {
        super(context);
    }

    public StandardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
