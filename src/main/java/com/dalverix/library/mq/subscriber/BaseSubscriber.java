/*
 * Holds the page id, message type, signature and cancellation flag that every subscriber kind
 * shares; the callback type is chosen by each subclass. The signature is built once, at
 * construction, and is what the manager compares on unsubscribe. Subclass overrides of
 * consumeMessage check the flag first, then call this base version, so a once-only subscriber
 * flags itself as it delivers.
 */
package com.dalverix.library.mq.subscriber;

import com.dalverix.library.mq.utils.ACGMsgUtils;

/**
 * 基础订阅者
 *
 * @param <T> 每个订阅者在执行订阅后的回调不同 NativeSubscriber为Interface web端是回调id weex端是jsCallback
 */
public abstract class BaseSubscriber<T> {
    private final String pageId;
    /**
     * Once set it is never reset; the manager later removes flagged subscribers from its list.
     */
    private boolean isCancelSubscribe = false;
    private final String signatureStr;
    private final String msgType;
    private final boolean justOnceAnswer;
    protected T callback;

    /**
     * 无id代表接所有这个类型的消息
     * @param pageId        所在页面的id
     * @param msgType       消息类型
     * @param msgId         消息标识id
     * @param callback      执行订阅后的回调
     * @param justOnceAnswer 是否立刻取消订阅，无论有没有都至接一次消息
     */
    public BaseSubscriber(String pageId, String msgType, String msgId, T callback, boolean justOnceAnswer) {
        this.pageId = pageId;
        // Example: page "P", type "t", id "7" give "P_t_7"; an empty id gives "P_t".
        this.signatureStr = ACGMsgUtils.generateSubscriberSignature(pageId, msgType, msgId);
        this.msgType = msgType;
        this.callback = callback;
        this.justOnceAnswer = justOnceAnswer;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * 消费消息
     * @return 是否消费了消息，false代表订阅者已经取消订阅了不会消费
     */
    public boolean consumeMessage(String msgData){
        if(justOnceAnswer){
            isCancelSubscribe = true;
        }
        // Only updates the flag; the subclasses shown ignore this result and return their own.
        return false;
    }

    public String getSubscriberSignatureStr() {
        return signatureStr;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * 标记为已取消订阅
     */
    public void setCancelSubscribe(){
        isCancelSubscribe = true;
    }

    /**
     * @return 是否已经取消订阅
     */
    public boolean isCancelSubscribe() {
        return isCancelSubscribe;
    }
}
