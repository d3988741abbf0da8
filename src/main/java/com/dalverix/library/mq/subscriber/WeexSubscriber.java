package com.dalverix.library.mq.subscriber;

import com.taobao.weex.bridge.JSCallback;

public class WeexSubscriber extends BaseSubscriber<JSCallback> {

    /**
     * @param pageId                所在页面的id
     * @param msgType               消息类型
     * @param msgId                 消息标识id
     * @param callback              执行订阅后的回调
     * @param justOnceAnswer 是否立刻取消订阅，无论有没有都至接一次消息
     */
    public WeexSubscriber(String pageId, String msgType, String msgId, JSCallback callback, boolean justOnceAnswer) {
        super(pageId, msgType, msgId, callback, justOnceAnswer);
    }

    /**
     * invokeAndKeepAlive keeps the JS callback usable for later messages. A null callback is
     * skipped, so the message is not delivered to JS.
     */
    @Override
    public boolean consumeMessage(String msgData) {
        if (isCancelSubscribe()) {
            return false;
        }

        // 交给父类去处理一些取消订阅的标识操作
        super.consumeMessage(msgData);

        // 去返回消息给JS
        if (callback != null) {
            callback.invokeAndKeepAlive(msgData);
        }

        return true;
    }

}
