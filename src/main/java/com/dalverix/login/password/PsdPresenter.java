/*
 * Drives the password-recovery and password-change screens. Each public method shows loading and,
 * where a number is involved, normalises it with InputHelper and encrypts it with LoginHelper. It
 * then sends one request from LoginModel or PsdModel through loadNetData and routes the result to
 * the view. A success reaches the view only when the view implements the matching interface
 * (VerifyMobileView, SetPsdView or InputMobileView); otherwise the result is dropped. Every
 * failure is shown as a toast through the base view, so one presenter can serve several screens.
 */
package com.dalverix.login.password;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.login.entity.LoginResponse;
import com.dalverix.login.login.model.LoginModel;
import com.dalverix.login.password.model.PsdModel;
import com.dalverix.login.password.view.InputMobileView;
import com.dalverix.login.password.view.SetPsdView;
import com.dalverix.login.password.view.VerifyMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;

public class PsdPresenter extends BasePresenter {

    /**
     * LoginModel serves the SMS and voice code requests, and PsdModel serves the verify, reset,
     * update and mobile-check requests.
     */
    private LoginModel mLoginModel;
    private PsdModel mPsdModel;

    /**
     * Both models are created here, one pair per presenter, and live as long as the presenter
     * does.
     */
    public PsdPresenter(IView iView) {
        super(iView);
        mLoginModel = new LoginModel();
        mPsdModel = new PsdModel();
    }

    /**
     * 发送短信
     *
     * @param mobile 手机号
     */
    public void sendSMSCode(String mobile) {
        getView().showLoading();

        // If either helper throws, the trace is printed and mobile keeps its last assigned value,
        // so the request still goes out with the raw or only normalised number.
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "forget_pwd" tag goes with the number, and the server's message string is passed to
        // sendCodeSuccess only when the view is a VerifyMobileView.
        loadNetData(mLoginModel.sendSMSCode(mobile, "forget_pwd"), new INetCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).sendCodeSuccess(message);
                }
            }

            // Failures always become a toast with the server message, whatever type the view is.
            @Override
            public void onFailed(String message, String data) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 语音验证码
     * @param mobileInput 手机号
     */
    public void sendVoiceCode(String mobileInput) {
        getView().showLoading();

        try {
            mobileInput = InputHelper.getInputMobile(mobileInput);
            mobileInput = LoginHelper.getAESMobile(mobileInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A voice-code success needs no view update, so onSuccess is empty, and failures toast as
        // on the SMS path.
        loadNetData(mLoginModel.sendVoiceCode(mobileInput, "forget_pwd"), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(String message, String data) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param mobile
     * @param verifyCode
     */
    public void resetPasswordVerify(String mobile, final String verifyCode) {
        getView().showLoading();

        // Same fallback as sendSMSCode: an exception leaves mobile at its last assigned value and
        // the request is still sent.
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // verifyCode is final so the callback can hand the user's typed code back to
        // checkCodeSuccess along with entity.data.
        loadNetData(mPsdModel.resetPasswordVerify(mobile, verifyCode), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).checkCodeSuccess(entity.data, verifyCode);
                }
            }

            @Override
            public void onFailed(String message, LoginResponse entity) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param mobile
     * @param verifyCode
     * @param stepCodeToken
     */
    public void resetPassword(String mobile, final String verifyCode, String step_code,String stepCodeToken, String password) {
        getView().showLoading();

        // The password is converted with MD5Util.decode inside the same try, so if only that call
        // throws, the request carries the encrypted number with the unconverted password.
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
            password = MD5Util.decode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // verifyCode, step_code and stepCodeToken reach the server unchanged, and only mobile and
        // password are transformed.
        loadNetData(mPsdModel.resetPassword(mobile, verifyCode, step_code,stepCodeToken, password), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                if (getView() instanceof SetPsdView) {
                    ((SetPsdView) getView()).setPsdSuccess(entity.data);
                }
            }

            @Override
            public void onFailed(String message, LoginResponse entity) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 修改登录密码
     *
     * @param stepCode
     * @param stepCodeToken
     * @param password_input
     */
    public void updatePassword(String stepCode,String stepCodeToken, String password_input) {
        getView().showLoading();
        // This conversion sits outside any try, so an exception from MD5Util.decode reaches the
        // caller after showLoading has already run.
        String password = MD5Util.decode(password_input);
        // No phone number is sent, because PsdModel adds the stored session token to identify the
        // user.
        loadNetData(mPsdModel.updatePassword(password, stepCode, stepCodeToken), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {

                if (getView() instanceof SetPsdView) {
                    ((SetPsdView) getView()).setPsdSuccess(entity.data);
                }
            }

            @Override
            public void onFailed(String message, LoginResponse entity) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 校验设置密码的验证码
     *
     * @param mobile
     * @param verifyCode
     */
    public void checkSetPsdVerifyCode(String mobile, final String verifyCode) {
        getView().showLoading();

        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports through the same checkCodeSuccess callback as resetPasswordVerify, but PsdModel
        // posts to the checkVerifyCode endpoint.
        loadNetData(mPsdModel.checkSetPsdVerifyCode(mobile, verifyCode), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).checkCodeSuccess(entity.data, verifyCode);
                }
            }

            @Override
            public void onFailed(String message, LoginResponse entity) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 判断手机号是否注册过
     *
     * @param aliCode
     * @param mobileInput
     */
    public void checkMobileIsUsed(String aliCode, String mobileInput) {
        getView().showLoading();

        // Joins the two parts with a dash before normalising, so "86" and "5550100" become
        // "86-5550100".
        String mobile = aliCode + "-" + mobileInput;

        // Here getInputMobile runs outside the try, so its exceptions reach the caller, and only
        // encryption failures are caught.
        mobile = InputHelper.getInputMobile(mobile);

        try {
            mobile = LoginHelper.getAESMobile(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadNetData(mPsdModel.checkMobileIsUsed(mobile), new INetCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                // The reply is a plain String rather than a LoginResponse, and it is passed as-is
                // to checkMobileSuccess.
                if (getView() instanceof InputMobileView) {
                    ((InputMobileView) getView()).checkMobileSuccess(message);
                }
            }

            @Override
            public void onFailed(String message, String data) {
                getView().showToast(message);
            }
        });
    }
}
