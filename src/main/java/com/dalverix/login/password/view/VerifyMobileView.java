package com.dalverix.login.password.view;

import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.LoginResponse;

/**
 * Screen that sends a code, then gets the check response together with the code the user typed.
 */
public interface VerifyMobileView extends IView {
    /**
     * 短信发送成功
     * @param smsCode
     */
    void sendCodeSuccess(String smsCode);

    /**
     * 校验成功
     * @param data
     * @param verifyCode
     */
    void checkCodeSuccess(LoginResponse.Entity data, String verifyCode);
}
