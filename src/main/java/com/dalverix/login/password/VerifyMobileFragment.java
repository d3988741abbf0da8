/*
 * Drives the phone verification step of the forget, set and change password flows. Each SMS or
 * voice code request first passes through a captcha dialog, and its callback captchaRiskResult
 * then asks PsdPresenter to send the matching code. The forget flow opens that captcha as soon as
 * data loads. Other flows wait for a tap on send. The confirm button checks the typed code, logs
 * an analytics event and, on success, hands the phone and token to PsdActivity. After a send
 * succeeds, a 60-second countdown runs. When it ends, a guide offering help and voice codes can be
 * revealed, but only for numbers that pass hidesVerificationGuide.
 */
package com.dalverix.login.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.widget.AcquireVerificationFailedGuideView;
import com.dalverix.login.mvp.p.PsdPresenter;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 手机验证码页
 */
public class VerifyMobileFragment extends BaseFragment<PsdPresenter> implements VerifyMobileView, IVerifyResultCallBack {


    public final static String MOBILE_KEY = "mobile";

    public static final String IS_FRM_FORGET_PWD = "is_frm_forget_pwd";
    // 标识当前action是设置密码或者修改密码
    public static final String IS_SET_PWD = "is_set_pwd";
    /**
     * Resend countdown length in seconds and number of interval ticks taken.
     */
    private final static int MAX_COUNT_TIME = 60;

    private ImageEditText mEditCode;
    private CommonButton mConfirm;
    private TextView mSendCode;
    private TextView mSendCodeHint;

    private String mMobile = "";
    /**
     * True in the forget flow. It picks the button label, the analytics event, the flag sent with
     * SMS requests, and whether the captcha opens on load.
     */
    private boolean mIsFrmForgetPwd;
    private AcquireVerificationFailedGuideView mAcquireVerificationFailedGuideView;
    /**
     * 是否是设置密码
     */
    private boolean mIsSetPwd;

