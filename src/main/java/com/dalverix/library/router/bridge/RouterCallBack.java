/*
 * No-op IRouterCallBack, so a caller overrides only the method it needs before passing it to
 * navigation or jumpByAiRoute.
 */
package com.dalverix.library.router.bridge;

import com.alibaba.android.arouter.facade.Postcard;

public class RouterCallBack implements IRouterCallBack {
    @Override
    public void onArrival(Postcard postcard) {

    }

    @Override
    public void handleException(String exception) {

    }
}
