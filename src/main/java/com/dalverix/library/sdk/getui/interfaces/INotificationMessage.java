package com.dalverix.library.sdk.getui.interfaces;

import com.dalverix.library.sdk.getui.bean.AccMessageInfo;
import com.dalverix.library.sdk.getui.bean.AccPenetrateInfo;

public interface INotificationMessage {

    /**
     * 处理透传消息
     * @param penetrateInfo 消息内容
     */
    void onReceiveMessageData(AccPenetrateInfo penetrateInfo);

    /**
     * 接收在线状态
     * @param online true 在线 false 不在线
     */
    void onReceiveOnlineState(boolean online);

    /**
     * 接收 cid
     * @param cid
     */
    void onReceiveClientId(String cid);

    /**
     * 接收通知消息
     * @param message
     */
    void onNotificationMessageArrived(AccMessageInfo message);

    /**
     * 通知消息点击回调
     * @param message
     */
    void onNotificationMessageClicked(AccMessageInfo message);

}
