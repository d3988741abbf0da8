package com.dalverix.library.mq.subscriber;

import com.dalverix.library.mq.utils.ACGMsgUtils;

/**
 *web侧的订阅者
 */
public class WebSubscriber extends BaseSubscriber<String> {

    private WebViewInterface webViewInterface;

    /**
     *
     * @param webViewInterface 需要回调的webview对象
     * @param pageId        所在页面的id
     * @param msgType       消息类型
     * @param msgId         消息标识id
     * @param callback      执行订阅后的回调
     * @param justOnceAnswer 是否立刻取消订阅，无论有没有都至接一次消息
     */
    public WebSubscriber(WebViewInterface webViewInterface,String pageId, String msgType, String msgId, String callback, boolean justOnceAnswer) {
        super(pageId, msgType, msgId, callback, justOnceAnswer);
        this.webViewInterface = webViewInterface;
    }

    @Override
    public boolean consumeMessage(String msgData) {
        if (isCancelSubscribe()) {
            return false;
        }

        // 交给父类去处理一些取消订阅的标识操作
        super.consumeMessage(msgData);

        // callback holds the JS handler name, and msgData is JSON-encoded again, so JS receives it
        // as a string. True is returned even if nothing is sent.
        ACGMsgUtils.callJSFunction(webViewInterface,callback,msgData);

        return true;

    }
}
