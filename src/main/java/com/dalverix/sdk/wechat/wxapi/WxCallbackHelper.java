/*
 * Keeps a process-wide map from callback keys to response listeners. The login flow fills it
 * before each auth request and clears it per key when a response arrives or sending fails.
 * getWxCallbacks returns the live map itself, so lookups see current registrations.
 */
package com.dalverix.sdk.wechat.wxapi;

import com.dalverix.sdk.wechat.wxapi.listener.OnWxCbListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调工具
 */
public class WxCallbackHelper {

    private static volatile WxCallbackHelper instance;

    /**
     * A HashMap holding one listener per key.
     */
    private Map<String, OnWxCbListener> mOnWxCallbacks = new HashMap<>();

    public Map<String, OnWxCbListener> getWxCallbacks() {
        return mOnWxCallbacks;
    }

    public static WxCallbackHelper getInstance() {
        if (null == instance) {
            instance = new WxCallbackHelper();
        }
        return instance;
    }

    public<T extends BaseResp> void registerWxCallback(String callbackKey, OnWxCbListener listener) {
        // put replaces any earlier listener under the same key.
        mOnWxCallbacks.put(callbackKey,listener);
    }

    public void removeWxCallback(String callbackKey) {
        mOnWxCallbacks.remove(callbackKey);
    }
}
