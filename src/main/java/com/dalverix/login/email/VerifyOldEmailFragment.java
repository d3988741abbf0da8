/*
 * Runs the check on the current email during an email change. The user asks for a code, types it
 * in and confirms, and the fragment hands both actions to ChangeEmailPresenter. The presenter
 * answers through the VerifyOldEmailView callbacks. On failure these show a toast. After a
 * successful send they start a 60-second resend countdown. After a successful check they ask the
 * host ChangeEmailActivity to show the new-email page.
 */
package com.dalverix.login.email;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.mvp.p.ChangeEmailPresenter;
import com.dalverix.login.mvp.v.VerifyOldEmailView;
import com.dalverix.login.widgets.CommonButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerifyOldEmailFragment extends BaseFragment<ChangeEmailPresenter> implements VerifyOldEmailView {

    private TextView sendCodeHint;
    private TextView sendCodeButton;
    private ImageEditText codeInput;
    private CommonButton confirmButton;

    /**
     * Length of the resend countdown in seconds. startCountdown takes this many ticks and shows
     * them as 59 down to 0.
     */
    private static final int MAX_COUNT_TIME = 60;

    /**
     * The arguments bundle is set but left empty. The old email is read from the host activity,
     * not from arguments.
     */
    public static VerifyOldEmailFragment newInstance() {
        VerifyOldEmailFragment fragment = new VerifyOldEmailFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_verify_old_email;
    }

    @Override
    public ChangeEmailPresenter initPresenter() {
        return new ChangeEmailPresenter(this);
    }

    @Override
    public void initView() {
        codeInput = findView(R.id.edit_code);
        confirmButton = findView(R.id.btn_confirm);
        sendCodeButton = findView(R.id.tv_send_code);
        sendCodeHint = findView(R.id.tv_send_code_hint);

        // The edit text's own button clears whatever code has been typed.
        codeInput.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                codeInput.setText("");
            }
        });

        // Confirm becomes clickable once at least four characters are typed. For example, "123"
        // keeps it off and "1234" turns it on.
        bindDisposable(RxTextView.textChanges(codeInput.getEditText()).subscribe(charSequence -> {
            confirmButton.isCanClick(charSequence.length() >= 4);
        }));
        // throttleFirst passes the first click and drops the rest within one second, so a quick
        // double tap asks for only one code.
        bindDisposable(RxView.clicks(sendCodeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> requestOldEmailCode()));

        // Confirm clicks are limited to one per two seconds. If the fragment is not hosted by
        // ChangeEmailActivity, there is no old email to send and the click does nothing.
        bindDisposable(RxView.clicks(confirmButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ChangeEmailActivity changeActivity = getChangeEmailActivity();
                    if (changeActivity != null) {
                        getPresenter().verifyOldEmail(changeActivity.getOldEmail(), codeInput.getText());
                    }
                }));
    }

    @Override
    public void initData() {
    }

    /**
     * The hint text names the old email only when the host activity is found. The hint is made
     * visible either way, and then the countdown locks the send button.
     */
    @Override
    public void sendOldEmailCodeSuccess() {
        showToast(getString(R.string.module_user_code_send_success));
        ChangeEmailActivity changeActivity = getChangeEmailActivity();
        if (changeActivity != null) {
            sendCodeHint.setText(getString(R.string.module_user_email_change_old_code_hint, changeActivity.getOldEmail()));
        }
        sendCodeHint.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void sendOldEmailCodeFail(String msg, int errorCode) {
        showErrorMessage(msg);
    }

    /**
     * Hands the StepEntity to the host so the new-email page can use it; a detached fragment does
     * nothing.
     */
    @Override
    public void verifyOldEmailSuccess(StepEntity stepEntity) {
        ChangeEmailActivity changeActivity = getChangeEmailActivity();
        if (changeActivity != null) {
            changeActivity.showBindNewEmailPage(stepEntity);
        }
    }

    @Override
    public void verifyOldEmailFail(String msg, int errorCode) {
        showErrorMessage(msg);
    }

    private void requestOldEmailCode() {
        getPresenter().sendOldEmailCode();
    }

    /**
     * interval emits 0, 1, 2, ... once a second on the io scheduler; take keeps 60 of them and map
     * turns them into 59..0. Tick 0 arrives after one second and shows 59; tick 59 arrives after
     * sixty seconds and shows 0. Values move to the main thread before any view is touched.
     */
    private void startCountdown() {
        // Disabled at once, because the first tick only arrives a second later.
        sendCodeButton.setEnabled(false);
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(aLong -> MAX_COUNT_TIME - 1 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> {
                    // The final value 0 restores the enabled state, background and label. Every
                    // earlier value keeps the button disabled and grey, showing the seconds left.
                    if (num == 0) {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                        sendCodeButton.setText(R.string.module_user_fetch_verification_code);

                    } else {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setBackgroundResource(R.drawable.module_user_grey_corner_1);
                        sendCodeButton.setText(getString(R.string.module_user_interval_time, num));
                    }
                }));
    }

    /**
     * A null or empty message falls back to the generic request-failed string.
     */
    private void showErrorMessage(String errorMessage) {
        showToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.module_user_email_change_request_failed) : errorMessage);
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, so every caller
     * checks for null.
     */
    private ChangeEmailActivity getChangeEmailActivity() {
        if (getActivity() instanceof ChangeEmailActivity) {
            return (ChangeEmailActivity) getActivity();
        }
        return null;
    }
}
