/*
 * Lets the user bind a new mobile number: pick an area code, type a number, pass a captcha,
 * receive a code by SMS or voice call, then submit the number and code together with the step code
 * and token this screen was opened with. Text-change streams enable the send and bind buttons only
 * for inputs of plausible length, and a TextWatcher formats +86 numbers in place. An EventBus
 * subscription receives the area code chosen on another screen. Sending runs checkGeeTest, then
 * captchaRiskResult, then VerifyMobilePresenter.sendVerifyCode; a successful send starts a
 * 60-second countdown that holds the send button through the shared isSendCode flag. Binding goes
 * through BindMobilePresenter, and on success the cached HTTP data is wiped and the stored
 * accounts and current user are replaced with the returned bean.
 */
package com.dalverix.login.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.login.R;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.constant.CodeConstant;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.widget.AcquireVerificationFailedGuideView;
import com.dalverix.login.mvp.p.BindMobilePresenter;
import com.dalverix.login.mvp.p.VerifyMobilePresenter;
import com.dalverix.login.mvp.v.BindMobileView;
import com.dalverix.login.mvp.v.VerifyMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.dc.cache.SPFactory;
import com.dc.cache.UserSharedPreferences;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends BaseBuriedPointLinkActivity<BindMobilePresenter>
        implements BindMobileView, VerifyMobileView, IVerifyResultCallBack {

    /**
     * Length of the resend countdown in seconds, and also the number of ticks taken from the
     * interval.
     */
    private static final int MAX_COUNT_TIME = 60;

    /**
     * Kept apart from the other disposables so that a new successful send can dispose a running
     * countdown before starting another.
     */
    private Disposable mCountDownDisposable;

    public static final String KEY_STEP_CODE = "key_stepCode";
    public static final String KEY_STEP_TOKEN = "key_stepToken";
    /**
     * Sent as the code type with every verification request, and passed to the help page as its
     * "from" extra.
     */
    public static final String SEND_CODE_TYPE = "change_mobile";
    private ImageEditText mMobile;
    private ImageEditText mCode;
    private CommonButton mBindBtn;
    private TextView mSendCode;
    private TextView mSendCodeHint;
    /**
     * stepCode and stepToken come from the launching intent and are sent unchanged with the bind
     * request; they stay null if the intent had no extras.
     */
    private String stepCode;
    private String stepToken;
    private VerifyMobilePresenter verifyMobilePresenter;
    private TextView mAreaCodeText;
    /**
     * Holds the leading plus. Requests join it to the field's text with a hyphen, for example
     * "+86-" followed by the number.
     */
    private String areaCode = "+86";
    /**
     * True from a successful send until the countdown reaches zero; while it is set, typing never
     * re-enables the send button.
     */
    private boolean isSendCode = false;
    private AcquireVerificationFailedGuideView mAcquireVerificationFailedGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.cl_container), false, false);
    }

    @Override
    public void initView() {
        mMobile = findViewById(R.id.edit_mobile);
        mCode = findViewById(R.id.edit_code);
        mBindBtn = findViewById(R.id.btn_bind);
        mAreaCodeText = findViewById(R.id.tv_area_code);
        mSendCodeHint = findViewById(R.id.tv_send_code_hint);
        mSendCode = findViewById(R.id.tv_send_code);
        mAcquireVerificationFailedGuideView = findViewById(R.id.tv_acquire_verification_failed_guide);
        // The guide view takes two callbacks. The first opens the help page with the number and
        // send type; the second asks for confirmation and then starts a voice-code request through
        // the captcha with isSmsType false.
        mAcquireVerificationFailedGuideView.setCallback(view -> {
            Intent intent = new Intent(BindMobileActivity.this, CodeHelpActivity.class);
            // The help page gets the number as read by getInputMobile rather than the raw field
            // text.
            intent.putExtra("mobile", areaCode + "-" + InputHelper.getInputMobile(mMobile.getText()));
            intent.putExtra("from", SEND_CODE_TYPE);
            startActivity(intent);
        }, view -> new VTNDialog.Builder(view.getContext())
                .setTitle(R.string.module_user_dialog_send_voice_title)
                .setContent(R.string.module_user_dialog_send_voice_content)
                .setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkGeeTest(false);
                    }
                })
                .setNegativeButton(R.string.module_user_reject_answer, null)
                .show());
        mMobile.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mMobile.setText("");
            }
        });
        mCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mCode.setText("");
            }
        });
        mAreaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindMobileActivity.this, AreaSelectionActivity.class);
                startActivity(intent);
            }
        });
        // For +86 numbers, reformat the input while keeping the cursor position
        mMobile.addTextChangedListener(new TextWatcher() {
            String beforeString;
            int startLength;
            int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.equals(areaCode, "+86")) {
                    // Calling setText inside this callback fires it again. When the text equals
                    // beforeString, this is that nested call, so only the cursor is restored.
                    if (TextUtils.equals(beforeString, mMobile.getText())) {
                        // A cursor at or past the second-to-last character is moved to the end, so
                        // it stays after the last digit when formatting lengthens the text;
                        // otherwise the saved position is kept.
                        if (selectionStart >= beforeString.length() - 1) {
                            selectionStart = beforeString.length();
                        }
                        mMobile.getEditText().setSelection(selectionStart);
                        // Cleared so that the next real edit is not mistaken for the nested call.
                        beforeString = "";
                        return;
                    }
                    // The cursor is recorded before setText, because setText moves it.
                    selectionStart = mMobile.getEditText().getSelectionStart();
                    beforeString = InputHelper.inputMobile(s.toString());
                    if (!TextUtils.equals(s, beforeString)) {
                        mMobile.setText(beforeString);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // throttleFirst drops repeat taps within two seconds, so one burst of taps sends one bind
        // request.
        bindDisposable(RxView.clicks(mBindBtn).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // If the number fails verifyPhoneNumber, no request is made here.
                if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
                    return;
                }
                getPresenter().bindMobile(areaCode + "-" + mMobile.getText(), mCode.getText(), stepCode, stepToken);
            }
        }));
        // A one-second throttle keeps quick double taps from opening two captcha dialogs.
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                checkGeeTest(true);
            }
        }));
        // RxTextView streams emit the current text as soon as they are subscribed, so both buttons
        // get their first state at once.
        autoSendClick();
        autoCanClick();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to empty strings.
            stepCode = extras.getString(KEY_STEP_CODE, "");
            stepToken = extras.getString(KEY_STEP_TOKEN, "");
        }
        // Built by hand because code sending needs a second presenter beside the one from
        // initPresenter.
        verifyMobilePresenter = new VerifyMobilePresenter(this);
    }

    /**
     * Shared by the send button (SMS, true) and the voice-code dialog (false). The flag reaches
     * the captcha dialog as the string "true" or "false", and captchaRiskResult later passes
     * info.isSmsType() to the send request.
     */
    private void checkGeeTest(boolean isSmsType) {
        if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
            return;
        }
        CaptchaRiskValidate riskValidate = new CaptchaRiskValidate(this);
        riskValidate.showCaptchaDialog(this, isSmsType + "");
    }

    /**
     * combineLatest re-checks both fields on every change to either one. For example, with +86 an
     * 11-digit number and the code "1234" enable the button, while a 3-character code or a
     * 10-digit number disables it.
     */
    private void autoCanClick() {
        Observable<CharSequence> sequenceObservable = RxTextView.textChanges(mMobile.getEditText());
        Observable<CharSequence> codeObservable = RxTextView.textChanges(mCode.getEditText());
        bindDisposable(Observable.combineLatest(sequenceObservable, codeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence mobile, CharSequence code) {
                // Either field empty disables the button before any length rule is checked.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    return false;
                }
                String number = InputHelper.getInputMobile(mobile);
                if (TextUtils.equals("+86", areaCode) && number.length() < 11) {
                    return false;
                }
                if (!TextUtils.equals("+86", areaCode) && number.length() < 7) {
                    return false;
                }
                return code.length() >= 4;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mBindBtn.isCanClick(aBoolean);
            }
        }));
    }

    /**
     * The send button starts disabled and then follows each change to the number, using
     * checkMobileTOSend.
     */
    private void autoSendClick() {
        mSendCode.setEnabled(false);
        bindDisposable(RxTextView.textChanges(mMobile.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                return checkMobileTOSend(charSequence);

            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // During a countdown the button's state belongs to the timer, so changes to the
                // number are ignored.
                if (isSendCode) {
                    return;
                }
                if (aBoolean) {
                    mSendCode.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                    mSendCode.setEnabled(true);
                } else {
                    mSendCode.setBackgroundResource(R.drawable.module_user_grey_corner_1);
                    mSendCode.setEnabled(false);
                }
            }
        }));
    }

    /**
     * Same length rule as autoCanClick, without the code: at least 11 digits for +86 and 7 for any
     * other code. For example, 7 digits pass under +44 but fail under +86.
     */
    private boolean checkMobileTOSend(CharSequence mobile) {
        String number = InputHelper.getInputMobile(mobile);
        if (TextUtils.equals("+86", areaCode) && number.length() < 11) {
            return false;
        }
        if (!TextUtils.equals("+86", areaCode) && number.length() < 7) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_bind_mobile;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        // AREA_CODE_EVENT carries the chosen area code, "+" included. It is shown without the "+".
        if (eventModel.action == EventActionConfig.AREA_CODE_EVENT) {
            areaCode = eventModel.message;
            mAreaCodeText.setText(areaCode.replace("+", ""));
            if (TextUtils.equals("+86", areaCode)) {
                // 13 characters leave room for the formatted +86 text, while other codes get 50
                // characters of plain input.
                mMobile.setMaxLength(13);
                mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
                mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
            } else {
                mMobile.setMaxLength(50);
                mAcquireVerificationFailedGuideView.setVisibility(View.GONE);
                mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
            }
        }
    }

    @Override
    public BindMobilePresenter initPresenter() {
        return new BindMobilePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initData registered, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindSuccess(UserInfoBean bean) {
        // Cached HTTP responses are wiped first. Then each stored account whose id code matches
        // the returned bean is replaced, the list is saved, the bean becomes the current user, and
        // the account provider is told the mobile changed. If no account matches, the saved list
        // is unchanged.
        HttpCacheDaoManager.getInstance().deleteTable();
        CacheDataManager.getInstance().removeAll();
        UserSharedPreferences userSharedPreferences = SPFactory.createUserSP();
        List<UserInfoBean> beans = userSharedPreferences.getAccounts();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getIdCode() == bean.getIdCode()) {
                beans.set(i, bean);
            }
        }
        userSharedPreferences.saveAccounts(beans);
        userSharedPreferences.setCurrentUser(bean);
        ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).changeMobile();
    }

    @Override
    public void bindErr(String msg, boolean isDialog) {
        // A dialog titled as number-in-use, with a button that only closes it, is shown when
        // isDialog is set; otherwise the message appears as a toast.
        if (isDialog) {
            new VTNDialog.Builder(this).setTitle(R.string.module_user_phone_number_in_use)
                    .setContent(msg)
                    .setPositiveButton(R.string.module_user_dialog_risk_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void checkCodeSuccess(StepEntity stepEntity, String msg) {

    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(getResources().getString(R.string.module_user_code_send_success));
        // Stored as area code, hyphen and field text under "input_mobile".
        SPFactory.createDataSP().saveValue("input_mobile", areaCode + "-" + mMobile.getText());
        mSendCode.setEnabled(false);
        mSendCodeHint.setVisibility(View.VISIBLE);
        // The hint quotes the last four characters of the field; for example, "13800138000" gives
        // "8000".
        mSendCodeHint.setText(String.format(getString(R.string.module_user_send_code_hint), mMobile.getText().substring(mMobile.getText().length() - 4)));
        isSendCode = true;
        // Moves focus to the code field and keeps the soft keyboard shown so the user can type the
        // code at once.
        mCode.getEditText().setFocusable(true);
        mCode.getEditText().setFocusableInTouchMode(true);
        mCode.getEditText().requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A countdown still running from an earlier send is disposed, so two timers never update
        // the button together.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        // interval emits 0 to 59 on an io thread, one per second, and the map turns these into 59
        // down to 0. The first tick (0) shows 59 and the sixtieth (59) gives 0. Results are
        // handled on the main thread because they touch views.
        mCountDownDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return MAX_COUNT_TIME - (aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // At zero the flag is cleared, the send button is enabled only if the
                        // current number passes checkMobileTOSend, the label goes back to its
                        // default text, and the guide is shown again for +86.
                        if (aLong == 0) {
                            isSendCode = false;
                            if (checkMobileTOSend(mMobile.getText())) {
                                mSendCode.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                                RxView.enabled(mSendCode).accept(true);
                            } else {
                                RxView.enabled(mSendCode).accept(false);
                            }
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_fetch_verification_code));
                            if (TextUtils.equals("+86", areaCode)) {
                                mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_interval_time, aLong));
                            // Each nonzero tick sets the grey background, which stays until the
                            // final tick.
                            mSendCode.setBackgroundResource(R.drawable.module_user_grey_corner_1);
                        }
                    }
                });
        bindDisposable(mCountDownDisposable);
    }

    @Override
    public void sendCodeFail(String msg, int error) {
        // Only ERR_MOBILE_IS_USER gets the dialog; any other error shows a toast.
        if (error == CodeConstant.ERR_MOBILE_IS_USER) {
            new VTNDialog.Builder(this).setTitle(R.string.module_user_phone_number_in_use)
                    .setContent(msg)
                    .setPositiveButton(R.string.module_user_dialog_risk_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo info) {
        // Receives the captcha outcome; its ticket and random string go with the number and send
        // type to the code request.
        verifyMobilePresenter.sendVerifyCode(areaCode + "-" + mMobile.getText(), SEND_CODE_TYPE, info.getTicket(), info.getRandstr(), info.isSmsType());
    }
}
