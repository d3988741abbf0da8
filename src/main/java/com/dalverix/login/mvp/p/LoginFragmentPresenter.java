/*
 * Drives the login screens' network actions. Each public method prepares its input, sends one
 * request through loginModel or couponModel with loadNetData, and routes the result to the
 * attached view. Phone numbers are usually normalized and encoded first. Successful phone,
 * password, quick and rebinding logins pass their LoginSuccessResp to checkInviteInfo. Login
 * failures mostly go to handleLoginFailed, which first lets the shared handleCommonLoginFailed
 * claim the error and then maps WeChat-binding and quick-login codes to view actions. The view is
 * reached through getView() and narrowed with instanceof checks, so one presenter serves mobile,
 * password, WeChat and quick-login screens.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.WechatLoginSuccessResp;
import com.dalverix.login.mvp.v.LoginView;
import com.dalverix.login.mvp.v.MobileLoginView;
import com.dalverix.login.mvp.v.PsdLoginView;
import com.dalverix.login.mvp.v.QuickLoginViewI;
import com.dalverix.login.mvp.v.WechatLoginView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;

/**
 * Generic over the view type, so subclasses and callers can bind any LoginView. Screen-specific
 * callbacks are reached only after an instanceof check or a cast on getView().
 */
public class LoginFragmentPresenter<V extends LoginView> extends BaseLoginPresenter<V> {

    /**
     * 需要切换验证码登录
     */
    private static final int NTX_MIGRATING_USER_CODE = 202734035;

    public LoginFragmentPresenter(V view) {
        super(view);
    }

