/*
 * Runs email-code, email-password and Google sign-in, each showing loading and passing the email
 * through LoginHelper encryption before the login request. Code and password successes go to the
 * inherited checkInviteInfo, while a Google success goes straight to googleLoginSuccess. Failures
 * go to the inherited handleCommonLoginFailed first. Those it does not take become toasts or
 * Google failure callbacks. autoBindInviteCode registers through the email endpoint. If that fails
 * for any reason other than unusable step credentials, it asks the view to bind the code by hand.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.GooglePlayInstallReferrerInfo;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.GoogleNativeChallengeResp;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.mvp.v.EmailLoginView;
import com.dalverix.login.utils.LoginHelper;

/**
 * Email code, password and Google login. Failures that need an invite code are routed into invite
 * binding, with type LOGIN_BY_EMAIL for code and Google login and LOGIN_BY_EMAIL_PASSWORD for
 * password login.
 */
public class EmailLoginPresenter extends BaseLoginPresenter<EmailLoginView> {

    public EmailLoginPresenter(EmailLoginView iBaseView) {
        super(iBaseView);
    }

    /**
     * The code request sends the email as given; only the login calls encrypt it.
     */
    public void sendEmailCode(String email) {
        getView().showLoading();
        loadNetData(loginModel.sendEmailVerifyCode(email), new INetCallBack<WrapperRespEntity<Boolean>>() {
            @Override
            public void onSuccess(WrapperRespEntity<Boolean> data) {
                if (getView() != null) {
                    getView().sendEmailCodeSuccess();
                }
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<Boolean> errorData) {
                if (getView() != null) {
                    getView().showToast(error);
                }
            }
        });
    }

    public void loginWithEmailCode(String email, String code) {
        getView().showLoading();
        // Starts from the plain email, so if encryption throws the login is still sent with the
        // unencrypted address.
        String encryptEmail = email;
        try {
            encryptEmail = LoginHelper.getEncodeAESMobile(email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Effectively final copy for the callback; invite binding receives this same value,
        // encrypted or not.
        String finalEncryptEmail = encryptEmail;
        loadNetData(loginModel.loginWithEmail(finalEncryptEmail, code), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                checkInviteInfo(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // BIND_INVITE_CODE with a payload hands that payload to invite-code binding instead
                // of showing a toast.
                if (errorData != null && errorData.getCode() == ConstantConfig.BIND_INVITE_CODE && errorData.data != null) {
                    processBindInvitationCode(errorData.data, finalEncryptEmail, BindCouponCodeActivity.LOGIN_BY_EMAIL);
                } else {
                    getView().showToast(error);
                }
            }
        }, false);
    }

    /**
     * encryptedLotNumber and encryptedPassToken are forwarded to the model unchanged.
     */
    public void loginWithEmailPassword(String email, String password, String encryptedLotNumber, String encryptedPassToken) {
        getView().showLoading();
        String encryptEmail = email;
        String decodePassword = password;
        // Both conversions share one try. If encryption throws, decoding is skipped and the
        // password is sent as given. If decoding throws, the email stays encrypted.
        try {
            encryptEmail = LoginHelper.getEncodeAESMobile(email);
            decodePassword = MD5Util.decode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalEncryptEmail = encryptEmail;
        loadNetData(loginModel.loginWithEmailPassword(finalEncryptEmail, decodePassword, encryptedLotNumber, encryptedPassToken), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                checkInviteInfo(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                handlePasswordLoginFailed(error, errorData, finalEncryptEmail);
            }
        }, false);
    }

    /**
     * First Google step fetches a nonce. A success without one is reported as
     * googleLoginFailed(-1, ""), the same form loginWithGoogleAuth uses for bad input.
     */
    public void requestGoogleNativeChallenge() {
        getView().showLoading();
        loadNetData(loginModel.requestGoogleNativeChallenge(), new INetCallBack<WrapperRespEntity<GoogleNativeChallengeResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<GoogleNativeChallengeResp> data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (data == null || data.data == null || TextUtils.isEmpty(data.data.nonce)) {
                    getView().googleLoginFailed(-1, "");
                    return;
                }
                getView().googleNativeChallengeSuccess(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<GoogleNativeChallengeResp> errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().googleLoginFailed(errorData == null ? -1 : errorData.getCode(), error);
            }
        }, false);
    }

