/*
 * Runs the login flows for the mobile, password, WeChat and quick-login screens. Most public
 * methods first normalize the mobile number with InputHelper, sometimes prefix it with a country
 * code, and AES-encode it with LoginHelper. They then hand the LoginModel request to loadNetData
 * and react in INetCallBack callbacks. Successful logins go through checkInterest to the view's
 * loginSuccess. Most login failures go through handleLoginFailed, which picks the view reaction
 * from the response code. The view's real type varies, so callbacks test it with instanceof before
 * calling methods that only one screen has.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.LoginResponse;
import com.dalverix.login.entity.WechatBindResponse;
import com.dalverix.login.mvp.m.LoginModel;
import com.dalverix.login.mvp.v.LoginView;
import com.dalverix.login.mvp.v.MobileLoginView;
import com.dalverix.login.mvp.v.PsdLoginView;
import com.dalverix.login.mvp.v.QuickLoginViewI;
import com.dalverix.login.mvp.v.WechatLoginView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

/**
 * V is bounded by LoginView, so the shared calls such as showLoading, showToast,
 * bindInvitationCode and loginSuccess work on any screen. Calls specific to one screen need a cast
 * after an instanceof check.
 */
public class LoginPresenter<V extends LoginView> extends BasePresenter<V> {
    /**
     * Each presenter builds its own LoginModel, which only creates the request objects passed to
     * loadNetData.
     */
    private LoginModel loginModel = new LoginModel();

    public LoginPresenter(V view) {
        super(view);
    }

