/*
 * Interface holding one constant token value for the visitor identity.
 */
package com.dalverix.base.constant;

public interface UserConstant {
    /**
     * 游客身份Token
     */
    String VISITOR_TOKEN = "VISITOR_TOKEN_PLACEHOLDER";
}
