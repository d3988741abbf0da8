/*
 * Sorts a request failure into categories by exception type: a connection failure or socket
 * timeout, a Retrofit HttpException whose status code is read, an unknown host, and anything else.
 * The message constants name each category.
 */
package com.dalverix.library.framework.base.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * @Description:   接口请求异常统一处理
 */
public class FactoryException {

    private static final String HttpException_MSG = "网络异常";
    private static final String ParseException_MSG = "数据解析异常";
    private static final String UnknownHostException_MSG = "域名解析异常";
    private static final String ConnectException_MSG = "连接异常";
    private static final String SocketException_MSG = "socket响应超时异常";
    private static final String UnControlException_MSG = "未知异常";

    /**
     * A null argument matches none of the instanceof checks and falls through to the final else.
     */
    public static void analysisException(Throwable exception) {
        if (exception instanceof ConnectException || exception instanceof SocketTimeoutException) {
        } else if (exception instanceof HttpException) {
            int code = ((HttpException) exception).code();
        } else if (exception instanceof UnknownHostException) {
        } else {
        }
    }

}
