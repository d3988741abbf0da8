/*
 * Login result: the user info fields plus a step code and its token.
 */
package com.dalverix.login.entity;

import com.dalverix.base.bean.UserInfoBean;

public class LoginSuccessResp extends UserInfoBean {
    public String stepCode;
    public String stepCodeToken;
}
