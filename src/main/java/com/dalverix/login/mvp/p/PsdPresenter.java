/*
 * Drives the password flows: it sends verification codes by SMS, voice or email, checks those
 * codes, checks whether an email or mobile is already registered, and sets, resets or updates a
 * password. Each public method prepares the identifier, gets an Observable from LoginModel or
 * PsdModel, and hands it to loadNetData with a callback. That callback casts the view to the
 * interface for that screen, so a view only hears the results of the interfaces it implements. The
 * password-setting methods run encodePassword first and send nothing when it rejects the input.
 * loadResetPassword and loadCheckVerifyCode hold the result handling that the mobile and email
 * variants share.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;
import com.dalverix.login.mvp.m.LoginModel;
import com.dalverix.login.mvp.m.PsdModel;
import com.dalverix.login.mvp.v.InputEmailView;
import com.dalverix.login.mvp.v.InputMobileView;
import com.dalverix.login.mvp.v.SetPsdView;
import com.dalverix.login.mvp.v.VerifyCodeView;
import com.dalverix.login.mvp.v.VerifyMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @Des 密码
 */
public class PsdPresenter extends BasePresenter<IView> {
    /**
     * Behavior types sent with email code requests and email code checks.
     * getEmailPasswordBehaviorType picks between them, and sendSMSCode sends the same two values
     * as literals.
     */
    private static final String EMAIL_BEHAVIOR_FORGET_PASSWORD = "forget_pwd";
    private static final String EMAIL_BEHAVIOR_RESET_PASSWORD = "reset_pwd";
    /**
     * Failure code that makes checkMobileIsUsed show the switch-to-code-login dialog instead of a
     * toast, but only when the current product is overseas.
     */
    private static final int NTX_MIGRATING_USER_CODE = 50018;
    private LoginModel mLoginModel;
    private PsdModel mPsdModel;

    /**
     * Each presenter creates its own two models: LoginModel supplies the code-sending requests,
     * and PsdModel supplies the checks and password changes.
     */
    public PsdPresenter(IView view) {
        super(view);
        mLoginModel = new LoginModel();
        mPsdModel = new PsdModel();
    }


