/*
 * Receives request outcomes; only onSuccess and onFailed must be implemented, other hooks default
 * empty.
 */
package com.dalverix.library.framework.base.callback;

public interface INetCallBack<T> {

    void onSuccess (T t);

    void onFailed (String msg, T t);

    default void onCacheSuccess (T t) {}

    /**
     * 错误类型，取值见 NetErrorType
     */
    default void onNetErrorType(String type) {}
}
