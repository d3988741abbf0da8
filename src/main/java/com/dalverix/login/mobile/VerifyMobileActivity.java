/*
 * Runs the screen that confirms a mobile number by SMS or voice code and then opens
 * BindMobileActivity. initData picks the number, either from the intent extra or from the stored
 * current user. A send-code tap or an accepted voice dialog first opens a captcha dialog, and its
 * result arrives in captchaRiskResult, which asks the presenter to send the code. sendCodeSuccess
 * then starts a 60-second countdown on the send button. The confirm button is enabled only once
 * the code has four or more characters, and checkCodeSuccess passes the returned step code and
 * token on to the bind screen.
 */
package com.dalverix.login.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.widget.AcquireVerificationFailedGuideView;
import com.dalverix.login.mvp.p.VerifyMobilePresenter;
import com.dalverix.login.mvp.v.VerifyMobileView;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Acts as both the presenter's view and the captcha result callback, so both flows end up calling
 * back into this activity.
 */
public class VerifyMobileActivity extends BaseBuriedPointLinkActivity<VerifyMobilePresenter> implements VerifyMobileView, IVerifyResultCallBack {

    /**
     * The same value goes to the help screen as its "from" extra and to the presenter as the send
     * type.
     */
    public static final String SEND_CODE_TYPE = "normal";

    private ImageEditText mEditCode;
    private CommonButton mConfirm;
    private TextView mSendCode;
    private TextView mSendCodeHint;
    private AcquireVerificationFailedGuideView mAcquireVerificationFailedGuideView;
    /**
     * Starts empty and is filled by initData, and sendCodeSuccess needs at least four characters
     * here because it takes the last four with substring.
     */
    private String mobile = "";
    public static final String MOBILE_KEY = "mobile";

    /**
     * The countdown length in seconds, and also the number of ticks taken from the interval.
     */
    private static final int MAX_COUNT_TIME = 60;

    /**
     * Kept so that a new successful send can dispose a countdown that is still running before it
     * starts another.
     */
    private Disposable mCountDownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.rl_container), false, false);
    }

    @Override
    public void initView() {
        mEditCode = findViewById(R.id.edit_code);
        mConfirm = findViewById(R.id.btn_bind);
        mSendCode = findViewById(R.id.tv_send_code);
        mSendCodeHint = findViewById(R.id.tv_send_code_hint);
        mAcquireVerificationFailedGuideView = findViewById(R.id.tv_acquire_verification_failed_guide);
        // The first callback opens the code help screen with the number, and the second offers a
        // voice-code call through a confirmation dialog.
        mAcquireVerificationFailedGuideView.setCallback(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(VerifyMobileActivity.this, CodeHelpActivity.class);
                                                                intent.putExtra(MOBILE_KEY, mobile);
                                                                intent.putExtra("from", SEND_CODE_TYPE);
                                                                startActivity(intent);
                                                            }
                                                        }
                , view -> {
                    VTNDialog.Builder builder = new VTNDialog.Builder(view.getContext());
                    builder.setTitle(R.string.module_user_dialog_send_voice_title);
                    builder.setContent(R.string.module_user_dialog_send_voice_content);
                    builder.setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes false, where the send-code button passes true, so the captcha
                            // request is marked as not SMS.
                            checkGeeTest(false);
                        }
                    });
                    builder.setNegativeButton(R.string.module_user_reject_answer, null);
                    builder.show();
                });
        mEditCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mEditCode.setText("");
            }
        });
        // Must be wired before the user types so that the confirm button's enabled state follows
        // the field from the start.
        autoClick();

        // throttleFirst drops further taps within one second, so a double tap opens only one
        // captcha dialog.
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                //验证极验验证码
                checkGeeTest(true);
            }
        }));
        // Taps within two seconds of an accepted one are ignored, and each accepted tap sends the
        // number with the field's current text.
        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {

                getPresenter().checkVerifyCode(mobile, mEditCode.getText());
            }
        }));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent extra wins, and the stored user's number is used only when the extra is
        // missing or empty.
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString(MOBILE_KEY, "");
        }
        // If there is no extra and no stored user, mobile stays empty.
        if (TextUtils.isEmpty(mobile) && userInfoBean != null) {
            mobile = userInfoBean.getMobile();
        }
    }

    /**
     * 校验极验验证
     */
    private void checkGeeTest(boolean isSms) {
        // Creates a new captcha for each request with this activity as the result callback, so the
        // outcome comes back through captchaRiskResult.
        CaptchaRiskValidate captchaRiskValidate = new CaptchaRiskValidate(this);
        // The boolean travels as the string "true" or "false".
        captchaRiskValidate.showCaptchaDialog(this, String.valueOf(isSms));
    }

    /**
     * 监控输入内容长度满足条件
     */
    private void autoClick() {
        bindDisposable(RxTextView.textChanges(mEditCode.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                // RxBinding emits the current text on subscribe, so an empty field starts the
                // button disabled, and "123" gives false while "1234" gives true.
                return charSequence.length() >= 4;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mConfirm.isCanClick(aBoolean);
            }
        }));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_change_mobile_verify;
    }

    @Override
    public VerifyMobilePresenter initPresenter() {
        return new VerifyMobilePresenter(this);
    }

    @Override
    public void sendCodeSuccess(String string) {
        showToast(getResources().getString(R.string.module_user_code_send_success));
        // Disabled for the countdown and re-enabled only on its final tick.
        mSendCode.setEnabled(false);
        mSendCodeHint.setVisibility(View.VISIBLE);
        // For a number such as 13800001234 the hint shows "1234".
        mSendCodeHint.setText(String.format(getString(R.string.module_user_send_code_hint), mobile.substring(mobile.length() - 4)));
        // Without this, two timers would both write to the button after a quick second send.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        // The interval emits 0, 1, 2 and so on, one second apart on the io scheduler, and take
        // stops it after 60 values, so it ends 60 seconds after the send.
        mCountDownDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_COUNT_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Turns the tick into the seconds left, so tick 0 gives 59 and tick 59
                        // gives 0.
                        return MAX_COUNT_TIME - (aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A value of 0 only comes on the last tick, which restores the button and
                        // reveals the failed-code guide.
                        if (aLong == 0) {
                            mSendCode.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                            RxView.enabled(mSendCode).accept(true);
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_fetch_verification_code));
                            mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                        } else {
                            // Shows the remaining seconds, 59 down to 1, through a format string.
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_interval_time, aLong));
                            mSendCode.setBackgroundResource(R.drawable.module_user_grey_corner_1);
                        }
                    }
                });
        // Also registered through bindDisposable, like the click and text streams.
        bindDisposable(mCountDownDisposable);
    }

    @Override
    public void sendCodeFail(String errorMsg, int errorCode) {
        // Only shows the message; the send button is left enabled, so the user can try again.
        showToast(errorMsg);
    }

    @Override
    public void checkCodeSuccess(StepEntity stepEntity, String verifyCode) {
        Intent intent = new Intent(this, BindMobileActivity.class);
        // The step code and token from the check are what the bind screen needs for its next
        // request.
        intent.putExtra("key_stepCode", stepEntity.stepCode);
        intent.putExtra("key_stepToken", stepEntity.stepCodeToken);
        startActivity(intent);
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo verificationResultInfo) {
        // Forwards the captcha ticket and randstr together with the SMS-or-voice flag from the
        // result and the "normal" send type.
        getPresenter().sendVerifyCode(mobile, SEND_CODE_TYPE, verificationResultInfo.getTicket(), verificationResultInfo.getRandstr(), verificationResultInfo.isSmsType());
    }
}
