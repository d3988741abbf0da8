package com.dalverix.sdk.wechat.wxapi.listener;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's reply to a request, found in WxCallbackHelper by the key the request carried (flagKey).
 */
public interface OnWxCbListener {
    void onResp(String flagKey, BaseResp baseResp);
}
