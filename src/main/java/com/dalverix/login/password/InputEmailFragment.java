/*
 * Collects an email address for password recovery, checks it locally, runs a captcha, and asks the
 * presenter whether the address is in use before handing it to the hosting PsdActivity. A confirm
 * click validates the normalized text and opens the captcha dialog. The captcha callback validates
 * again and calls checkEmailIsUsed with the captcha result, and checkEmailSuccess then opens the
 * verify page. mCheckingEmail carries the normalized address between these steps. A text-change
 * stream enables the confirm button only while the normalized input matches the email pattern.
 */
package com.dalverix.login.password;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.mvp.p.PsdPresenter;
import com.dalverix.login.mvp.v.InputEmailView;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class InputEmailFragment extends BaseFragment<PsdPresenter> implements InputEmailView, IVerifyResultCallBack {

    private ImageEditText mEmail;
    private CommonButton mConfirm;
    /**
     * Holds the last normalized address that passed validation. It stays empty until the first
     * valid confirm or captcha result, and while it is empty checkEmailSuccess falls back to the
     * field's current text.
     */
    private String mCheckingEmail = "";

    public static InputEmailFragment newInstance() {
        Bundle args = new Bundle();
        InputEmailFragment fragment = new InputEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_input_email;
    }

    @Override
    public PsdPresenter initPresenter() {
        return new PsdPresenter(this);
    }

    @Override
    public void initView() {
        mEmail = (ImageEditText) findView(R.id.edit_email);
        mConfirm = (CommonButton) findView(R.id.btn_confirm);
        mConfirm.setAllCaps(true);
        mEmail.setMaxLength(254);
        mEmail.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        mEmail.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mEmail.setText("");
            }
        });
        // throttleFirst passes the first click and drops further clicks for two seconds, so a
        // double tap opens at most one captcha dialog in that window.
        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String email = normalizeEmail(mEmail.getText());
                if (!isValidEmail(email)) {
                    showToast(getString(R.string.module_user_email_format_error));
                    return;
                }
                mCheckingEmail = email;
                CaptchaRiskValidate captchaRiskValidate = new CaptchaRiskValidate(getActivity());
                captchaRiskValidate.showCaptchaDialog(InputEmailFragment.this);
            }
        }));
        bindConfirmState();
    }

    @Override
    public void initData() {
    }

    @Override
    public void checkEmailSuccess(BaseRespEntity entity) {
        if (getActivity() instanceof PsdActivity) {
            // Prefers the address stored when the check was started, so the verify page gets what
            // was sent to the server rather than whatever the field holds now.
            String email = TextUtils.isEmpty(mCheckingEmail) ? normalizeEmail(mEmail.getText()) : mCheckingEmail;
            ((PsdActivity) getActivity()).showVerifyPage(email);
        }
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo verificationResultInfo) {
        // Re-reads the address from the field instead of reusing mCheckingEmail, so an edit made
        // while the captcha dialog was open is the one checked and stored.
        String email = normalizeEmail(mEmail.getText());
        if (!isValidEmail(email)) {
            showToast(getString(R.string.module_user_email_format_error));
            return;
        }
        mCheckingEmail = email;
        getPresenter().checkEmailIsUsed(email, verificationResultInfo);
    }

    private void bindConfirmState() {
        // RxTextView.textChanges emits the current text on subscription and then on every edit, so
        // the button state is correct from the start.
        bindDisposable(RxTextView.textChanges(mEmail.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                return isValidEmail(normalizeEmail(charSequence));
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mConfirm.isCanClick(aBoolean);
            }
        }));
    }

    private String normalizeEmail(CharSequence text) {
        // Null becomes empty so isValidEmail rejects it. Lowercasing with Locale.ROOT avoids
        // locale-specific case rules such as the Turkish dotless i.
        return text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
    }

    private boolean isValidEmail(String email) {
        // Empty text fails before the pattern is consulted. Patterns.EMAIL_ADDRESS is Android's
        // built-in address pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
