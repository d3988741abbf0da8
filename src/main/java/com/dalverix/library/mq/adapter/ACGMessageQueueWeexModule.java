/*
 * Exposes the message center to Weex JavaScript as send, subscribe and unsubscribe, each run on
 * the UI thread. The page id is the toString of the Weex instance's context. A later unsubscribe
 * with the same type and id therefore matches it, and so does the activity-destruction hook when
 * that context is the activity.
 */
package com.dalverix.library.mq.adapter;

import android.text.TextUtils;

import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.WeexSubscriber;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex侧 接入指引类
 */
public class ACGMessageQueueWeexModule extends WXModule {

    /**
     * 发送消息
     *
     * @param msgType        消息类型
     * @param msgDataStr     消息内容
     * @param jsCallback     发送消息后的结果回调
     */
    @JSMethod(uiThread = true)
    public void sendMessage(String msgType, String msgDataStr, JSCallback jsCallback) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        // Number of subscribers that consumed the message.
        int recipient = ACGMsgManager.getInstance().sendMessage(msgType, msgDataStr);

        // The sender receives one result, shaped like {"count": 2}.
        if (jsCallback != null) {
            Map<String, Integer> data = new HashMap<>();
            data.put("count", recipient);
            jsCallback.invoke(data);
        }

    }

    /**
     * 订阅消息
     *
     * @param msgType        消息类型
     * @param msgId          消息id
     * @param jsCallback     消息回调id
     * @param options        弱类型参数
     */
    @JSMethod(uiThread = true)
    public void subscribe(String msgType, String msgId, JSCallback jsCallback, Map<String, String> options) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }

        String pageId = mWXSDKInstance.getContext().toString();
        // Only the option "justOnceAnswer" is read; its string value decides whether the
        // subscriber cancels itself after one message.
        WeexSubscriber subscriber = new WeexSubscriber(pageId, msgType, msgId, jsCallback ,parseOptionParamsByKey("justOnceAnswer",options));
        ACGMsgManager.getInstance().subscribe(subscriber);
    }

    private boolean parseOptionParamsByKey(String key, Map<String, String> options) {
        if (options == null) {
            return false;
        }

        // Boolean.parseBoolean yields true only for "true", ignoring case; a missing key gives
        // false.
        return Boolean.parseBoolean(options.get(key));
    }

    /**
     * 取消订阅
     *
     * @param msgType        消息类型
     * @param msgId          消息id
     */
    @JSMethod(uiThread = true)
    public void unsubscribe(String msgType, String msgId) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }

        // A missing instance or context gives an empty page id, which matches only subscribers
        // that were stored with an empty page id.
        String pageId = mWXSDKInstance == null || mWXSDKInstance.getContext() == null ? "" : mWXSDKInstance.getContext().toString();
        ACGMsgManager.getInstance().unSubscribe(pageId,msgType, msgId);
    }
}
