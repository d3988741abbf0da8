package com.dalverix.login.mvp.v;

/**
 * Adds password-login callbacks for an extra verification step and for offering a switch to code
 * login.
 */
public interface PsdLoginView extends LoginView {
    void pwdLoginNeedGeetest();

    void showSwitchVerificationCodeLoginDialog(String msg);
}