    /**
     * 发送验证码
     */
    public void sendSMSCode(String mobile, VerificationResultInfo info, boolean isForgetPwd) {
        getView().showLoading();
        //手机加密
        try {
            // The mobile is normalized and then encoded. An exception is only printed, so the
            // request still goes out with the value from the last step that succeeded, or with the
            // raw input if the first step threw.
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // isForgetPwd selects "forget_pwd" or "reset_pwd", and ticket and randstr come from the
        // captcha result passed in. The final true separates this request from sendVoiceCode,
        // which passes false.
        loadNetData(mLoginModel.sendVerifyCode(mobile, isForgetPwd ? "forget_pwd" : "reset_pwd", info.getTicket(), info.getRandstr(), true), new INetCallBack<BaseRespEntity>() {

            @Override
            public void onSuccess(BaseRespEntity data) {
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).sendCodeSuccess("");
                }
            }

            @Override
            public void onFailed(String failMsg, BaseRespEntity data) {
                // A failure both shows a toast and calls sendCodeFail with timer -1, when the view
                // is a VerifyMobileView.
                getView().showToast(failMsg);
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).sendCodeFail(failMsg, -1);
                }
            }
        });
    }

    public void sendEmailPasswordVerifyCode(String email, boolean isForgetPwd) {
        getView().showLoading();
        String behaviorType = getEmailPasswordBehaviorType(isForgetPwd);
        // The email is trimmed and lower-cased before sending. Unlike the SMS path, a failure only
        // calls sendCodeFail with timer -1 and shows no toast.
        loadNetData(mLoginModel.sendEmailVerifyCode(normalizeEmail(email), behaviorType),
                new INetCallBack<WrapperRespEntity<Boolean>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<Boolean> data) {
                        if (getView() instanceof VerifyCodeView) {
                            ((VerifyCodeView) getView()).sendCodeSuccess("");
                        }
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<Boolean> data) {
                        if (getView() instanceof VerifyCodeView) {
                            ((VerifyCodeView) getView()).sendCodeFail(msg, -1);
                        }
                    }
                });
    }

    /**
     * 发送语音验证码
     */
    public void sendVoiceCode(String mobile, VerificationResultInfo info) {
        getView().showLoading();
        //手机加密
        try {
            mobile = InputHelper.getInputMobile(mobile);
            mobile = LoginHelper.getEncodeAESMobile(mobile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Voice codes are always requested with "forget_pwd" and the false flag, whichever flow
        // calls this.
        loadNetData(mLoginModel.sendVerifyCode(mobile, "forget_pwd", info.getTicket(), info.getRandstr(), false), new INetCallBack<BaseRespEntity>() {

            @Override
            public void onSuccess(BaseRespEntity data) {
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).sendCodeFail(data.getMsg(), data.getCode());
                }
            }

            @Override
            public void onFailed(String failMsg, BaseRespEntity data) {
                getView().showToast(failMsg);
                if (getView() instanceof VerifyMobileView) {
                    ((VerifyMobileView) getView()).sendCodeFail(failMsg, -1);
                }
            }
        });
    }

    /**
     * 设置新密码
     */
    public void resetPassword(String countryCode, String account, String verifyCode, String step, String pwd) {
        // Validation runs before showLoading, so a rejected password only shows the format toast,
        // with no loading state and no request. The message is read from the top activity's string
        // resources.
        pwd = encodePassword(pwd, ActivityUtils.getTopActivity().getString(R.string.module_user_format_error));
        if (pwd == null) {
            return;
        }
        getView().showLoading();
        //手机加密
        try {
            // The country code parameter is normalized and encoded as in sendSMSCode. If a step
            // throws, the last good value is sent.
            countryCode = InputHelper.getInputMobile(countryCode);
            countryCode = LoginHelper.getEncodeAESMobile(countryCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadResetPassword(mPsdModel.resetPassword(countryCode, account, verifyCode, step, pwd));
    }

    public void resetEmailPassword(String email, String verifyCode, String step, String pwd) {
        pwd = encodePassword(pwd, ActivityUtils.getTopActivity().getString(R.string.module_user_format_error));
        if (pwd == null) {
            return;
        }
        getView().showLoading();
        // The email is normalized and then passed through the same encoding helper used for
        // mobiles. If that throws, the plain normalized email is sent.
        String normalizedEmail = normalizeEmail(email);
        try {
            normalizedEmail = LoginHelper.getEncodeAESMobile(normalizedEmail);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadResetPassword(mPsdModel.resetPasswordWithEmail(normalizedEmail, verifyCode, step, pwd));
    }

    /**
     * Shared by resetPassword and resetEmailPassword. On success the response's data goes to
     * SetPsdView.setPsdSuccess; on failure there is only a toast.
     */
    private void loadResetPassword(Observable<WrapperRespEntity<LoginSuccessResp>> observable) {
        loadNetData(observable, new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                if (getView() instanceof SetPsdView) {
                    ((SetPsdView) getView()).setPsdSuccess(data.data);
                }
            }

            @Override
            public void onFailed(String failMsg, WrapperRespEntity<LoginSuccessResp> data) {
                getView().showToast(failMsg);
            }
        });
    }

    /**
     * 更新密码
     */
    public void updatePassword(String account, String verifyCode, String newPwd) {
        // Same validation as the reset methods, except the error text is a fixed Chinese string
        // rather than a string resource.
        newPwd = encodePassword(newPwd, "密码格式不对，请修改");
        if (newPwd == null) {
            return;
        }
        getView().showLoading();
        // The model takes the new password first, then the account and the code.
        loadNetData(mPsdModel.updatePassword(newPwd, account, verifyCode), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                if (getView() instanceof SetPsdView) {
                    ((SetPsdView) getView()).setPsdSuccess(data.data);
                }
            }

            @Override
            public void onFailed(String failMsg, WrapperRespEntity<LoginSuccessResp> data) {
                getView().showToast(failMsg);
            }
        });
    }

    /**
     * 设置新密码 校验验证码
     */
    public void checkSetPsdVerifyCode(String countryCode, String account) {
        getView().showLoading();
        //手机加密
        try {
            // Normalized and encoded as in sendSMSCode, with the same fallback when a step throws.
            countryCode = InputHelper.getInputMobile(countryCode);
            countryCode = LoginHelper.getEncodeAESMobile(countryCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The account goes in as the second argument, so on this path checkCodeSuccess later
        // receives the account, while the email path passes the code itself.
        loadCheckVerifyCode(mPsdModel.checkSetPsdVerifyCode(countryCode, account), account);
    }

    public void checkEmailPasswordVerifyCode(String email, String verificationCode, boolean isForgetPwd) {
        getView().showLoading();
        String normalizedEmail = normalizeEmail(email);
        try {
            normalizedEmail = LoginHelper.getEncodeAESMobile(normalizedEmail);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The behavior type comes from isForgetPwd exactly as in sendEmailPasswordVerifyCode, so
        // the same flag passed to both calls yields the same type.
        loadCheckVerifyCode(mPsdModel.checkEmailVerifyCode(normalizedEmail, verificationCode,
                getEmailPasswordBehaviorType(isForgetPwd)), verificationCode);
    }

    /**
     * Shared by both check methods. On success the StepResponse's data and the second argument go
     * to VerifyCodeView.checkCodeSuccess; on failure there is only a toast.
     */
    private void loadCheckVerifyCode(Observable<StepResponse> observable, String verificationCode) {
        loadNetData(observable, new INetCallBack<StepResponse>() {
            @Override
            public void onSuccess(StepResponse data) {
                if (getView() instanceof VerifyCodeView) {
                    ((VerifyCodeView) getView()).checkCodeSuccess(data.data, verificationCode);
                }
            }

            @Override
            public void onFailed(String failMsg, StepResponse data) {
                getView().showToast(failMsg);
            }
        });
    }

    private String getEmailPasswordBehaviorType(boolean isForgetPwd) {
        return isForgetPwd ? EMAIL_BEHAVIOR_FORGET_PASSWORD : EMAIL_BEHAVIOR_RESET_PASSWORD;
    }

    /**
     * Accepts 8 to 14 characters with at least one digit, one lowercase and one uppercase ASCII
     * letter. For example, "Abcdef12" passes, while "abcdef12" (no capital) and "Abc12" (too
     * short) get the toast and null. An accepted password is returned through MD5Util.decode, and
     * every caller stops on null.
     */
    private String encodePassword(String pwd, String formatErrorMsg) {
        String REGEX_PASS_WORD = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,14}$";
        boolean isPsdFormatRight = Pattern.matches(REGEX_PASS_WORD, pwd);
        if (!isPsdFormatRight) {
            VTNToast.showToast(formatErrorMsg);
            return null;
        }
        return MD5Util.decode(pwd);
    }

    private String normalizeEmail(String email) {
        if (email == null) {
            return "";
        }
        return email.trim().toLowerCase(Locale.ROOT);
    }

    public void checkEmailIsUsed(String email, VerificationResultInfo info) {
        String normalizedEmail = normalizeEmail(email);
        String encodedEmail;
        // Unlike the other methods, an encoding failure stops here with a generic error toast and
        // returns before showLoading, so no request is made.
        try {
            encodedEmail = LoginHelper.getEncodeAESMobile(normalizedEmail);
        } catch (Exception ex) {
            getView().showToast(ActivityUtils.getTopActivity().getString(R.string.module_user_err_msg));
            return;
        }
        getView().showLoading();
        loadNetData(mPsdModel.checkEmailIsUsed(encodedEmail, info), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity data) {
                if (getView() instanceof InputEmailView) {
                    ((InputEmailView) getView()).checkEmailSuccess(data);
                }
            }

            @Override
            public void onFailed(String failMsg, BaseRespEntity data) {
                // Failures are not toasted directly; showEmailCheckError picks the message.
                showEmailCheckError(data, failMsg);
            }
        });
    }

    /**
     * Returns early if the view is gone. Otherwise it toasts the first non-empty of: the server
     * message in data, the callback's failMsg, and the generic error string. For example, data
     * with an empty msg and a failMsg of "timeout" shows "timeout".
     */
    private void showEmailCheckError(BaseRespEntity data, String failMsg) {
        if (getView() == null) {
            return;
        }
        String toastMessage = data == null ? null : data.getMsg();
        if (TextUtils.isEmpty(toastMessage)) {
            toastMessage = failMsg;
        }
        if (TextUtils.isEmpty(toastMessage)) {
            toastMessage = ActivityUtils.getTopActivity().getString(R.string.module_user_err_msg);
        }
        getView().showToast(toastMessage);
    }

    public void checkMobileIsUsed(String countryCode, String mobile, VerificationResultInfo info) {
        getView().showLoading();
        // Country code and number are joined with a hyphen before normalization, so "86" and "123"
        // become "86-123". Encoding failures are only printed, as in the other methods.
        String fullMobile = InputHelper.getInputMobile(countryCode + "-" + mobile);
        try {
            fullMobile = LoginHelper.getEncodeAESMobile(fullMobile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadNetData(mPsdModel.checkMobileIsUsed(fullMobile, info), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity data) {
                if (getView() instanceof InputMobileView) {
                    ((InputMobileView) getView()).checkMobileSuccess(data);
                }
            }

            @Override
            public void onFailed(String failMsg, BaseRespEntity data) {
                // Null data skips this branch and falls through to the plain toast.
                if (data != null && data.getCode() == NTX_MIGRATING_USER_CODE && ACGAppProduct.current().isOverseas()) {
                    if (getView() instanceof InputMobileView) {
                        ((InputMobileView) getView()).showSwitchVerificationCodeLoginDialog(data.getMsg());
                    }
                    return;
                }
                getView().showToast(failMsg);
            }
        });
    }
}
