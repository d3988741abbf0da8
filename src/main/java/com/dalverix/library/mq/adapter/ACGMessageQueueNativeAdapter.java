package com.dalverix.library.mq.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeMsgResultCallback;
import com.dalverix.library.mq.subscriber.NativeSubscriber;

/**
 * Native侧 接入指引类
 *
 */
public class ACGMessageQueueNativeAdapter {

    /**
     * 发送消息
     *
     * @param msgType    消息类型
     * @param msgDataStr 消息内容
     */
    public static void sendMessage(String msgType, String msgDataStr) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        // The recipient count returned here is dropped.
        ACGMsgManager.getInstance().sendMessage(msgType, msgDataStr);
    }

    /**
     * 订阅消息
     *
     * @param context               使用该方法的上下文
     * @param msgType               消息类型
     * @param msgId                 消息id
     * @param msgResultCallback     消息回调接口
     * @param isCancelImmediateness 是否接到消息后立刻取消订阅
     */
    public static void subscribe(Activity context, String msgType, String msgId, NativeMsgResultCallback msgResultCallback, boolean isCancelImmediateness) {
        if (TextUtils.isEmpty(msgType) || context == null) {
            return;
        }

        // The Activity's toString is the page id. It must match the value ACGMsgManager.init uses
        // on destroy and the value unsubscribe below uses.
        String pageId = context.toString();
        NativeSubscriber subscriber = new NativeSubscriber(pageId, msgType, msgId, msgResultCallback, isCancelImmediateness);
        ACGMsgManager.getInstance().subscribe(subscriber);
    }

    /**
     * 取消订阅消息
     *
     * @param context 使用该方法的上下文
     * @param msgType 消息id类型
     * @param msgId   消息id
     */
    public static void unsubscribe(Activity context, String msgType, String msgId) {
        if (TextUtils.isEmpty(msgType) || context == null) {
            return;
        }

        // Cancels only the subscriber whose signature equals page_type or page_type_id. Without a
        // msgId this matches only subscribers made without an id.
        ACGMsgManager.getInstance().unSubscribe(context.toString(), msgType, msgId);
    }

}
