/*
 * Handles the last step of the email change: the user enters a new address, requests a
 * verification code for it, then submits the address and code. The step code and token come from
 * the hosting ChangeEmailActivity, which sets them before adding this fragment. The presenter's
 * results come back through the BindNewEmailView callbacks, and a successful change is handed back
 * to the activity. Button states are recomputed from the normalized email, the code length and the
 * countdown flag each time text changes and on every countdown tick.
 */
package com.dalverix.login.email;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.mvp.p.ChangeEmailPresenter;
import com.dalverix.login.mvp.v.BindNewEmailView;
import com.dalverix.login.widgets.CommonButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BindNewEmailFragment extends BaseFragment<ChangeEmailPresenter> implements BindNewEmailView {

    /**
     * 254 characters is both the input's hard limit and the length cap checked in isValidEmail.
     */
    private static final int MAX_EMAIL_LENGTH = 254;
    /**
     * Number of one-second countdown ticks before another code can be requested.
     */
    private static final int MAX_COUNT_TIME = 60;

    private ImageEditText emailInput;
    private ImageEditText codeInput;
    private TextView sendCodeButton;
    private TextView sendCodeHint;
    private CommonButton confirmButton;

    /**
     * Set to true when a code is sent and reset to false when the countdown reaches 0. While it is
     * true, the send button stays disabled even if the email is valid.
     */
    private boolean isSendCode;

    public static BindNewEmailFragment newInstance() {
        BindNewEmailFragment fragment = new BindNewEmailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_bind_new_email;
    }

    @Override
    public ChangeEmailPresenter initPresenter() {
        return new ChangeEmailPresenter(this);
    }

    @Override
    public void initView() {
        emailInput = (ImageEditText) findView(R.id.edit_email);
        codeInput = (ImageEditText) findView(R.id.edit_code);
        sendCodeButton = (TextView) findView(R.id.tv_send_code);
        sendCodeHint = (TextView) findView(R.id.tv_send_code_hint);
        confirmButton = (CommonButton) findView(R.id.btn_confirm);

        emailInput.setMaxLength(MAX_EMAIL_LENGTH);
        // The email input type shows an email-oriented keyboard; validation still happens in
        // isValidEmail.
        emailInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                emailInput.setText("");
            }
        });
        codeInput.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                codeInput.setText("");
            }
        });

        // An edit in either field re-runs updateActionStates. textChanges also emits the current
        // text when subscribed, so the buttons start in the right state.
        bindDisposable(RxTextView.textChanges(emailInput.getEditText()).subscribe(charSequence -> updateActionStates()));
        bindDisposable(RxTextView.textChanges(codeInput.getEditText()).subscribe(charSequence -> updateActionStates()));
        // Taps are throttled to one send per second and one submit per two seconds, which limits
        // repeat requests from fast taps.
        bindDisposable(RxView.clicks(sendCodeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> sendNewEmailCode()));
        bindDisposable(RxView.clicks(confirmButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submitChangeEmail()));
    }

    @Override
    public void initData() {
        ChangeEmailActivity activity = getChangeEmailActivity();
        // The step code and token are set by ChangeEmailActivity.showBindNewEmailPage. If either
        // is missing, or the host is some other activity, the flow cannot continue and the host is
        // closed when it can be reached.
        if (activity == null || TextUtils.isEmpty(activity.getStepCode()) || TextUtils.isEmpty(activity.getStepCodeToken())) {
            showToast(getString(R.string.module_user_email_change_flow_invalid));
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void sendNewEmailCode() {
        String email = normalizeEmail(emailInput.getText());
        if (!isValidEmail(email)) {
            showToast(getString(R.string.module_user_email_format_error));
            emailInput.getEditText().requestFocus();
            return;
        }
        getPresenter().sendNewEmailCode(email);
    }

    private void submitChangeEmail() {
        String email = normalizeEmail(emailInput.getText());
        ChangeEmailActivity activity = getChangeEmailActivity();
        // The same rules as the button state are checked again here: a valid email, a code of at
        // least 4 characters and a reachable host. On failure the buttons are refreshed and no
        // request is sent.
        if (activity == null || !isValidEmail(email) || codeInput.getText().length() < 4) {
            updateActionStates();
            return;
        }
        getPresenter().changeEmail(email, codeInput.getText(), activity.getStepCode(), activity.getStepCodeToken());
    }

    @Override
    public void sendNewEmailCodeSuccess(String newEmail) {
        showToast(getString(R.string.module_user_code_send_success));
        isSendCode = true;
        // The button is disabled at once, before the first countdown tick, and isSendCode keeps it
        // disabled through later text changes.
        sendCodeButton.setEnabled(false);
        sendCodeHint.setText(getString(R.string.module_user_email_change_new_code_hint, newEmail));
        sendCodeHint.setVisibility(View.VISIBLE);
        codeInput.getEditText().requestFocus();
        startCountdown();
    }

    @Override
    public void sendNewEmailCodeFail(String newEmail, String message, int code) {
        showChangeEmailError(message, code);
    }

    @Override
    public void changeEmailSuccess(LoginSuccessResp loginSuccess) {
        ChangeEmailActivity activity = getChangeEmailActivity();
        if (activity != null) {
            activity.completeChangeEmail(loginSuccess);
        }
    }

    @Override
    public void changeEmailFail(String message, int code) {
        showChangeEmailError(message, code);
    }

    private void startCountdown() {
        // interval emits 0,1,2,… one second apart and take(60) stops after 60 values. Mapping with
        // 59 - n shows 59 on the first tick and 1 on the 59th, and the 60th tick gives 0, which
        // re-enables sending about 60 seconds after success.
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(aLong -> (MAX_COUNT_TIME - 1) - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // At 0 the flag is cleared and the label restored, so the updateActionStates
                    // call that follows can enable the button again if the email is valid.
                    if (aLong == 0) {
                        isSendCode = false;
                        sendCodeButton.setText(R.string.module_user_fetch_verification_code);
                    } else {
                        sendCodeButton.setText(getString(R.string.module_user_interval_time, aLong));
                    }
                    updateActionStates();
                }));
    }

    private void updateActionStates() {
        String email = normalizeEmail(emailInput.getText());
        boolean emailValid = isValidEmail(email);
        boolean codeValid = codeInput.getText().length() >= 4;
        // Sending needs a valid email and no countdown in progress; confirming needs a valid email
        // and at least 4 code characters, whatever the countdown state.
        boolean canSendCode = emailValid && !isSendCode;
        sendCodeButton.setEnabled(canSendCode);
        sendCodeButton.setBackgroundResource(canSendCode ? R.drawable.module_user_blank_corner_1 : R.drawable.module_user_grey_corner_1);
        confirmButton.isCanClick(emailValid && codeValid);
    }

    private boolean isValidEmail(String email) {
        // Empty input, input longer than 254 characters, or input that fails the platform email
        // pattern are all rejected.
        return !TextUtils.isEmpty(email)
                && email.length() <= MAX_EMAIL_LENGTH
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private String normalizeEmail(CharSequence value) {
        if (value == null) {
            return "";
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so the same input
        // always gives the same normalized address.
        return value.toString().trim().toLowerCase(Locale.ROOT);
    }

    private void showErrorMessage(String message) {
        showToast(getErrorMessage(message));
    }

    private void showChangeEmailError(String message, int code) {
        // email already in use by another account
        if (code == ChangeEmailPresenter.ERROR_EMAIL_OCCUPIED) {
            // Without a ChangeEmailActivity host the dialog cannot be built, and the code falls
            // through to the toast below.
            ChangeEmailActivity activity = getChangeEmailActivity();
            if (activity != null) {
                new VTNDialog.Builder(activity)
                        .setTitle(R.string.module_user_email_change_email_occupied)
                        .setContent(getErrorMessage(message))
                        .setPositiveButton(R.string.module_user_dialog_risk_confirm, null)
                        .show();
                return;
            }
        }
        showErrorMessage(message);
    }

    private String getErrorMessage(String message) {
        // An empty or null message from the presenter is replaced with the generic request-failed
        // text.
        return TextUtils.isEmpty(message) ? getString(R.string.module_user_email_change_request_failed) : message;
    }

    private ChangeEmailActivity getChangeEmailActivity() {
        // Returns null when the fragment is detached or hosted elsewhere; every caller checks for
        // null before use.
        return getActivity() instanceof ChangeEmailActivity ? (ChangeEmailActivity) getActivity() : null;
    }
}
