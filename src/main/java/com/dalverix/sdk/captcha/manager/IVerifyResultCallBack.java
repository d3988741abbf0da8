/*
 * Caller-side hooks for the captcha flow: final result, error toast and loading state.
 */
package com.dalverix.sdk.captcha.manager;

import com.dalverix.sdk.captcha.bean.VerificationResultInfo;

public interface IVerifyResultCallBack {

    void captchaRiskResult(VerificationResultInfo info);

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
