/*
 * Event object carrying a login type as a public int.
 */
package com.dalverix.login.event;

/**
 * 设置登录类型事件
 */
public class SetLoginTypeEvent {
    public int loginType;

    public SetLoginTypeEvent(int loginType) {
        this.loginType = loginType;
    }
}
