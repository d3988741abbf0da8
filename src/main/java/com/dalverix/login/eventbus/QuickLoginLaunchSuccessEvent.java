package com.dalverix.login.eventbus;

/**
 * 功能描述：快速登录成功拉起业务通知
 */
public class QuickLoginLaunchSuccessEvent{
}
