package com.dalverix.library.mq.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.WebSubscriber;
import com.dalverix.library.mq.subscriber.WebViewInterface;
import com.dalverix.library.mq.utils.ACGMsgUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Web侧 接入指引类
 */
public class ACGMessageQueueWebAdapter {

    /**
     * 发送消息
     * @param webViewInterface 需要回调的webview对象
     * @param msgType 消息类型
     * @param msgDataStr 消息内容
     * @param jsCallbackName 回调javascript方法名
     */
    public static void sendMessage(WebViewInterface webViewInterface, String msgType, String msgDataStr ,String jsCallbackName) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        // The number of subscribers that consumed the message, sent back to JS.
        int recipient = ACGMsgManager.getInstance().sendMessage(msgType, msgDataStr);

        if (jsCallbackName != null || webViewInterface == null) {
            // The JS side receives {"count": n}. callJSFunction does nothing when webViewInterface
            // is null or the name is empty.
            Map<String, Integer> data = new HashMap<>();
            data.put("count", recipient);
            ACGMsgUtils.callJSFunction(webViewInterface, jsCallbackName, data);
        }

    }

    /**
     * 订阅消息
     *
     * @param context        使用这个方法的页面上下文
     * @param webViewInterface 需要回调的webview对象
     * @param msgType        消息类型
     * @param msgId          消息id
     * @param jsCallbackName 消息回调id
     * @param isCancelImmediateness 是否是立刻取消订阅
     */
    public static void subscribe(Context context, WebViewInterface webViewInterface, String msgType, String msgId, String jsCallbackName, boolean isCancelImmediateness) {
        if (TextUtils.isEmpty(msgType) || webViewInterface == null) {
            return;
        }

        // A null context gives page id "". unSubscribeByPageId ignores empty ids, so only
        // unsubscribe with a null context can remove such a subscriber.
        String pageId = context == null ? "" : context.toString();
        WebSubscriber subscriber = new WebSubscriber(webViewInterface, pageId, msgType, msgId, jsCallbackName, isCancelImmediateness);
        ACGMsgManager.getInstance().subscribe(subscriber);
    }

    /**
     * 取消订阅
     *
     * @param context        使用这个方法的页面的上下文
     * @param msgType        消息类型
     * @param msgId          消息id
     */
    public static void unsubscribe(Context context, String msgType, String msgId) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }

        // The page id must be built the same way as in subscribe. Otherwise the signatures differ
        // and nothing is cancelled.
        String pageId = context == null ? "" : context.toString();
        ACGMsgManager.getInstance().unSubscribe(pageId,msgType, msgId);
    }

}
