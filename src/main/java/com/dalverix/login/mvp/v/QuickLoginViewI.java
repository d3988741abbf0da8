package com.dalverix.login.mvp.v;

/**
 * Adds callbacks for quick-login failure, jumping to self login, and a failed Wechat login.
 */
public interface QuickLoginViewI extends LoginView{
    void quickLoginFailed();

    void jumpToSelfLogin();

    void loginWidthWeChatFailed();
}
