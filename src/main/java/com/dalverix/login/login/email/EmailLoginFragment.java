/*
 * Drives an email sign-in screen with two modes, a one-time code or a password, plus a visitor
 * entry and, for some products, Google sign-in. initView binds the widgets and throttled click
 * streams, and initData applies the arguments and observes an activity-scoped LoginViewModel.
 * EmailLoginPresenter makes the requests and reports back through EmailLoginView callbacks such as
 * sendEmailCodeSuccess, loginSuccess and the Google result methods. A few flags are shared across
 * these paths: the current mode, whether a code countdown is running, whether password login must
 * pass a captcha first, and which mode made the last login. The countdown and the Google handler
 * are torn down in onDestroyView.
 */
package com.dalverix.login.login.email;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.GoogleNativeChallengeResp;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.mobile.LoginViewModel;
import com.dalverix.login.login.widget.InviteInfoView;
import com.dalverix.login.login.widget.PrivacyAgreementLayout;
import com.dalverix.login.mvp.p.EmailLoginPresenter;
import com.dalverix.login.mvp.v.EmailLoginView;
import com.dalverix.login.mvp.v.IFragmentOnNewIntent;
import com.dalverix.login.password.PsdActivity;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view, the click listener for the visitor, close, forgot-password and
 * Google views, the receiver of host new-intent notifications, and the callback for captcha
 * results.
 */
