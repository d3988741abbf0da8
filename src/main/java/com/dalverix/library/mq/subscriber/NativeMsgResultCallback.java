package com.dalverix.library.mq.subscriber;

/**
 * native侧的消息订阅回调interface
 */
public interface NativeMsgResultCallback {

    /**
     * native订阅回调接口
     * @param msgStr 传回的消息内容
     */
    void result(String msgStr);

}
