package com.bravolin.app.pack_age.manager;

/**
 * The legacy screens' name for the WeChat share sender: the one in com.dalverix.sdk.wechat.sharekit
 * (getInstance, setShareContent, setWxResources, buildTransaction and its image Task).
 */
public class WXShareManager extends com.dalverix.sdk.wechat.sharekit.WXShareManager {
}