public class EmailLoginFragment extends BaseFragment<EmailLoginPresenter>
        implements EmailLoginView, View.OnClickListener, IFragmentOnNewIntent, IVerifyResultCallBack {

    /**
     * Length of the resend countdown in seconds; the interval below emits 60 ticks, shown as 59
     * down to 1, and the button resets on the tick that maps to 0.
     */
    private static final int MAX_COUNT_TIME = 60;

    private TextView mVisitor;
    private TextView mSendCode;
    private TextView mSwitchLoginType;
    private TextView mForgetPassword;
    private TextView mGoogleLogin;
    private ImageView mClose;
    private ImageView mPasswordVisibility;
    private ImageEditText mEmail;
    private ImageEditText mCode;
    private ImageEditText mPassword;
    private CommonButton mLoginButton;
    private PrivacyAgreementLayout mPrivacyAgreementLayout;
    private View mCodeContainer;
    private View mPasswordContainer;
    /**
     * Holds the running countdown so resetCountDown and onDestroyView can stop it; null whenever
     * no countdown is active.
     */
    private Disposable mCountDownDisposable;
    private InviteInfoView mInviteInfoView;
    private LoginViewModel mLoginViewModel;
    private GoogleLoginHandler mGoogleLoginHandler;
    /**
     * True while the password container is shown; it selects which field login checks and which
     * presenter call it makes, and it keeps the send-code button disabled.
     */
    private boolean mPasswordMode;
    /**
     * Records which mode submitted the last login so loginSuccess can report type 2 for password
     * and 1 for code.
     */
    private boolean mLastLoginPassword;
    /**
     * True from a successful code send until the countdown ends or is reset; while set, email
     * edits and mode switches don't re-enable the send-code button.
     */
    private boolean mIsSendingCode;
    /**
     * Set by the presenter through pwdLoginNeedGeetest; while true, a password login opens the
     * captcha dialog instead of calling the presenter, and it is cleared once a captcha result is
     * used.
     */
    private boolean mPasswordLoginNeedGeetest;

    /**
     * Packs the three display flags into arguments that initData reads back; if no bundle is
     * present, all three read as false.
     */
    public static EmailLoginFragment newInstance(
            boolean isAddAccount,
            boolean setTopViewVisibility,
            boolean showVisitor
    ) {
        final Bundle data = new Bundle();
        data.putBoolean("is_add_account", isAddAccount);
        data.putBoolean("SHOW_Nav", setTopViewVisibility);
        data.putBoolean("SHOW_VISITOR", showVisitor);
        final EmailLoginFragment fragment = new EmailLoginFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_email_login;
    }

    @Override
    public EmailLoginPresenter initPresenter() {
        return new EmailLoginPresenter(this);
    }

    @Override
    public void initView() {
        mEmail = (ImageEditText) findView(R.id.edit_email);
        mCode = (ImageEditText) findView(R.id.edit_code);
        mPassword = (ImageEditText) findView(R.id.edit_password);
        mLoginButton = (CommonButton) findView(R.id.btn_login);
        mSendCode = (TextView) findView(R.id.tv_send_code);
        mSwitchLoginType = (TextView) findView(R.id.tv_switch_login_type);
        mForgetPassword = (TextView) findView(R.id.tv_email_forget_psd);
        mGoogleLogin = (TextView) findView(R.id.tv_google_login);
        mGoogleLoginHandler = new GoogleLoginHandlerImpl();
        mVisitor = (TextView) findView(R.id.tv_visitor);
        mClose = (ImageView) findView(R.id.iv_close);
        mPasswordVisibility = (ImageView) findView(R.id.iv_email_select_psd);
        mCodeContainer = findView(R.id.email_code_container);
        mPasswordContainer = findView(R.id.email_password_container);
        mPrivacyAgreementLayout = (PrivacyAgreementLayout) findView(R.id.agreement_layout);
        mInviteInfoView = (InviteInfoView) findView(R.id.ll_invite_layout);

        mLoginButton.setAllCaps(true);
        // Combines the email variation with the text class so the keyboard offers an email layout.
        mEmail.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

        // Each field's trailing button clears only that field; the text watchers in bindInputState
        // then recompute the button states.
        mEmail.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mEmail.setText("");
            }
        });
        mCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mCode.setText("");
            }
        });
        mPassword.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mPassword.setText("");
            }
        });
        mPasswordVisibility.setOnClickListener(v -> togglePasswordVisibility());
        mSwitchLoginType.setOnClickListener(v -> switchLoginMode());

        // The Google entry is shown, and the forgot-password and Google clicks are wired, only
        // when the current product reports isEimele; onClick and signInWithGoogle check the same
        // flag again.
        final boolean eimele = ACGAppProduct.current().isEimele();
        mGoogleLogin.setVisibility(eimele ? View.VISIBLE : View.GONE);
        if (eimele) {
            mForgetPassword.setOnClickListener(this);
            mGoogleLogin.setOnClickListener(this);
        }
        mVisitor.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // throttleFirst keeps the first click and drops the rest for one second (two for login),
        // so a double tap sends a single request.
        bindDisposable(RxView.clicks(mSendCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> sendEmailCode()));
        bindDisposable(RxView.clicks(mLoginButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> login()));

        // Applies the starting mode layout before the watchers start; bindInputState then begins
        // with send-code disabled until a valid email arrives.
        updateLoginModeUi();
        bindInputState();
    }

    @Override
    public void initData() {
        final Bundle bundle = getArguments();
        final boolean isAddAccount = bundle != null && bundle.getBoolean("is_add_account");
        final boolean setTopViewVisibility = bundle != null && bundle.getBoolean("SHOW_Nav");
        final boolean showVisitor = bundle != null && bundle.getBoolean("SHOW_VISITOR");
        if (isAddAccount) {
            ((TextView) findView(R.id.tv_login_text)).setText(R.string.module_user_add_count);
        }
        findView(R.id.app_tool_bar).setVisibility(setTopViewVisibility ? View.VISIBLE : View.GONE);
        // The visitor link needs all three: not adding an account, no top bar, and the caller
        // asking for it. The close icon shows only when neither the top bar nor the visitor link
        // is visible; for example, add-account with no top bar gives close visible and visitor
        // hidden.
        mVisitor.setVisibility(!isAddAccount && !setTopViewVisibility && showVisitor ? View.VISIBLE : View.GONE);
        mClose.setVisibility(setTopViewVisibility || mVisitor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        // The ViewModel is scoped to the activity, so values here are shared with other fragments
        // of that activity; observers use the view lifecycle, so they stop when the view is
        // destroyed.
        mLoginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        mLoginViewModel.getInputPhoneValue().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // Writing only when the value differs avoids resetting the cursor and re-emitting
                // the same text through the watchers; after a write the cursor moves to the end.
                if (!TextUtils.equals(str, mEmail.getText())) {
                    mEmail.setText(str);
                    mEmail.getEditText().setSelection(mEmail.getText().length());
                }
            }
        });

        mLoginViewModel.getInviteInfo().observe(getViewLifecycleOwner(), new Observer<InviteInfo>() {
            @Override
            public void onChanged(InviteInfo inviteInfo) {
                // A null invite shows the normal title; a present one hides the title and hands
                // the data to the invite view.
                if (inviteInfo == null) {
                    findView(R.id.ll_title_layout).setVisibility(View.VISIBLE);
                    mInviteInfoView.setVisibility(View.GONE);
                } else {
                    findView(R.id.ll_title_layout).setVisibility(View.GONE);
                    mInviteInfoView.postDataToUI(inviteInfo);
                }
            }
        });

        // If the activity reports an expired email registration, the stale code and countdown are
        // dropped; onNewIntent runs the same check.
        if (getActivity() instanceof LoginActivity) {
            if (((LoginActivity) getActivity()).consumeEmailRegistrationExpired()) {
                clearVerificationState();
            }
        }

        // Invite info is fetched only when the app link carries isShowInviteInfo=1; the result
        // arrives in getInviteCodeInfoSuccess and reaches the observer above through the
        // ViewModel.
        if (isShowInviteInfo()) {
            mPresenter.getInviteCodeInfo(getInviteCodeFromIntent());
        }
    }

    private void bindInputState() {
        // Starts disabled; RxBinding's textChanges emits the current text on subscribe, so the
        // first validity check runs at once.
        mSendCode.setEnabled(false);
        bindDisposable(RxTextView.textChanges(mEmail.getEditText())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) {
                        return isValidEmail(charSequence);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isValid) {
                        // Ignores validity while a countdown runs or in password mode, so both
                        // states keep the button disabled.
                        if (!mIsSendingCode && !mPasswordMode) {
                            mSendCode.setEnabled(isValid);
                        }
                    }
                }));

        // combineLatest re-evaluates whenever any of the three fields changes. mPasswordMode is
        // read only at evaluation time, so a mode switch alone does not emit, which is why
        // switchLoginMode disables the button itself.
        bindDisposable(Observable.combineLatest(
                RxTextView.textChanges(mEmail.getEditText()),
                RxTextView.textChanges(mCode.getEditText()),
                RxTextView.textChanges(mPassword.getEditText()),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence email, CharSequence code, CharSequence password) {
                        if (!isValidEmail(email)) {
                            return false;
                        }
                        // Password mode needs at least 6 characters and code mode at least 4; for
                        // example, a valid email with a 3-digit code stays disabled. login repeats
                        // the same thresholds.
                        if (mPasswordMode) {
                            return password != null && password.length() >= 6;
                        }
                        return code != null && code.length() >= 4;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        updateLoginButton(aBoolean);
                    }
                }));
    }

    private void updateLoginButton(boolean enable) {
        mLoginButton.isCanClick(enable);
    }

    /**
     * Leaving code mode goes through clearVerificationState, so the countdown stops too; leaving
     * password mode just empties the password. The login button stays disabled until the next text
     * change re-runs the combined check.
     */
    private void switchLoginMode() {
        final boolean wasPasswordMode = mPasswordMode;
        mPasswordMode = !wasPasswordMode;
        // Clear the input of the mode being left
        if (!wasPasswordMode) {
            clearVerificationState();
        } else {
            mPassword.setText("");
        }
        updateLoginModeUi();
        updateLoginButton(false);
    }

    /**
     * Shows one container and labels the switch with the other mode. Send-code is always off in
     * password mode; in code mode it is on for a valid email unless a countdown is running.
     */
    private void updateLoginModeUi() {
        mCodeContainer.setVisibility(mPasswordMode ? View.GONE : View.VISIBLE);
        mPasswordContainer.setVisibility(mPasswordMode ? View.VISIBLE : View.GONE);
        mSwitchLoginType.setText(mPasswordMode
                ? R.string.module_user_email_code_login
                : R.string.module_user_email_password_login);
        if (mPasswordMode) {
            mSendCode.setEnabled(false);
        } else if (!mIsSendingCode) {
            mSendCode.setEnabled(isValidEmail(mEmail.getText()));
        }
    }

    /**
     * Swaps between visible and hidden password input types. Changing the input type can move the
     * cursor, so the earlier selection start is restored, clamped to the text length, and skipped
     * when there was none (-1).
     */
    private void togglePasswordVisibility() {
        final EditText editText = mPassword.getEditText();
        final int selection = editText.getSelectionStart();
        // Any type other than this exact visible-password combination counts as hidden, so the
        // first tap reveals the text.
        if (editText.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPasswordVisibility.setImageResource(R.drawable.module_user_password_plaintext);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPasswordVisibility.setImageResource(R.drawable.module_user_psd_image);
        }
        if (selection >= 0) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
    }

    /**
     * Normalizes before checking, so surrounding spaces or capitals don't fail validation. The
     * keyboard is hidden before the agreement check, and a missing agreement only animates the
     * agreement row without sending.
     */
    private void sendEmailCode() {
        final String email = normalizeEmail(mEmail.getText());
        if (!isValidEmail(email)) {
            showToast(getString(R.string.module_user_email_format_error));
            return;
        }
        KeyboardUtils.hideSoftInput(mSendCode);
        if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
            mPrivacyAgreementLayout.startAnim();
            return;
        }
        mPresenter.sendEmailCode(email);
        BuriedPointAgent.onEvent(EventEnum.DC_415, PageEnum.LOGIN_IN);
    }

    /**
     * Re-checks everything the button state implies, since a throttled click can act on stale
     * state; the tracking event at the end carries type 2 for password and 1 for code.
     */
    private void login() {
        final String email = normalizeEmail(mEmail.getText());
        if (!isValidEmail(email)) {
            showToast(getString(R.string.module_user_email_format_error));
            return;
        }
        if (mPasswordMode && mPassword.getText().length() < 6) {
            return;
        }
        if (!mPasswordMode && mCode.getText().length() < 4) {
            return;
        }
        KeyboardUtils.hideSoftInput(mLoginButton);
        if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
            mPrivacyAgreementLayout.startAnim();
            return;
        }

        if (mPasswordMode) {
            mLastLoginPassword = true;
            // When the captcha is required, the request and its tracking event move to
            // captchaRiskResult, which this fragment receives as IVerifyResultCallBack.
            if (mPasswordLoginNeedGeetest) {
                CaptchaRiskValidate captchaRiskValidate = new CaptchaRiskValidate(getActivity());
                captchaRiskValidate.showCaptchaDialog(this);
                return;
            } else {
                // The empty strings fill the ticket and random-string arguments that
                // captchaRiskResult supplies after a captcha.
                mPresenter.loginWithEmailPassword(email, mPassword.getText(), "", "");
            }
        } else {
            mLastLoginPassword = false;
            mPresenter.loginWithEmailCode(email, mCode.getText());
        }
        final Map<String, String> params = new HashMap<>(1);
        params.put("type", mPasswordMode ? "2" : "1");
        BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, params);
    }

    /**
     * Guards run in order: product flag, agreement, then the button's enabled state, which also
     * marks a request in flight. Disabling it blocks repeat taps until finishGoogleLoginRequest
     * re-enables it.
     */
    private void signInWithGoogle() {
        if (!ACGAppProduct.current().isEimele()) {
            return;
        }
        if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
            mPrivacyAgreementLayout.startAnim();
            return;
        }
        if (!mGoogleLogin.isEnabled()) {
            return;
        }
        mGoogleLogin.setEnabled(false);
        mPresenter.requestGoogleNativeChallenge();
    }

    @Override
    public void googleNativeChallengeSuccess(GoogleNativeChallengeResp resp) {
        // The challenge response can arrive after the view is gone, or be null; either way the
        // request is released and nothing starts.
        if (!isAdded() || getView() == null || resp == null) {
            finishGoogleLoginRequest();
            return;
        }
        try {
            // Every callback and the catch call finishGoogleLoginRequest first, so the Google
            // button is re-enabled and the handler cancelled whatever the outcome. Any UI work
            // after that still checks that the fragment is attached and has a view.
            mGoogleLoginHandler.start(requireActivity(), resp, new GoogleLoginHandler.Callback() {
                @Override
                public void onSuccess(String credential, String googleAccountId, String nonce) {
                    finishGoogleLoginRequest();
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    // Hands the credential, account id and nonce to the presenter; the Google
                    // button was already re-enabled above.
                    mPresenter.loginWithGoogleAuth(credential, googleAccountId, nonce);
                }

                @Override
                public void onCancelled() {
                    finishGoogleLoginRequest();
                }

                @Override
                public void onNoCredential() {
                    finishGoogleLoginRequest();
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    showToast(getString(R.string.module_user_google_login_no_account));
                }

                @Override
                public void onUnavailable() {
                    finishGoogleLoginRequest();
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    showToast(getString(R.string.module_user_google_login_unavailable));
                }
            });
        } catch (RuntimeException exception) {
            finishGoogleLoginRequest();
            if (isAdded() && getView() != null) {
                showToast(getString(R.string.module_user_google_login_unavailable));
            }
        }
    }

    /**
     * The null checks let this run after onDestroyView, which nulls the handler. cancel also runs
     * on success paths, after the handler has delivered its result.
     */
    private void finishGoogleLoginRequest() {
        if (mGoogleLogin != null) {
            mGoogleLogin.setEnabled(true);
        }
        if (mGoogleLoginHandler != null) {
            mGoogleLoginHandler.cancel();
        }
    }

    private String normalizeEmail(CharSequence email) {
        return email == null ? "" : email.toString().trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Validation always runs on the normalized form, so it checks the same string that
     * sendEmailCode and login submit.
     */
    private boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(normalizeEmail(email)).matches();
    }

    @Override
    public void sendEmailCodeSuccess() {
        showToast(getString(R.string.module_user_code_send_success));
        SPFactory.createDataSP().saveValue("input_mobile", normalizeEmail(mEmail.getText()));
        // resetCountDown disposes any earlier countdown and clears mIsSendingCode, so the flag
        // must be set after this call.
        resetCountDown();
        mIsSendingCode = true;
        mSendCode.setEnabled(false);
        mCode.getEditText().setFocusable(true);
        mCode.getEditText().setFocusableInTouchMode(true);
        mCode.getEditText().requestFocus();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Counts down the remaining seconds until the code can be sent again
        mCountDownDisposable = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // The interval ticks on an IO thread and is moved to the main thread
                        // before touching the view; with take(60), this mapping yields 59, 58 … 0,
                        // and 0 triggers the reset instead of showing text.
                        return MAX_COUNT_TIME - aLong - 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        if (time == 0L) {
                            resetCountDown();
                            return;
                        }
                        RxTextView.text(mSendCode).accept(getString(R.string.module_user_interval_time, time));
                    }
                });
        // Also registered with the fragment's disposables, alongside the explicit disposal in
        // resetCountDown and onDestroyView.
        bindDisposable(mCountDownDisposable);
    }

    private void resetCountDown() {
        // Works with or without a running countdown. It restores the send label and enables the
        // button only in code mode with a valid email.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        mCountDownDisposable = null;
        mIsSendingCode = false;
        mSendCode.setText(R.string.module_user_send_email_code);
        mSendCode.setEnabled(!mPasswordMode && isValidEmail(mEmail.getText()));
    }

    @Override
    public void emailRegistrationExpired(String message) {
        // Shows the server message, or a default when it is empty. It then brings LoginActivity
        // back with CLEAR_TOP and SINGLE_TOP, which removes activities above it and reuses the
        // existing instance, with an extra marking the expiry.
        showToast(TextUtils.isEmpty(message) ? getString(R.string.module_user_email_registration_expired) : message);
        Intent loginIntent = new Intent(requireContext(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        loginIntent.putExtra("EXTRA_EMAIL_REGISTRATION_EXPIRED", true);
        startActivity(loginIntent);
    }

    /**
     * Used on mode switch and on registration expiry; the reset also clears mIsSendingCode.
     */
    private void clearVerificationState() {
        mCode.setText("");
        resetCountDown();
    }

    @Override
    public void bindInvitationCode(String mobile, String stepCode, String stepCodeToken, int type) {
        // Releases any pending Google request, then opens the coupon-binding screen with the step
        // code, its token, the mobile value and the login type given by the caller.
        finishGoogleLoginRequest();
        Intent intent = new Intent(getActivity(), BindCouponCodeActivity.class);
        intent.putExtra("step_code", stepCode);
        intent.putExtra("step_code_token", stepCodeToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("EXTRA_KEY_LOGIN_TYPE", type);
        startActivity(intent);
    }

    @Override
    public void loginSuccess(UserInfoBean data) {
        finishGoogleLoginRequest();
        // Maps to 2 for password and 1 for code; Google sign-in passes 0 from googleLoginSuccess.
        final int loginType = mLastLoginPassword ? 2 : 1;
        LoginHelper.loginWithBackTo(data, false, loginType);
        showToast(getString(R.string.module_user_login_success));
    }

    @Override
    public void googleLoginSuccess(UserInfoBean data) {
        finishGoogleLoginRequest();
        LoginHelper.loginWithBackTo(data, false, 0);
        showToast(getString(R.string.module_user_login_success));
    }

    @Override
    public void googleLoginFailed(int code, String message) {
        // Returns after releasing the request if the view is gone. Email mismatch gets a dialog
        // steering the user to the email field, and three known codes get fixed messages. Any
        // other code shows the server message, or the unavailable text when that is empty.
        finishGoogleLoginRequest();
        if (!isAdded() || getView() == null) {
            return;
        }
        if (code == ConstantConfig.GOOGLE_EMAIL_MISMATCH) {
            showGoogleEmailLoginDialog();
            return;
        }
        switch (code) {
            case ConstantConfig.GOOGLE_IDENTITY_VERIFICATION_FAILED:
                showToast(getString(R.string.module_user_google_verification_failed));
                break;
            case ConstantConfig.GOOGLE_ACCOUNT_BOUND_TO_OTHER_ACCOUNT:
                showToast(getString(R.string.module_user_google_account_bound));
                break;
            case ConstantConfig.GOOGLE_LOGIN_EXPIRED:
                showToast(getString(R.string.module_user_google_login_expired));
                break;
            default:
                showToast(TextUtils.isEmpty(message)
                        ? getString(R.string.module_user_google_login_unavailable)
                        : message);
                break;
        }
    }

    @Override
    public void googleLoginRequestFinished() {
        finishGoogleLoginRequest();
    }

    @Override
    public void pwdLoginNeedGeetest() {
        // Only sets the flag; the captcha appears on the next password login attempt, not
        // immediately.
        mPasswordLoginNeedGeetest = true;
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo result) {
        // A null result is ignored. Inputs are re-checked because the mode or fields may have
        // changed while the dialog was open. On success the flag is cleared, so later password
        // logins skip the captcha until the presenter asks again, and the ticket and random string
        // are sent with the credentials.
        if (result == null) {
            return;
        }
        final String email = normalizeEmail(mEmail.getText());
        if (!mPasswordMode || !isValidEmail(email) || mPassword.getText().length() < 6) {
            return;
        }
        mPasswordLoginNeedGeetest = false;
        mLastLoginPassword = true;
        mPresenter.loginWithEmailPassword(email, mPassword.getText(), result.getTicket(), result.getRandstr());
        final Map<String, String> params = new HashMap<>(1);
        params.put("type", "2");
        BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, params);
    }

    private void showGoogleEmailLoginDialog() {
        // The positive button only closes the dialog and puts focus and the keyboard on the email
        // field.
        new VTNDialog.Builder(requireContext())
                .setTitle(R.string.module_user_reminder)
                .setContent(getString(R.string.module_user_google_email_mismatch))
                .setPositiveButton(R.string.module_user_google_use_email_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mEmail.getEditText().requestFocus();
                        KeyboardUtils.showSoftInput(mEmail.getEditText());
                    }
                })
                .show();
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean data) {
        // Uses LoginHelper's mismatched-level path rather than loginWithBackTo.
        LoginHelper.loginWithMismatchLevel(data);
        showToast(getString(R.string.module_user_login_success));
    }

    @Override
    public void getInviteCodeInfoSuccess(InviteInfo data) {
        mLoginViewModel.setInviteInfo(data);
    }

    @Override
    public String getInviteCodeFromIntent() {
        // Reads parameter i from the activity's app link; returns null when hosted by another
        // activity.
        if (getActivity() instanceof LoginActivity) {
            return ((LoginActivity) getActivity()).getValueFromAppLink("i");
        }
        return null;
    }

    @Override
    public boolean isShowInviteInfo() {
        if (getActivity() instanceof LoginActivity) {
            // True only when the app-link value is exactly "1".
            return "1".equals(((LoginActivity) getActivity()).getValueFromAppLink("isShowInviteInfo"));
        }
        return false;
    }

    @Override
    public void showAlreadyRegisteredDialog(LoginSuccessResp data) {
        // Confirming continues through loginSuccess with the returned data, so the reported login
        // type comes from mLastLoginPassword.
        new VTNDialog.Builder(getContext())
                .setTitle(R.string.module_user_reminder)
                .setContent(getString(R.string.module_user_registered, AppUtils.getAppName()))
                .setPositiveButton(R.string.module_user_dialog_risk_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        loginSuccess(data);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The visitor path logs in with no user data and type 0, close
        // finishes the activity with a slide-down exit, and forgot-password re-checks the product
        // flag before opening the password screen.
        if (v.getId() == R.id.tv_visitor) {
            BuriedPointAgent.onEvent(EventEnum.DC_254, PageEnum.BIND_INVITED);
            LoginHelper.loginWithBackTo(null, false, 0);
        } else if (v.getId() == R.id.iv_close) {
            requireActivity().finish();
            requireActivity().overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        } else if (v.getId() == R.id.tv_email_forget_psd && ACGAppProduct.current().isEimele()) {
            Intent intent = new Intent(requireActivity(), PsdActivity.class);
            intent.putExtra("type", "forget");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_google_login) {
            signInWithGoogle();
        }
    }

    @Override
    public void onNewIntent() {
        mLoginViewModel.setInviteInfo(null);
        if (getActivity() instanceof LoginActivity) {
            if (((LoginActivity) getActivity()).consumeEmailRegistrationExpired()) {
                clearVerificationState();
            }
        }
        if (isShowInviteInfo()) {
            mPresenter.getInviteCodeInfo(getInviteCodeFromIntent());
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown, then cancels and drops the Google handler before the view goes.
        // Resetting mIsSendingCode means a recreated view starts with no countdown state, while
        // mPasswordMode stays as it was.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        if (mGoogleLoginHandler != null) {
            mGoogleLoginHandler.cancel();
        }
        mGoogleLoginHandler = null;
        mCountDownDisposable = null;
        mIsSendingCode = false;
        super.onDestroyView();
    }
}
