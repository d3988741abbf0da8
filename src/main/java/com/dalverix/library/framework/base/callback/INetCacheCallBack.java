package com.dalverix.library.framework.base.callback;

/**
 * <p>Description: 网络请求回调的空实现，子类按需覆写</p>
 */
public abstract class INetCacheCallBack<T> implements INetCallBack<T>{

    /**
     * 请求失败或服务返回的code不为0
     * @param msg
     */
    @Override
    public void onFailed(String msg, T t) {}

    /**
     * 请求成功，code为0或无code
     * @param t
     */
    @Override
    public void onSuccess(T t){}
}
