/*
 * Callback pair for a status lookup: a bean on success, no argument on failure.
 */
package com.dalverix.stopserver.callback;

import com.dalverix.stopserver.mvvm.data.StopServerBean;

/**
 * 服务开启类型
 */
public interface StatusApiCallBack {

    void succ(StopServerBean bean);

    void fail();
}
