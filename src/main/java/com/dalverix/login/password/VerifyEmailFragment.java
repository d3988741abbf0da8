/*
 * Drives the email verification step of the forget, set and change password flows. On load it
 * resolves the target email and flow type from the arguments or the cached current user, then
 * sends a code at once. The confirm button becomes clickable once at least four characters are
 * typed, and it checks the code through PsdPresenter. A successful send starts a 60-second
 * countdown on the resend link. A successful check hands the email and the result to the hosting
 * PsdActivity.
 */
package com.dalverix.login.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.mvp.p.PsdPresenter;
import com.dalverix.login.mvp.v.VerifyCodeView;
import com.dalverix.login.widgets.CommonButton;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 邮箱验证码页：用于忘记密码、设置密码、修改密码。
 */
public class VerifyEmailFragment extends BaseFragment<PsdPresenter> implements VerifyCodeView {

    private static final String EMAIL_KEY = "email";
    private static final String FLOW_TYPE_KEY = "flow_type";
    /**
     * Length of the resend countdown in seconds; it is also the number of ticks taken from the
     * interval.
     */
    private static final int MAX_COUNT_TIME = 60;

    private ImageEditText mEditCode;
    private CommonButton mConfirm;
    private TextView mSendCode;
    private TextView mSendCodeHint;

    private String mEmail = "";
    /**
     * Kept as "forget" when the fragment has no arguments; otherwise initData replaces it with the
     * normalized argument.
     */
    private String mFlowType = "forget";

    /**
     * The email is only put into the bundle when non-empty, so an empty value makes initData fall
     * back to the current user's stored value. The flow type is stored as given and validated
     * later by normalizeFlowType.
     */
    public static VerifyEmailFragment newInstance(String email, String flowType) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(email)) {
            bundle.putString(EMAIL_KEY, email);
        }
        bundle.putString(FLOW_TYPE_KEY, flowType);
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_verify_email;
    }

    @Override
    public PsdPresenter initPresenter() {
        return new PsdPresenter(this);
    }

    @Override
    public void initView() {
        mEditCode = findView(R.id.edit_code);
        mConfirm = findView(R.id.btn_go_set);
        mSendCode = findView(R.id.tv_send_code);
        mSendCodeHint = findView(R.id.tv_send_code_hint);

        mEditCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mEditCode.setText("");
            }
        });
        bindConfirmState();

        // throttleFirst drops any further taps within one second of a handled tap, so one burst of
        // taps sends at most one request.
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                sendEmailCode();
            }
        }));

        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The presenter receives the email as normalized in initData, the raw typed code
                // and whether this is the forget flow. Taps within two seconds of a handled one
                // are ignored.
                getPresenter().checkEmailPasswordVerifyCode(mEmail, mEditCode.getText(), isForgetPassword());
            }
        }));
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        // The fallback value is read with getMobile from the cached user, or is empty when no user
        // is cached.
        String defaultEmail = userInfoBean == null ? "" : userInfoBean.getMobile();
        if (bundle != null) {
            // The default applies only when the bundle has no email entry.
            mEmail = bundle.getString(EMAIL_KEY, defaultEmail);
            mFlowType = normalizeFlowType(bundle.getString(FLOW_TYPE_KEY));
        } else {
            mEmail = defaultEmail;
        }
        // Normalizing after both branches means every later send and check uses the trimmed,
        // lower-cased form.
        mEmail = normalizeEmail(mEmail);
        if (isForgetPassword()) {
            mConfirm.setText(R.string.module_user_reset_password);
        } else if (TextUtils.equals("set", mFlowType)) {
            mConfirm.setText(R.string.module_user_set_password_title);
        } else {
            mConfirm.setText(R.string.module_user_change_psd_title);
        }
        // A code is requested as soon as data is ready, so the user does not have to tap send on
        // first entry.
        sendEmailCode();
    }

    private void sendEmailCode() {
        // An empty or malformed address stops here with a toast and never reaches the presenter.
        if (!isValidEmail(mEmail)) {
            showToast(getString(R.string.module_user_email_format_error));
            return;
        }
        getPresenter().sendEmailPasswordVerifyCode(mEmail, isForgetPassword());
    }

    private void bindConfirmState() {
        bindDisposable(RxTextView.textChanges(mEditCode.getEditText())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) {
                        // textChanges also emits the current text on subscribe, so the button
                        // starts disabled when the field is empty. For example, "123" gives false
                        // and "1234" gives true.
                        return charSequence.length() >= 4;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean canClick) {
                        mConfirm.isCanClick(canClick);
                    }
                }));
    }

    @Override
    public void checkCodeSuccess(StepEntity stepEntity, String code) {
        // The result is used only when the host is PsdActivity. The email is written into its
        // mobile field before showPasswordPage so the next page can read it.
        if (getActivity() instanceof PsdActivity) {
            PsdActivity psdActivity = (PsdActivity) getActivity();
            psdActivity.mobile = mEmail;
            psdActivity.showPasswordPage(stepEntity, code);
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(getString(R.string.module_user_code_send_success));
        mSendCode.setEnabled(false);
        mSendCodeHint.setVisibility(View.VISIBLE);
        mSendCodeHint.setText(R.string.module_user_email_send_code_hint);
        // Interval ticks 0..59 map to 59..0. The first update comes one second after success and
        // shows 59, and the 60th shows 0 and re-enables sending. Ticks run on an io thread and are
        // moved to the main thread before views are touched.
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return MAX_COUNT_TIME - (aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Zero is the final tick, so the link is restored to its enabled,
                        // fetchable look.
                        if (aLong == 0) {
                            mSendCode.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                            RxView.enabled(mSendCode).accept(true);
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_fetch_verification_code));
                        } else {
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_interval_time, aLong));
                            mSendCode.setBackgroundResource(R.drawable.module_user_grey_corner_1);
                        }
                    }
                }));
    }

    @Override
    public void sendCodeFail(String msg, int reason) {
        showToast(msg);
    }

    private boolean isForgetPassword() {
        return TextUtils.equals("forget", mFlowType);
    }

    /**
     * Only "set" and "change" are kept. Null or any other value becomes "forget", so
     * isForgetPassword defaults to true.
     */
    private String normalizeFlowType(String flowType) {
        if (TextUtils.equals("set", flowType)
                || TextUtils.equals("change", flowType)) {
            return flowType;
        }
        return "forget";
    }

    private String normalizeEmail(String email) {
        if (email == null) {
            return "";
        }
        // Locale.ROOT keeps the lower-casing the same whatever the device language, so the same
        // address always yields the same string.
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private boolean isValidEmail(String email) {
        // The empty check comes first, so an empty string fails without being matched against the
        // pattern.
        return !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
