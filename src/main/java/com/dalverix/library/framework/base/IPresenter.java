/*
 * Presenter contract: pages call onDestroy from their teardown, and BasePresenter implements both
 * loadNetData forms, the two-argument one auto-hiding loading.
 */
package com.dalverix.library.framework.base;

import com.dalverix.library.framework.base.callback.INetCallBack;

import io.reactivex.Observable;

public interface IPresenter {

    /**
     * 资源销毁
     */
    void onDestroy();

    /**
     * rxjava请求网络数据
     */
    <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack);

    /**
     * rxjava请求网络数据
     */
    <T> void loadNetData(Observable<T> observable, INetCallBack<T> callBack, boolean isAutoHideLoading);
}
