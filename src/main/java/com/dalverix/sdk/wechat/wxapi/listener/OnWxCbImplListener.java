package com.dalverix.sdk.wechat.wxapi.listener;

/**
 * A WeChat request's caller: the reply, or word that WeChat is not installed (no request is sent then).
 */
public interface OnWxCbImplListener extends OnWxCbListener {
    void noWxAppNotInstall();
}
