/*
 * Lets the host app supply the WeChat app id and mini program settings.
 */
package com.dalverix.library.sharewidget.bridge;

/**
 * FUNC: 微信分享策略桥接
 */

public interface WechatBridge {

    //获取分享微信小程序参数
    String getMiniProgramUsername();

    int getMiniProgramType();

    String getWxAppId();
}
