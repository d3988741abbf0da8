/*
 * Runs the login flows for the mobile and WeChat screens. Each method shows loading, prepares the
 * mobile with InputHelper and LoginHelper.getAESMobile (sometimes with a region prefix), and sends
 * a LoginModel request through loadNetData. Both callbacks hide loading before reporting. Failures
 * are routed on the response code as text: 50008 sends the prepared mobile plus the returned step
 * code and token to bindCoupon, 60000 sends user data to loginWithLevelMismatch, and anything else
 * shows msg. The generic V lets subtype views such as MobileLoginView and WechatLoginView get
 * extra callbacks, chosen with instanceof.
 */
package com.dalverix.login.login;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.login.entity.LoginResponse;
import com.dalverix.login.login.mobile.MobileLoginView;
import com.dalverix.login.login.model.LoginModel;
import com.dalverix.login.login.wechat.WechatLoginView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

public class LoginPresenter<V extends LoginView> extends BasePresenter<V> {

    /**
     * One model instance serves every request this presenter makes.
     */
    private LoginModel mLoginModel = new LoginModel();

    public LoginPresenter(V view) {
        super(view);
    }

    /**
     * 手机号登录第一步，发送短信验证码
     *
     * @param mobile
     */
    public void sendSMSCode(String region, final String mobile) {
        getView().showLoading();
        // Starts as the raw input. If a preparation step throws, the trace is printed and
        // aesMobile keeps whichever value it last held, which is still sent.
        String aesMobile = mobile;
        try {
            aesMobile = InputHelper.getInputMobile(mobile);
            // Region and number are joined with a hyphen before getAESMobile, so region 1 and
            // number 5551234 become 1-5551234 before that call.
            aesMobile = region + "-" + aesMobile;
            aesMobile = LoginHelper.getAESMobile(aesMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scene is fixed to login for this flow.
        loadNetData(mLoginModel.sendSMSCode(aesMobile, "login"), new INetCallBack<String>() {
            @Override
            public void onSuccess(String requestId) {
                getView().hideLoading();
                // The callback is chosen by the view's runtime type. A view implementing neither
                // subtype only gets hideLoading.
                if (getView() instanceof MobileLoginView) {
                    ((MobileLoginView) getView()).sendCodeSuccess("test");
                }
                if (getView() instanceof WechatLoginView) {
                    ((WechatLoginView) getView()).sendCodeSuccess("test");
                }
            }

            @Override
            public void onFailed(String msg, String data) {
                getView().hideLoading();
                getView().showToast(msg);
            }
        });
    }

    /**
     * 语音验证码
     *
     * @param mobile
     */
    public void sendVoiceCode(String region, final String mobile) {
        // Prepares the number the same way as sendSMSCode, including the region prefix.
        getView().showLoading();
        String aesMobile = mobile;
        try {
            aesMobile = InputHelper.getInputMobile(mobile);
            aesMobile = region + "-" + aesMobile;
            aesMobile = LoginHelper.getAESMobile(aesMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadNetData(mLoginModel.sendVoiceCode(aesMobile, "login"), new INetCallBack<String>() {
            @Override
            public void onSuccess(String requestId) {
                // Success only clears loading; the returned request id is not passed to the view.
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String data) {
                getView().hideLoading();
                getView().showToast(msg);
            }
        });
    }

    /**
     * 手机号登录第二步，验证码登录
     *
     * @param mobile
     * @param verifyCode
     */
    public void loginWithMobileCode(String mobile, String verifyCode) {
        // Unlike the code-sending methods, no region prefix is added here, so the number reaches
        // getAESMobile exactly as InputHelper returns it.
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy is needed because the anonymous callback reads the prepared mobile, and
        // mobile itself was reassigned.
        final String finalMobile = mobile;
        loadNetData(mLoginModel.loginWithCode(mobile, verifyCode), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                getView().hideLoading();
                getView().loginSuccess(loginResponse.data);
            }

            @Override
            public void onFailed(String msg, LoginResponse response) {
                getView().hideLoading();
                // A null response skips the code checks and falls through to the toast. For 50008
                // the response's data must be non-null, because stepCode and stepCodeToken are
                // read from it.
                if (response != null) {
                    // Whatever getCode returns is turned into text with String.valueOf before
                    // being compared with "50008".
                    if (TextUtils.equals(String.valueOf(response.getCode()), "50008")) {
                        getView().bindCoupon(finalMobile, response.data.stepCode, response.data.stepCodeToken);
                        return;
                    }
                    if (TextUtils.equals(String.valueOf(response.getCode()), "60000")) {
                        getView().loginWithLevelMismatch(response.data);
                        return;
                    }
                }
                getView().showToast(msg);
            }
        });
    }

    /**
     * 手机号登录方式2，密码登录
     *
     * @param mobile
     * @param password
     */
    public void loginWithPassword(String mobile, String password) {
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
            // The password is replaced by the result of MD5Util.decode before sending. If a mobile
            // step throws first, this line is skipped and the password goes out unchanged.
            password = MD5Util.decode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalMobile = mobile;
        loadNetData(mLoginModel.loginWithPassword(mobile, password), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                getView().hideLoading();
                getView().loginSuccess(loginResponse.data);
            }

            @Override
            public void onFailed(String msg, LoginResponse response) {
                getView().hideLoading();
                // Same routing as loginWithMobileCode: 50008 hands the prepared mobile to
                // invite-code binding, and 60000 reports the level mismatch with the returned user
                // data.
                if (response != null) {
                    if (TextUtils.equals(String.valueOf(response.getCode()), "50008")) {
                        getView().bindCoupon(finalMobile, response.data.stepCode, response.data.stepCodeToken);
                        return;
                    }
                    if (TextUtils.equals(String.valueOf(response.getCode()), "60000")) {
                        getView().loginWithLevelMismatch(response.data);
                        return;
                    }
                }
                getView().showToast(msg);
            }
        });
    }

    /**
     * 微信登录，绑定手机号
     *
     * @param mobile
     * @param verifyCode
     */
    public void bindMobileToWechat(String unionId, String nickname, String stepCode, String stepCodeToken, String mobile, String verifyCode) {
        // unionId, nickname, step code, token and verify code are passed through unchanged; only
        // the mobile is prepared, with no region prefix.
        getView().showLoading();
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalMobile = mobile;
        loadNetData(mLoginModel.bindWeChatMobile(unionId, nickname, stepCode, stepCodeToken, mobile, verifyCode), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                getView().hideLoading();
                getView().loginSuccess(loginResponse.data);
            }

            @Override
            public void onFailed(String msg, LoginResponse response) {
                getView().hideLoading();
                if (response != null) {
                    if (TextUtils.equals(String.valueOf(response.getCode()), "50008")) {
                        getView().bindCoupon(finalMobile, response.data.stepCode, response.data.stepCodeToken);
                        return;
                    }
                    // 50010 is checked between 50008 and 60000 and reaches only a WechatLoginView,
                    // through bindMobileRepeat. Because the branch returns either way, other views
                    // get no toast for this code.
                    if (TextUtils.equals(String.valueOf(response.getCode()), "50010")) {
                        if (getView() instanceof WechatLoginView) {
                            ((WechatLoginView) getView()).bindMobileRepeat();
                        }
                        return;
                    }
                    if (TextUtils.equals(String.valueOf(response.getCode()), "60000")) {
                        getView().loginWithLevelMismatch(response.data);
                        return;
                    }
                }
                getView().showToast(msg);
            }
        });
    }
}