    // 发送验证码
    public void sendSMSCode(String mCode, String mobile, String challenge, String validate) {
        getView().showLoading();
        // The number sent is "<mCode>-<normalized mobile>", AES-encoded. For example, mCode 86 and
        // a normalized mobile of 5550100 give 86-5550100 before encoding.
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = mCode + "-" + mobile;
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scene "login" is fixed here. challenge and validate are forwarded unchanged to the
        // GeeTest-checked request.
        loadNetData(loginModel.sendSMSCodeGeeTest(mobile, "login", challenge, validate), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                // The two instanceof checks are independent, so a view implementing both
                // interfaces receives both calls.
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).sendCodeSuccess("");
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).sendCodeSuccess("");
                }
            }

            @Override
            public void onFailed(String msg, BaseRespEntity data) {
                // On failure the message is toasted and the GeeTest dialog is closed, whichever of
                // the two view types is showing.
                getView().showToast(msg);
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).closeGeeTestDialog();
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).closeGeeTestDialog();
                }
            }
        });
    }

    /**
     * 发送语音验证码 代替 {@link #sendSMSCode(String, String, String, String)}
     */
    public void sendVoiceCode(String mCode, String mobile, String challenge, String validate) {
        // The number is encoded exactly as in sendSMSCode. Only the request differs, and success
        // here just closes the GeeTest dialog rather than calling sendCodeSuccess.
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = mCode + "-" + mobile;
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(loginModel.sendVoiceCodeGeeTest(mobile, "login", challenge, validate), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).closeGeeTestDialog();
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).closeGeeTestDialog();
                }
            }

            @Override
            public void onFailed(String msg, BaseRespEntity data) {
                getView().showToast(msg);
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).closeGeeTestDialog();
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).closeGeeTestDialog();
                }
            }
        });
    }

    //获取风控配置
    public void getRiskConfigByMobile(String mCode, String mobile) {
        try {
            // Unlike the other methods, a failure here resets mobile to "" instead of leaving it
            // partly processed.
            mobile = mCode + "-" + InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
            mobile = "";
        }
        loadNetData(loginModel.getMobileRisk(mobile), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity entity) {
                // The view may be detached by the time the response arrives, so every use of it is
                // null-guarded.
                if (getView() != null) {
                    getView().getMobileRiskSuccess(entity);
                }
            }

            @Override
            public void onFailed(String msg, BaseRespEntity data) {
                // A failure without a response body is dropped silently, because
                // getMobileRiskFailed needs the data object.
                if (getView() != null && data != null) {
                    getView().getMobileRiskFailed(data);
                }
            }
        });
    }

    // 验证码登陆
    public void loginWithMobileCode(String mobile, String code) {
        getView().showLoading();
        try {
            // No country-code prefix is added here, unlike sendSMSCode and updateBindWechat. Only
            // the normalized, encoded number is sent.
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A copy is needed because mobile is reassigned and the anonymous callback can only
        // capture an effectively final local. It carries the encoded form to handleLoginFailed.
        String finalMobile = mobile;
        loadNetData(loginModel.loginWithCode(mobile, code), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                checkInterest(entity);
            }

            @Override
            public void onFailed(String msg, LoginResponse data) {
                // LOGIN_BY_PHONE only matters if the failure code leads to bindInvitationCode.
                handleLoginFailed(msg, data, finalMobile, BindCouponCodeActivity.LOGIN_BY_PHONE);
            }
        }, false);
    }

    // 密码登陆
    public void loginWithPassword(String mobile, String password, String challenge, String validate) {
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
            // The password passes through MD5Util.decode before sending. If any step throws, the
            // values reached so far are sent.
            password = MD5Util.decode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalMobile = mobile;
        loadNetData(loginModel.loginWithPassword(mobile, password, challenge, validate), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                checkInterest(entity);
            }

            @Override
            public void onFailed(String msg, LoginResponse data) {
                // With a null view or null data nothing runs, so loading is not hidden and the
                // dialog stays open.
                if (getView() != null && data != null) {
                    // PASSWORD_LOGIN_NEED_GEETEST_CODE asks for a GeeTest check before the password
                    // is retried. It skips handleLoginFailed, so no bind or jump handling runs for
                    // it.
                    if (data.getCode() == ConstantConfig.PASSWORD_LOGIN_NEED_GEETEST_CODE) {
                        getView().hideLoading();
                        getView().showToast(msg);
                        if (getView() instanceof PsdLoginView) {
                            ((PsdLoginView) getView()).pwdLoginNeedGeetest();
                        }
                    } else {
                        handleLoginFailed(msg, data, finalMobile, BindCouponCodeActivity.LOGIN_BY_PHONE);
                    }

                    // This runs after either branch, so the password view's GeeTest dialog closes
                    // on every failure that carries data.
                    if (getView() instanceof PsdLoginView) {
                        ((PsdLoginView) getView()).closeGeeTestDialog();
                    }
                }
            }
        }, false);
    }

    // 绑定微信(新用户 或者已绑定 支持不同的绑定方式) 通过验证码
    public void bindMobileToWechat(String openId, String unionId, String nickName, String avatar, String mobile, String verifyCode, String stepCodeToken) {
        // Precondition: the view must be a WechatLoginView, because onSuccess casts it without an
        // instanceof check.
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalMobile = mobile;
        loadNetData(loginModel.bindWeChatMobile(openId, unionId, nickName, avatar, mobile, verifyCode, stepCodeToken), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                // updateBindWechatSuccess is called before checkInterest, so the view learns of
                // the binding before the login result.
                if (getView() != null) {
                    ((WechatLoginView) getView()).updateBindWechatSuccess();
                }
                checkInterest(entity);
            }

            @Override
            public void onFailed(String msg, LoginResponse data) {
                // type 0 is passed instead of a LOGIN_BY_* constant. It only reaches the view
                // through bindInvitationCode.
                handleLoginFailed(msg, data, finalMobile, 0);
            }
        }, false);
    }

    // 登陆验证错误码
    private void handleLoginFailed(String msg, LoginResponse data, String mobile, int type) {
        // Cases that return handle the failure fully. QUICK_LOGIN_FAILED, the default case and a
        // null data all fall through to the toast at the end. type is used only when passed to
        // bindInvitationCode.
        if (getView() == null) {
            return;
        }
        // Loading is hidden before the switch, so every outcome below leaves the spinner off.
        getView().hideLoading();
        if (data != null) {
            // data.data is read directly for WX_BIND_PHONE_STATUS_NOT_BIND, BIND_INVITE_CODE,
            // REGISTER_CODE and LEVEL_MISMATCH_CODE, so the response must carry it for those
            // codes.
            switch (data.getCode()) {
                case ConstantConfig.BIND_MOBILE_CODE: // 绑定失败
                    if (getView() instanceof WechatLoginView) {
                        ((WechatLoginView) getView()).bindMobileRepeat();
                    }
                    return;
                case ConstantConfig.WX_BIND_PHONE_STATUS_IS_BIND: // 微信绑定不相同
                    if (getView() instanceof WechatLoginView) {
                        ((WechatLoginView) getView()).showChangeBindDialog(data);
                    }
                    return;
                case ConstantConfig.WX_BIND_PHONE_STATUS_NOT_BIND:  // 绑定微信时 显示滑块
                    if (getView() instanceof WechatLoginView) {
                        ((WechatLoginView) getView()).updateBindWechat(data.data.stepCode, data.data.stepCodeToken);
                    }
                    return;
                case ConstantConfig.BIND_INVITE_CODE:
                case ConstantConfig.REGISTER_CODE:
                    // The mobile given here is whatever the caller passed: the encoded input for
                    // the phone flows, or the response's own mobile for quick login.
                    getView().bindInvitationCode(mobile, data.data.stepCode, data.data.stepCodeToken, type);
                    return;
                case ConstantConfig.UN_REGISTER_CODE:
                    // For UN_REGISTER_CODE the message is shown only when non-empty, and the final
                    // toast is skipped.
                    if (!TextUtils.isEmpty(msg)) {
                        getView().showToast(msg);
                    }
                    return;
                // This uses break rather than return, so after jumping to the self-login page the
                // message is still toasted.
                case ConstantConfig.QUICK_LOGIN_FAILED:
                    jumpToSelfLoginPage();
                    break;
                case ConstantConfig.LEVEL_MISMATCH_CODE:
                    getView().loginWithLevelMismatch(data.data);
                    return;
                // Any unlisted code sends a quick-login view to its own login page. Every view
                // then gets the toast.
                default:
                    if (getView() instanceof QuickLoginViewI) {
                        jumpToSelfLoginPage();
                    }
                    break;
            }
        }

        getView().showToast(msg);
    }

    /**
     * entity must be non-null, since entity.data is read. The second loginSuccess argument is
     * always false in this class.
     */
    private void checkInterest(LoginResponse entity) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().loginSuccess(entity.data, false);
    }

    // 微信登陆
    public void loginWeChat(String code, String channel) {
        // No showLoading is called here, yet onSuccess hides loading, so any spinner comes from
        // elsewhere.
        loadNetData(loginModel.loginWeChat(code, channel), new INetCallBack<WechatBindResponse>() {

            @Override
            public void onSuccess(WechatBindResponse entity) {
                if (getView() == null) {
                    return;
                }

                // A success response without data is treated as a failure: loading is hidden and a
                // fixed message is toasted.
                if (entity == null || entity.data == null) {
                    getView().hideLoading();
                    getView().showToast("获取用户信息失败!");
                    return;
                }

                getView().hideLoading();
                getView().loginWidthWeChatSuccess(entity.data, false);
            }

            @Override
            public void onFailed(String msg, WechatBindResponse bindData) {
                if (getView() == null) {
                    return;
                }
                // A null failure body gets only the toast. Neither bindMobile nor
                // loginWidthWeChatFailed is called.
                if (bindData == null) {
                    getView().showToast(msg);
                    return;
                }

                if (bindData.getCode() == ConstantConfig.REGISTER_CODE) { // 跳转到绑定手机号界面
                    getView().bindMobile(bindData.data);
                } else {
                    // Quick login views are told of the failure only for codes other than
                    // REGISTER_CODE.
                    if (getView() instanceof QuickLoginViewI) {
                        ((QuickLoginViewI) getView()).loginWidthWeChatFailed();
                    }

                    getView().showToast(msg);
                }
            }
        });
    }

    // 快捷登陆
    public void quickLogin(String data) {
        getView().showLoading();
        loadNetData(loginModel.quickLogin(data), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                // Only a zero code with non-null data counts as a login. Anything else does
                // nothing and leaves loading showing.
                if (entity.getCode() == 0 && entity.data != null) {
                    checkInterest(entity);
                }
            }

            @Override
            public void onFailed(String msg, LoginResponse entity) {
                if (entity != null) {
                    // The mobile for a possible invitation-code bind is taken from the response,
                    // not from user input. A null entity is ignored, and loading stays visible.
                    handleLoginFailed(msg, entity, entity.getMobile(), BindCouponCodeActivity.LOGIN_BY_QUICK);
                }
            }
        });
    }

    // 跳转自身登陆界面
    private void jumpToSelfLoginPage() {
        // This is a no-op for any view that is not a QuickLoginViewI.
        if (getView() instanceof QuickLoginViewI) {
            ((QuickLoginViewI) getView()).jumpToSelfLogin();
        }
    }

    // 更改绑定微信
    public void updateBindWechat(String mCode, WechatBindResponse.Entity code, String mobile) {
        try {
            // The whole prefix-and-encode chain is one expression, so if it throws, mobile stays
            // the raw input.
            mobile = LoginHelper.getEncodeAESMobile(mCode + "-" + InputHelper.getInputMobile(mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WeChat entity from the earlier response is passed through untouched. Failures just
        // toast and skip handleLoginFailed.
        loadNetData(loginModel.updateBindWechat(code, mobile), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                if (getView() != null) {
                    checkInterest(entity);
                }
            }

            @Override
            public void onFailed(String msg, LoginResponse data) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        }, true);
    }
}
