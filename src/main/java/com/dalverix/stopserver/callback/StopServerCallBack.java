package com.dalverix.stopserver.callback;

/**
 * 服务开启类型
 */
public interface StopServerCallBack {

    /**
     * 停服
     */
    void tingFu();

    /**
     * 开服
     */
    void kaiFu();
}
