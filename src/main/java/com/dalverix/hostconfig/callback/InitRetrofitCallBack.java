package com.dalverix.hostconfig.callback;

/**
 * @description 请求接口的时机回调
 */
public interface InitRetrofitCallBack {
    /**
     * 请求接口的时机回调
     * @param r :Runnable
     */
    void canInitRetrofit(Runnable r);
}
