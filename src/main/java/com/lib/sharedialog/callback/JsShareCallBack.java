/*
 * Reports a JS share call's result: success, failure with request parameters, or unsupported.
 */
package com.lib.sharedialog.callback;

import java.util.Map;

public interface JsShareCallBack {
    void onSuccess(String requestCode);

    void onFail(Map<String,String> requestParams, String... params);

    void notSupportException();
}