    /**
     * idToken and nonce must both be non-empty or nothing is sent. The email is optional; when it
     * is empty, the failure handler receives an empty string as the account identity.
     */
    public void loginWithGoogleAuth(String idToken, String nonce, String email) {
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(idToken) || TextUtils.isEmpty(nonce)) {
            getView().googleLoginFailed(-1, "");
            return;
        }
        String encryptEmail = "";
        if (!TextUtils.isEmpty(email)) {
            encryptEmail = email;
            try {
                encryptEmail = LoginHelper.getEncodeAESMobile(email);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final String finalEncryptEmail = encryptEmail;
        // A valid install-referrer code takes priority over the code from the launching intent.
        // Example: " AB12 " is sent as "AB12". An intent code of only spaces trims to an empty
        // string and is then sent as null.
        GooglePlayInstallReferrerInfo installReferrerInfo = DataCenterManager.getInstance().getGooglePlayInstallReferrerInfo();
        boolean useInstallReferrer = installReferrerInfo != null && installReferrerInfo.isValidInvitationCode();
        String referrerCode = useInstallReferrer ? installReferrerInfo.invitationCode : getView().getInviteCodeFromIntent();
        final String inviteCode = TextUtils.isEmpty(referrerCode) ? null : referrerCode.trim();
        getView().showLoading();
        loadNetData(loginModel.loginWithGoogleAuth(idToken, nonce, TextUtils.isEmpty(inviteCode) ? null : inviteCode), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (data == null || data.data == null) {
                    getView().googleLoginFailed(-1, "");
                } else {
                    // The referrer is marked used and saved only when it supplied the code and the
                    // login returned a payload; failures leave it as it was.
                    if (useInstallReferrer) {
                        installReferrerInfo.isUsed = true;
                        DataCenterManager.getInstance().saveGooglePlayInstallReferrerInfo(installReferrerInfo);
                    }
                    getView().googleLoginSuccess(data.data);
                }
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() != null) {
                    getView().hideLoading();
                    // If the shared handler does not take the failure, it is reported as a Google
                    // failure. If it does, the request is marked finished, except for REGISTER_CODE
                    // and BIND_INVITE_CODE, the codes that lead to invite binding.
                    if (!handleCommonLoginFailed(error, errorData, finalEncryptEmail, BindCouponCodeActivity.LOGIN_BY_EMAIL)) {
                        getView().googleLoginFailed(errorData == null ? -1 : errorData.getCode(), error);
                    } else if (errorData.getCode() != ConstantConfig.REGISTER_CODE && errorData.getCode() != ConstantConfig.BIND_INVITE_CODE) {
                        getView().googleLoginRequestFinished();
                    }
                }
            }
        }, false);
    }

    private void handlePasswordLoginFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData, String encryptEmail) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        // PASSWORD_LOGIN_NEED_GEETEST_CODE shows the message and then asks for the Geetest check;
        // the common handler is not consulted.
        if (errorData != null && errorData.getCode() == ConstantConfig.PASSWORD_LOGIN_NEED_GEETEST_CODE) {
            getView().showToast(error);
            getView().pwdLoginNeedGeetest();
            return;
        }
        // If the common handler does not take the failure, the bind-mobile code and both WeChat
        // bind-status codes end quietly with no toast; any other code is shown as a toast.
        if (!handleCommonLoginFailed(error, errorData, encryptEmail, BindCouponCodeActivity.LOGIN_BY_EMAIL_PASSWORD)) {
            if (errorData != null && (errorData.getCode() == ConstantConfig.BIND_MOBILE_CODE
                    || errorData.getCode() == ConstantConfig.WX_BIND_PHONE_STATUS_IS_BIND
                    || errorData.getCode() == ConstantConfig.WX_BIND_PHONE_STATUS_NOT_BIND)) {
                return;
            }
            getView().showToast(error);
        }
    }

    /**
     * Always uses the email registration endpoint; type is only passed on to bindInvitationCode if
     * this fails.
     */
    @Override
    protected void autoBindInviteCode(String stepCode, String stepCodeToken, String inviteCode, String accountIdentity, int type) {
        getView().showLoading();
        loadNetData(couponModel.registerWithEmail(stepCode, stepCodeToken, inviteCode, accountIdentity), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                // The view check covers only the UI calls; the install referrer is marked used
                // after it even when the view is gone.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().loginSuccess(data.data);
                }
                // 自动绑定邀请码成功，标记安装引荐来源已使用
                markInstallReferrerUsed();
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Only invalid or expired credentials stop here. Any other failure shows the toast
                // and then hands the same credentials and type to bindInvitationCode.
                if (isEmailRegistrationCredentialInvalid(errorData)) {
                    getView().emailRegistrationExpired(error);
                    return;
                }
                getView().showToast(error);
                getView().bindInvitationCode(accountIdentity, stepCode, stepCodeToken, type);
            }
        }, false);
    }

    /**
     * A missing error body counts as not invalid, so such failures take the bind-by-hand path.
     */
    private boolean isEmailRegistrationCredentialInvalid(WrapperRespEntity<?> errorData) {
        if (errorData == null) {
            return false;
        }
        return errorData.getCode() == ConstantConfig.EMAIL_REGISTER_CREDENTIAL_INVALID || errorData.getCode() == ConstantConfig.EMAIL_REGISTER_CREDENTIAL_EXPIRED;
    }
}
