/*
 * Publishes app-wide events onto the message center under fixed type strings: login, logout,
 * account switch, user-info refresh, network connected and network disconnected. Subscribers on
 * any side match these strings exactly. Every public method forwards to sendMsgToMQ, which hands
 * the payload to the manager. The manager turns objects into JSON, so a null payload arrives as an
 * empty string.
 */
package com.dalverix.library.mq.utils;

import com.dalverix.library.mq.ACGMsgManager;

/**
 * 客户端共通的消息发送类
 */
public class CommonMsgUtils {
    /* 登录 */
    private static final String MSG_TYPE_NATIVE_USER_LOGIN_SUCCESS = "native_user_loginSuccess";

    /* 切换用户 */
    private static final String MSG_TYPE_NATIVE_USER_SWITCH_ACCOUNT = "native_user_switchAccount";

    /* 注销 */
    private static final String MSG_TYPE_NATIVE_USER_LOGIN_LOGOUT = "native_user_logout";

    /* 用户信息变更 */
    private static final String MSG_TYPE_NATIVE_USER_LEVEL_CHANGE = "native_user_refreshUserInfo";

    /* 网络异常 */
    private static final String MSG_TYPE_NATIVE_USER_STATUS_DISCONNECTION = "native_network_statusDisconnection";

    /* 网络连接 */
    private static final String MSG_TYPE_NATIVE_USER_STATUS_CONNECTED = "native_network_statusConnected";



    /**
     * The user object reaches subscribers as Gson JSON, or unchanged if it is already a String.
     */
    public static void sendLoginSuccessToMQ(Object userInfo){
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_LOGIN_SUCCESS,userInfo);
    }

    public static void sendLogoutToMQ(){
        // No payload, so logout subscribers receive an empty string.
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_LOGIN_LOGOUT,null);
    }

    public static void sendRefreshUserInfoToMQ(Object userInfo){
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_LEVEL_CHANGE,userInfo);
    }

    public static void sendSwitchAccountToMQ(Object userInfo){
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_SWITCH_ACCOUNT,userInfo);
    }

    /**
     * The manager's network listener passes the network type's enum name, a String, so it is
     * delivered as-is.
     */
    public static void sendNetworkConnectedToMQ(Object netInfo){
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_STATUS_CONNECTED,netInfo);
    }

    public static void sendNetworkDisconnectionToMQ(){
        // Called from the manager's network listener whenever the connection drops.
        sendMsgToMQ(MSG_TYPE_NATIVE_USER_STATUS_DISCONNECTION,null);
    }

    /**
     * 最终的发送消息方法
     * @param msgType 消息类型
     * @param msgObject 消息对象
     */
    private static void sendMsgToMQ(String msgType,Object msgObject){
        // The count of subscribers that consumed the message is discarded here.
        ACGMsgManager.getInstance().sendMessage(msgType,msgObject);
    }
}
