/*
 * Callback contract for a route result: onArrival gets the postcard that arrived, and
 * handleException gets an error text.
 */
package com.dalverix.library.router.bridge;

import com.alibaba.android.arouter.facade.Postcard;

public interface IRouterCallBack {

    void onArrival(Postcard postcard);

    void handleException(String exception);

}
