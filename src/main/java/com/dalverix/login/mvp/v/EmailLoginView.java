/*
 * Adds email login results to LoginCommonView: email code sent, a pwdLoginNeedGeetest signal,
 * expired registration, and the stages of Google sign-in from challenge to finish.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.login.entity.GoogleNativeChallengeResp;

public interface EmailLoginView extends LoginCommonView {
    void sendEmailCodeSuccess();

    void pwdLoginNeedGeetest();

    void emailRegistrationExpired(String mobileEmail);

    void googleNativeChallengeSuccess(GoogleNativeChallengeResp challengeResp);

    void googleLoginFailed(int statusCode, String message);

    void googleLoginSuccess(UserInfoBean userInfo);

    void googleLoginRequestFinished();
}