    /**
     * 发送短信验证码 手机登录
     */
    public void sendSMSCode(String countryCode, String mobile, VerificationResultInfo verificationInfo) {
        getView().showLoading();
        try {
            // The number is normalized, prefixed with the country code and a hyphen (for example
            // "86" and the input give "86-" plus the digits), then encoded. If a step throws, the
            // request still goes out with whatever value mobile held at that moment.
            mobile = InputHelper.getInputMobile(mobile);
            mobile = countryCode + "-" + mobile;
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sendVoiceCode makes the same sendVerifyCode call with false as the last argument instead
        // of true, and that flag is the only difference between the two requests. The ticket and
        // randstr come from the completed captcha in verificationInfo.
        loadNetData(loginModel.sendVerifyCode(mobile, "login", verificationInfo.getTicket(), verificationInfo.getRandstr(),true), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                // These are two separate checks rather than an else-if, so a view implementing
                // both interfaces receives sendCodeSuccess twice. The empty string is the argument
                // passed on every success.
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).sendCodeSuccess("");
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).sendCodeSuccess("");
                }
            }

            @Override
            public void onFailed(String message, BaseRespEntity entity) {
                getView().showToast(message);
            }
        });

    }

    /**
     * 发送语音验证码
     */
    public void sendVoiceCode(String countryCode, String mobile, VerificationResultInfo verificationInfo) {
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = countryCode + "-" + mobile;
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(loginModel.sendVerifyCode(mobile, "login", verificationInfo.getTicket(), verificationInfo.getRandstr(), false), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                // On success, only a WechatLoginView reacts, by closing its verification dialog.
                // Other views get no success callback here.
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).closeGeeTestDialog();
                }
            }

            @Override
            public void onFailed(String message, BaseRespEntity entity) {
                getView().showToast(message);
            }
        });

    }

    /**
     * Looks up the risk configuration for a phone number. Unlike the send methods, a failure while
     * building the number falls back to an empty string rather than a partly built value.
     */
    public void getRiskConfigByMobile(String countryCode, String mobile) {
        getView().showLoading();
        String encodedMobile = "";
        try {
            encodedMobile = countryCode + "-" + InputHelper.getInputMobile(mobile);
            encodedMobile = LoginHelper.getEncodeAESMobile(encodedMobile);
        } catch (Exception e) {
            e.printStackTrace();
            encodedMobile = "";
        }
        loadNetData(loginModel.getMobileRisk(encodedMobile), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                // The view may be detached by the time the response arrives, so both callbacks
                // check for null before touching it.
                if (getView() != null) {
                    getView().getMobileRiskSuccess(entity);
                }
            }

            @Override
            public void onFailed(String message, BaseRespEntity entity) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A failure without a response entity only hides the loading state.
                    // getMobileRiskFailed is called only when there is an entity to inspect.
                    if (entity != null) {
                        getView().getMobileRiskFailed(entity);
                    }
                }
            }
        }, false);
    }

    public void loginWithMobileCode(String countryCode, String mobile, String code) {
        getView().showLoading();
        // The encoded number is kept final so the failure callback can pass the same value to
        // handleLoginFailed, tagged with LOGIN_BY_PHONE.
        final String finalMobile = encryptCountryAndPhoneNumber(countryCode, mobile);
        loadNetData(loginModel.loginWithCode(finalMobile, code), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                checkInviteInfo(entity.data);
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                handleLoginFailed(message, entity, finalMobile, BindCouponCodeActivity.LOGIN_BY_PHONE);
            }
        }, false);
    }

    /**
     * Builds "countryCode-normalizedMobile" and encodes it. If anything throws, the raw mobile is
     * returned without the country code.
     */
    private String encryptCountryAndPhoneNumber(String countryCode, String mobile) {
        try {
            return LoginHelper.getEncodeAESMobile(countryCode + "-" + InputHelper.getInputMobile(mobile));
        } catch (Exception e) {
            e.printStackTrace();
            return mobile;
        }
    }

    public void loginWithPassword(String countryCode, String mobile, String password, final String sig, final String ti) {
        getView().showLoading();
        final String finalMobile = encryptCountryAndPhoneNumber(countryCode, mobile);
        try {
            // The password is replaced by MD5Util.decode's result before sending. If that call
            // throws, the original password is sent unchanged. sig and ti are passed through as
            // given.
            password = MD5Util.decode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(loginModel.loginWithPassword(finalMobile, password, sig, ti), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                checkInviteInfo(entity.data);
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                // With no view or no entity there is no code to branch on, so the failure is
                // dropped silently, including the toast.
                if (getView() == null || entity == null) {
                    return;
                }
                // Password login gets two special codes: PASSWORD_LOGIN_NEED_GEETEST_CODE asks a
                // PsdLoginView for the extra verification step, and the migrating-user code opens
                // the switch-to-code dialog only in overseas products. Everywhere else that code
                // falls through to the shared handler.
                if (entity.getCode() == ConstantConfig.PASSWORD_LOGIN_NEED_GEETEST_CODE) {
                    getView().hideLoading();
                    getView().showToast(message);
                    if (getView() instanceof PsdLoginView) {
                        ((PsdLoginView) getView()).pwdLoginNeedGeetest();
                    }
                } else if ((entity.getCode() == NTX_MIGRATING_USER_CODE && ACGAppProduct.current().isOverseas())) {
                    ((PsdLoginView) LoginFragmentPresenter.this.getView()).showSwitchVerificationCodeLoginDialog(entity.getMsg());
                } else {
                    // Reached for every other code, and also for the migrating-user code outside
                    // overseas products.
                    handleLoginFailed(message, entity, finalMobile, BindCouponCodeActivity.LOGIN_BY_PHONE);
                }
            }


        }, false);
    }

    /**
     * 绑定微信
     */
    public void bindMobileToWechat(String openId, final String unionId, String accessToken, String countryCode, String mobile, String verifyCode, String stepCodeToken) {
        // Unlike the other phone methods, the country code is not joined into the encoded number
        // here. It travels as its own countryCode argument to bindWeChatMobile.
        getView().showLoading();
        String temPhone = mobile;
        try {
            temPhone = InputHelper.getInputMobile(mobile);
            temPhone = LoginHelper.getEncodeAESMobile(temPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalMobile = temPhone;
        loadNetData(loginModel.bindWeChatMobile(openId, unionId, accessToken, countryCode, finalMobile, verifyCode, stepCodeToken), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                // The view is notified of the binding before checkInviteInfo runs. Failures pass 0
                // as the login type to handleLoginFailed instead of a BindCouponCodeActivity
                // constant.
                if (getView() != null) {
                    ((WechatLoginView) getView()).updateBindWechatSuccess();
                }
                checkInviteInfo(entity.data);

            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                handleLoginFailed(message, entity, finalMobile, 0);
            }
        }, false);

    }

    /**
     * Hides the loading state first, then offers the error to handleCommonLoginFailed. When that
     * returns true, the error is treated as fully handled and nothing else runs. With a null
     * entity, only the toast is shown.
     */
    private void handleLoginFailed(String message, WrapperRespEntity<LoginSuccessResp> entity, final String mobile, int code) {
        if (getView() != null) {
            getView().hideLoading();
            if (handleCommonLoginFailed(message, entity, mobile, code)) {
                return;
            }
            if (entity != null) {
                // The three WeChat binding codes return early, so they never show the toast. For
                // example, WX_BIND_PHONE_STATUS_NOT_BIND on a WechatLoginView calls
                // updateBindWechat with the step code and token from entity.data and shows no
                // message. QUICK_LOGIN_FAILED and unknown codes break out and then fall through to
                // the toast.
                switch (entity.getCode()) {
                    case ConstantConfig.BIND_MOBILE_CODE:
                        if (getView() instanceof WechatLoginView) {
                            ((WechatLoginView) getView()).bindMobileRepeat();
                        }
                        return;
                    case ConstantConfig.WX_BIND_PHONE_STATUS_IS_BIND:
                        if (getView() instanceof WechatLoginView) {
                            ((WechatLoginView) getView()).showChangeBindDialog(entity.data);
                        }
                        return;
                    case ConstantConfig.WX_BIND_PHONE_STATUS_NOT_BIND:
                        if (getView() instanceof WechatLoginView) {
                            ((WechatLoginView) getView()).updateBindWechat(entity.data.stepCode, entity.data.stepCodeToken);
                        }
                        return;
                    // jumpToSelfLoginPage repeats the QuickLoginViewI check itself. So for a
                    // quick-login view, this case and the default case both redirect and then show
                    // the message.
                    case ConstantConfig.QUICK_LOGIN_FAILED:
                        jumpToSelfLoginPage();
                        break;
                    default:
                        if (getView() instanceof QuickLoginViewI) {
                            jumpToSelfLoginPage();
                        }
                        break;
                }
            }
            getView().showToast(message);
        }
    }

    /**
     * 微信登陆
     */
    public void loginWeChat(String code, String state) {

        // No loading indicator is started here, yet both success branches hide it. A success
        // without data is reported as a failed user-info fetch.
        loadNetData(loginModel.loginWithWeChat(code, state), new INetCallBack<WrapperRespEntity<WechatLoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<WechatLoginSuccessResp> entity) {
                if (getView() == null) {
                    return;
                }
                if (entity != null && entity.data != null) {
                    getView().hideLoading();
                    getView().loginWidthWeChatSuccess(entity.data);
                } else {
                    getView().hideLoading();
                    getView().showToast("获取用户信息失败!");
                }

            }

            @Override
            public void onFailed(String message, WrapperRespEntity<WechatLoginSuccessResp> entity) {
                if (getView() == null) {
                    return;
                }
                if (entity == null) {
                    getView().showToast(message);
                } else {
                    // REGISTER_CODE is handled as a route rather than an error. The view is asked
                    // to bind a mobile with the returned data, and no toast is shown.
                    if (entity.getCode() == ConstantConfig.REGISTER_CODE) {
                        getView().bindMobile(entity.data);
                        return;
                    }
                    if (getView() instanceof QuickLoginViewI) {
                        ((QuickLoginViewI) getView()).loginWidthWeChatFailed();
                    }
                    getView().showToast(message);
                }
            }
        });
    }

    public void quickLogin(String token) {
        getView().showLoading();
        loadNetData(loginModel.loginWithQuick(token), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                // Only a response code of 0 continues to checkInviteInfo. Any other code on the
                // success path ends the request without a view callback.
                if (entity.getCode() != 0 || entity == null) {
                    return;
                }
                checkInviteInfo(entity.data);
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                if (entity != null) {
                    // The response may carry the mobile that was tried. When there is no data, an
                    // empty string is passed to handleLoginFailed, tagged LOGIN_BY_QUICK. After
                    // the shared handling, a quick-login view also gets quickLoginFailed.
                    String mobile = entity.data != null ? entity.data.getMobile() : "";
                    handleLoginFailed(message, entity, mobile, BindCouponCodeActivity.LOGIN_BY_QUICK);
                    if (getView() instanceof QuickLoginViewI) {
                        ((QuickLoginViewI) getView()).quickLoginFailed();
                    }
                }
            }
        });

    }

    /**
     * Does nothing for views that are not QuickLoginViewI, so callers can invoke it without
     * checking the view type.
     */
    private void jumpToSelfLoginPage() {
        if (getView() instanceof QuickLoginViewI) {
            ((QuickLoginViewI) getView()).jumpToSelfLogin();
        }
    }

    /**
     * 注册并绑定邀请码
     */
    @Override
    protected void autoBindInviteCode(String stepCode, String stepCodeToken, String verifyCode, String mobile, int loginType) {
        // Overrides the base hook to register and bind an invitation code in one request through
        // couponModel. markInstallReferrerUsed runs after any success, even if the view has
        // already detached.
        getView().showLoading();
        loadNetData(couponModel.loginMobileVerifyCodeReg(stepCode, stepCodeToken, verifyCode, mobile, loginType), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().loginSuccess(entity.data);
                }
                markInstallReferrerUsed();
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                if (getView() == null) {
                    return;
                }
                // On failure, the view receives the same mobile, step code, token and login type
                // it would need to ask for an invitation code. No message is shown.
                getView().bindInvitationCode(mobile, stepCode, stepCodeToken, loginType);
            }
        }, false);
    }


    /**
     * 微信更新绑定手机号
     */
    public void updateBindWechat(String countryCode, WechatLoginSuccessResp wechatSuccessResp, String mobile) {
        // Joins the country code, encodes the result and sends it with the earlier WeChat
        // response. No loading state is shown or hidden. Unlike most calls here, this one passes
        // true as loadNetData's last argument, and a success reaches checkInviteInfo only while a
        // view is attached.
        try {
            String phone = countryCode + "-" + InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(loginModel.updateBindWechat(wechatSuccessResp, mobile), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> entity) {
                if (getView() != null) {
                    checkInviteInfo(entity.data);
                }
            }

            @Override
            public void onFailed(String message, WrapperRespEntity<LoginSuccessResp> entity) {
                if (getView() != null) {
                    getView().showToast(message);
                }
            }
        }, true);
    }
}
