/*
 * Callback that asks for badge messages for one member id.
 */
package com.dalverix.library.tabbar.listener;

/**
 * 消息监听接口
 */
public interface RedMsgListener {

    void requestRedMsg(int memberId);
}
