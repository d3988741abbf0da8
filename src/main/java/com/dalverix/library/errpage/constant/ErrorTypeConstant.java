/*
 * Error type codes as strings, matching the errorType values carried by ErrorPageConstant.
 */
package com.dalverix.library.errpage.constant;

public interface ErrorTypeConstant {
    /** 访问网络异常 */
    String NO_NETWORK = "1";
    /** 服务异常 */
    String SERVICE_EXCEPTIONS = "2";
    /** 网络连接超时 */
    String NETWORK_TIMEOUT = "3";
    /** 触发限流 */
    String SERVICE_CURRENT_LIMITING = "4";
    /** SSL证书失效 */
    String SSL_ERROR = "5";

    /** 白屏类型 */
    String WHITE_SCREEN = "6";
}
