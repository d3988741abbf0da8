/*
 * Hands a Runnable to implementers, who decide when to run it.
 */
package com.dalverix.library.hostconfig.callback;

public interface InitRetrofitCallBack {
    void canInitRetrofit(Runnable runnable);
}
