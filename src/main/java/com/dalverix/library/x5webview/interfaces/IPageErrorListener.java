package com.dalverix.library.x5webview.interfaces;

import com.dalverix.library.x5webview.bean.ErrorInfoBean;

/**
 * Notified when a page fails, with the status code, the requested URL and the error category.
 */
public interface IPageErrorListener {

    /**
     * 页面遇到错误
     * @param statusCode
     * @param requestUrl
     * @param errorType
     */
    void onError(int statusCode, String requestUrl, ErrorInfoBean.ErrorType errorType);
}
