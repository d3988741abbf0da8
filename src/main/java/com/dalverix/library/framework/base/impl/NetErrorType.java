/*
 * Error-category codes sent through INetCallBack.onNetErrorType, held as plain numeric strings.
 */
package com.dalverix.library.framework.base.impl;

public interface NetErrorType {
    String NO_NETWORK = "1"; //无网络异常，无网
    String SERVICE_EXCEPTION = "2"; //服务异常
    String NETWORK_TIMEOUT = "3"; //网络超时
    String SERVICE_LIMIT = "4"; //服务限流
    String SSL_ERROR = "5"; //ssl异常
}
