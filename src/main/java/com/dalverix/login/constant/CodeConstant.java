/*
 * Holds numeric error codes; one marks a phone number already registered.
 */
package com.dalverix.login.constant;

public interface CodeConstant {
    /**
     * 手机号已存在
     */
    int ERR_MOBILE_IS_USER = 202733203;
}
