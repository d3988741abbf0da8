// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): an SDK call's answer.
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
