package com.dalverix.sdk.wechat.wxapi.listener;

/**
 * The mini-program version to open (WXLaunchMiniProgram.Req.miniprogramType: 0 release, 1 test, 2 preview).
 */
public interface IMiniProgramType {
    int getMiniProgramType();
}
