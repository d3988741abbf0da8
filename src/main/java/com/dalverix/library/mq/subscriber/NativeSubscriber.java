package com.dalverix.library.mq.subscriber;

/**
 * native侧的订阅者
 */
public class NativeSubscriber extends BaseSubscriber<NativeMsgResultCallback> {


    /**
     * 无id代表接所有这个类型的消息
     * @param pageId        所在页面的id
     * @param msgType       消息类型
     * @param callback      执行订阅后的回调
     */
    public NativeSubscriber(String pageId, String msgType, NativeMsgResultCallback callback) {
        // An empty msgId makes this subscriber receive every message of the type.
        this(pageId, msgType, "", callback, false);
    }

    /**
     * 订阅者消息
     *
     * @param pageId        所在页面的id
     * @param msgType       消息类型
     * @param msgId         消息标识id
     * @param callback      执行订阅后的回调
     */
    public NativeSubscriber(String pageId, String msgType, String msgId, NativeMsgResultCallback callback ) {
        this(pageId, msgType, msgId, callback, false);
    }

    /**
     * @param pageId                所在页面的id
     * @param msgType               消息类型
     * @param msgId                 消息标识id
     * @param callback              执行订阅后的回调
     * @param justOnceAnswer 是否立刻取消订阅，无论有没有都至接一次消息
     */
    public NativeSubscriber(String pageId, String msgType, String msgId, NativeMsgResultCallback callback, boolean justOnceAnswer) {
        super(pageId, msgType, msgId, callback, justOnceAnswer);
    }

    @Override
    public boolean consumeMessage(String msgData) {
        // A cancelled subscriber returns false so sendMessage does not count it.
        if (isCancelSubscribe()) {
            return false;
        }

        // 交给父类去处理一些取消订阅的标识操作
        super.consumeMessage(msgData);

        // A null callback still counts as consumed and still uses up a one-shot subscription.
        if (callback != null) {
            callback.result(msgData);
        }

        return true;
    }
}