    /**
     * The mobile is stored only when non-empty, so an empty value lets initData fall back to the
     * current user's number. Both flags are always written.
     */
    public static VerifyMobileFragment newInstance(String mobile, boolean isFrmForgetPwd, boolean isSetPwd) {
        Bundle mBundle = new Bundle();
        if (!TextUtils.isEmpty(mobile)) {
            mBundle.putString(MOBILE_KEY, mobile);
        }
        mBundle.putBoolean(IS_FRM_FORGET_PWD, isFrmForgetPwd);
        mBundle.putBoolean(IS_SET_PWD, isSetPwd);
        VerifyMobileFragment mFragment = new VerifyMobileFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_verify_mobile;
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
        mAcquireVerificationFailedGuideView = findView(R.id.tv_acquire_verification_failed_guide);
        // The first callback opens the help screen for the current number, tagged as coming from
        // the forget-password path. The second asks the user to confirm before starting the
        // captcha for a voice code.
        mAcquireVerificationFailedGuideView.setCallback(
                view -> {
                    //操作步骤
                    BuriedPointAgent.onEvent(EventEnum.DC_417, PageEnum.LOGIN_MOBILE);
                    Intent intent = new Intent(getActivity(), CodeHelpActivity.class);
                    intent.putExtra("mobile", mMobile);
                    intent.putExtra("from", "forget_pwd");
                    startActivity(intent);
                },
                view -> {
                    //语音验证码
                    BuriedPointAgent.onEvent(EventEnum.DC_418, PageEnum.LOGIN_MOBILE);
                    new VTNDialog.Builder(view.getContext())
                            .setTitle(R.string.module_user_dialog_send_voice_title)
                            .setContent(R.string.module_user_dialog_send_voice_content)
                            .setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passing false routes the captcha toward a voice code rather
                                    // than SMS.
                                    checkGeeTest(false);
                                }
                            })
                            .setNegativeButton(R.string.module_user_reject_answer, null)
                            .show();
                });
        mEditCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mEditCode.setText("");
            }
        });
        autoClick();
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                //短信验证码统计
                BuriedPointAgent.onEvent(EventEnum.DC_415, PageEnum.LOGIN_MOBILE);
                // The SMS path also goes through the captcha first, and no code is requested
                // directly from this tap.
                checkGeeTest(true);
            }
        }));

        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The code is checked before the event is logged. The event's type parameter is
                // "1" for setting a password and "2" for changing one, and the event id depends on
                // the forget flag.
                getPresenter().checkSetPsdVerifyCode(mMobile, mEditCode.getText());
                Map<String, String> buriedPointParams = new HashMap<>(1);
                buriedPointParams.put("type", mIsSetPwd ? "1" : "2");
                if (mIsFrmForgetPwd) {
                    BuriedPointAgent.onEvent(EventEnum.DC_262, PageEnum.LOGIN_PASSWORD, buriedPointParams);
                } else {
                    BuriedPointAgent.onEvent(EventEnum.DC_261, PageEnum.LOGIN_MOBILE, buriedPointParams);
                }
            }
        }));
    }

    /**
     * The SMS flag is passed to the captcha as the string "true" or "false". This fragment is
     * registered as the callback that receives the result.
     */
    private void checkGeeTest(boolean isSMS) {
        CaptchaRiskValidate captchaRiskValidate = new CaptchaRiskValidate(getActivity());
        captchaRiskValidate.showCaptchaDialog(this, String.valueOf(isSMS));
    }

    @Override
    public void initData() {
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        Bundle bundle = getArguments();
        // The user's stored number is used only when the arguments carry no mobile entry.
        mMobile = bundle.getString(MOBILE_KEY, user == null ? "" : user.getMobile());
        mIsFrmForgetPwd = bundle.getBoolean(IS_FRM_FORGET_PWD);
        mIsSetPwd = bundle.getBoolean(IS_SET_PWD);
        // 手机号为空或不是+86-开头时，隐藏获取验证码失败引导
        if (hidesVerificationGuide()) {
            mAcquireVerificationFailedGuideView.setVisibility(View.GONE);
        }

        if (mIsFrmForgetPwd) {
            mConfirm.setText(R.string.module_user_reset_password);
            // Only the forget flow requests a code on entry. Set and change just label the button.
            checkGeeTest(true);
        } else {
            mConfirm.setText(mIsSetPwd ? R.string.module_user_set_password : R.string.module_user_change_password);
        }
    }

    /**
     * 手机号为空或不是+86-开头时，获取验证码失败引导不显示
     */
    private boolean hidesVerificationGuide() {
        // For example, "" and "+1-5550000" hide the guide, while "+86-13800000000" and
        // "13800000000" (no plus sign) keep it.
        return TextUtils.isEmpty(mMobile) || (mMobile.contains("+") && !mMobile.contains("+86-"));
    }

    private void autoClick() {
        bindDisposable(RxTextView.textChanges(mEditCode.getEditText())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) {
                        // Four typed characters make confirm clickable. textChanges emits the
                        // initial text, so an empty field starts disabled.
                        return charSequence.length() >= 4;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        mConfirm.isCanClick(aBoolean);
                    }
                }));
    }

    @Override
    public void checkCodeSuccess(StepEntity stepEntity, String token) {
        // Nothing happens unless the host is PsdActivity. The phone is copied into its mobile
        // field before the password page is shown.
        if (getActivity() instanceof PsdActivity) {
            PsdActivity psdActivity = (PsdActivity) getActivity();
            psdActivity.mobile = mMobile;
            psdActivity.showPasswordPage(stepEntity, token);
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(getResources().getString(R.string.module_user_code_send_success));
        //倒计时
        mSendCode.setEnabled(false);
        mSendCodeHint.setVisibility(View.VISIBLE);
        // The hint shows the last four characters of the number, e.g. "13812345678" gives "5678".
        // This needs mMobile to be at least four characters long.
        mSendCodeHint.setText(String.format(getString(R.string.module_user_send_code_hint), mMobile.substring(mMobile.length() - 4)));
        // Ticks 0..59 map to 59..0 seconds remaining, shown once per second on the main thread.
        // The update that shows 0 restores the send link.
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
                        if (aLong == 0) {
                            mSendCode.setBackgroundResource(R.drawable.module_user_blank_corner_1);
                            RxView.enabled(mSendCode).accept(true);
                            RxTextView.text(mSendCode).accept(getString(R.string.module_user_fetch_verification_code));
                            //引导文案显示
                            if (!hidesVerificationGuide()) {
                                mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                            }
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

    @Override
    public void captchaRiskResult(VerificationResultInfo resultBean) {
        // The captcha result decides the channel. SMS requests also carry the forget flag, while
        // voice requests send only the number and the result.
        if (resultBean.isSmsType()) {
            getPresenter().sendSMSCode(mMobile, resultBean, mIsFrmForgetPwd);
        } else {
            getPresenter().sendVoiceCode(mMobile, resultBean);
        }
    }
}
