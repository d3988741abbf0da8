/*
 * Runs a two-stage email change. First a code is sent to the current address and checked, which
 * returns step credentials. Then a code is sent to the new address and submitted with those
 * credentials to make the change. Each request shows loading and reports back only if the view
 * implements the callback interface for its stage: VerifyOldEmailView for the first stage and
 * BindNewEmailView for the second. Addresses are trimmed and lower-cased first, and they are
 * encrypted before the verify and change requests.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;
import com.dalverix.login.mvp.m.ChangeEmailModel;
import com.dalverix.login.mvp.m.LoginModel;
import com.dalverix.login.mvp.v.BindNewEmailView;
import com.dalverix.login.mvp.v.VerifyOldEmailView;
import com.dalverix.login.utils.LoginHelper;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.Locale;

public class ChangeEmailPresenter extends BasePresenter<IView> {

    /**
     * 修改邮箱流程步骤已失效，需要重新开始。
     */
    public static final int ERROR_FLOW_INVALID = 2027341099;

    /**
     * 邮箱已被占用。
     */
    public static final int ERROR_EMAIL_OCCUPIED = 202733226;

    /**
     * Behavior tag sent with both code requests and with the old-email check; the final change
     * request does not carry it.
     */
    public static final String BEHAVIOR_CHANGE_EMAIL = "change_mobile";

    private final LoginModel loginModel;
    private final ChangeEmailModel changeEmailModel;

    public ChangeEmailPresenter(IView view) {
        super(view);
        loginModel = new LoginModel();
        changeEmailModel = new ChangeEmailModel();
    }

    /**
     * No address is passed in, so the code goes to whatever the current email is for the request;
     * results reach only a VerifyOldEmailView.
     */
    public void sendOldEmailCode() {
        getView().showLoading();
        loadNetData(loginModel.sendCurrentEmailVerifyCode(BEHAVIOR_CHANGE_EMAIL), new INetCallBack<WrapperRespEntity<Boolean>>() {
            @Override
            public void onSuccess(WrapperRespEntity<Boolean> data) {
                if (getView() instanceof VerifyOldEmailView) {
                    ((VerifyOldEmailView) getView()).sendOldEmailCodeSuccess();
                }
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<Boolean> errorData) {
                if (getView() instanceof VerifyOldEmailView) {
                    // -1 is passed when the failure has no response body, so the view always
                    // receives some code.
                    int code = errorData == null ? -1 : errorData.getCode();
                    ((VerifyOldEmailView) getView()).sendOldEmailCodeFail(error, code);
                }
            }
        });
    }

    public void verifyOldEmail(String oldEmail, String emailCode) {
        // A null result means encryption threw and a toast is already shown; returning before
        // showLoading means no loading state is opened for a request never sent.
        String encryptEmail = encryptEmail(oldEmail);
        if (encryptEmail == null) {
            return;
        }
        getView().showLoading();
        loadNetData(changeEmailModel.verifyOldEmail(encryptEmail, emailCode, BEHAVIOR_CHANGE_EMAIL), new INetCallBack<StepResponse>() {
            @Override
            public void onSuccess(StepResponse data) {
                if (!(getView() instanceof VerifyOldEmailView)) {
                    return;
                }
                // A success without both stepCode and stepCodeToken counts as a broken flow and is
                // reported with ERROR_FLOW_INVALID, since changeEmail later needs both values.
                if (data == null || data.data == null || TextUtils.isEmpty(data.data.stepCode) || TextUtils.isEmpty(data.data.stepCodeToken)) {
                    ((VerifyOldEmailView) getView()).verifyOldEmailFail(getString(R.string.module_user_email_change_flow_invalid), ERROR_FLOW_INVALID);
                    return;
                }
                ((VerifyOldEmailView) getView()).verifyOldEmailSuccess(data.data);
            }

            @Override
            public void onFailed(String error, StepResponse errorData) {
                if (getView() instanceof VerifyOldEmailView) {
                    int code = errorData == null ? -1 : errorData.getCode();
                    ((VerifyOldEmailView) getView()).verifyOldEmailFail(error, code);
                }
            }
        });
    }

    public void sendNewEmailCode(String newEmail) {
        // The new address is normalized but not encrypted here; the same normalized value is
        // handed back to the view on both success and failure.
        String targetEmail = normalizeEmail(newEmail);
        getView().showLoading();
        loadNetData(loginModel.sendEmailVerifyCode(targetEmail, BEHAVIOR_CHANGE_EMAIL), new INetCallBack<WrapperRespEntity<Boolean>>() {
            @Override
            public void onSuccess(WrapperRespEntity<Boolean> data) {
                if (getView() instanceof BindNewEmailView) {
                    ((BindNewEmailView) getView()).sendNewEmailCodeSuccess(targetEmail);
                }
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<Boolean> errorData) {
                if (getView() instanceof BindNewEmailView) {
                    int code = errorData == null ? -1 : errorData.getCode();
                    ((BindNewEmailView) getView()).sendNewEmailCodeFail(targetEmail, error, code);
                }
            }
        });
    }

    /**
     * Last stage: stepCode and stepCodeToken are the values verifyOldEmail delivered, and
     * emailCode is the one sent by sendNewEmailCode. A success with no body gives the view null.
     */
    public void changeEmail(String newEmail, String stepCode, String stepCodeToken, String emailCode) {
        String encryptEmail = encryptEmail(newEmail);
        if (encryptEmail == null) {
            return;
        }
        getView().showLoading();
        loadNetData(changeEmailModel.changeEmail(encryptEmail, stepCode, stepCodeToken, emailCode), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                if (getView() instanceof BindNewEmailView) {
                    ((BindNewEmailView) getView()).changeEmailSuccess(data == null ? null : data.data);
                }
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() instanceof BindNewEmailView) {
                    int code = errorData == null ? -1 : errorData.getCode();
                    ((BindNewEmailView) getView()).changeEmailFail(error, code);
                }
            }
        });
    }

    /**
     * Normalizes, then encrypts through LoginHelper; any exception turns into a toast and a null
     * return, which both callers treat as a reason to stop.
     */
    private String encryptEmail(String email) {
        try {
            return LoginHelper.getEncodeAESMobile(normalizeEmail(email));
        } catch (Exception e) {
            getView().showToast(getString(R.string.module_user_email_change_encrypt_error));
            return null;
        }
    }

    private String normalizeEmail(String email) {
        // Example: " AbC " becomes "abc", and null becomes an empty string. Locale.ROOT keeps
        // lower-casing the same whatever the device locale is.
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private String getString(int resId) {
        // Resolves strings through the top activity from ActivityUtils, not through the view.
        return ActivityUtils.getTopActivity().getString(resId);
    }
}
