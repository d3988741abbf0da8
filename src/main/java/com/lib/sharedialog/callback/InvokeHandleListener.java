/*
 * Reports the outcome of a JS handler call: success with a request code and params, or failure
 * with the handler bean and constant.
 */
package com.lib.sharedialog.callback;

import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;

import java.util.Map;

public interface InvokeHandleListener {
    void onSuccess(String requestCode, String params);

    void onFail(JsHandleBean bean, CallHandleConstant callHandleConstant, String... params);

    /**
     * Same as the other onFail, but also passes the request's parameter map.
     */
    void onFail(JsHandleBean bean, CallHandleConstant callHandleConstant,  Map<String,String> requestParams,String... params);

}
