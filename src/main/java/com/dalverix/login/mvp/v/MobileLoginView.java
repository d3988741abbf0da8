package com.dalverix.login.mvp.v;

/**
 * Extends the login view with success callbacks for text and voice code sending, each given an
 * order number.
 */
public interface MobileLoginView extends LoginView {

    void sendCodeSuccess(String orderNo);

    void sendVoiceCodeSuccess(String orderNo);
}
