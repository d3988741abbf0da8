/*
 * Lets a user who arrived from WeChat sign-in bind a phone number to that WeChat identity. The
 * WeChat union id, nickname, head image and step tokens come in through the fragment arguments in
 * initData and are sent with every bind request. Rx subscriptions on the two input fields decide
 * when the send-code and login buttons are enabled, and the shared areaCode field changes their
 * length rules. Sending a code runs in stages: a presenter risk check, then a captcha dialog, then
 * an SMS or voice request, then a 60-second countdown guarded by isSendCode. The presenter reports
 * back through the WechatLoginView callbacks, which navigate, log in or show dialogs.
 */
package com.dalverix.login.login.wechat;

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
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.WechatLoginSuccessResp;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.BindPhoneNumberActivity;
import com.dalverix.login.login.widget.AcquireVerificationFailedGuideView;
import com.dalverix.login.login.widget.PrivacyAgreementLayout;
import com.dalverix.login.mvp.p.LoginFragmentPresenter;
import com.dalverix.login.mvp.v.WechatLoginView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatBindPhoneFragment extends BaseFragment<LoginFragmentPresenter<WechatLoginView>> implements WechatLoginView, View.OnClickListener, IVerifyResultCallBack{
    private ImageEditText mMobile;
    private ImageEditText mCode;
    private CommonButton mLoginBtn;
    private TextView mAreaCodeText, mSendCode;
    private PrivacyAgreementLayout mPrivacyAgreementLayout;
    private AcquireVerificationFailedGuideView mAcquireVerificationFailedGuideView;
    private AppToolBar mAppToolBar;
    /**
     * These argument keys are read in initData. The same key strings, either as these constants or
     * as equal literals, are reused as extras in the outgoing intents, so the receiving screens
     * read the same keys.
     */
    public static final String WX_UNIONID = "wx_unionId";
    public static final String WX_HEAD_IMAGE = "WX_HEAD_IMAGE";
    public static final String WX_NICKNAME = "wx_nickname";
    /**
     * stepCode and stepCodeToken come from the arguments, but showChangeBindDialog may overwrite
     * them with the values from a server response before the rebind request.
     */
    private String wxNickname, wxUnionId, mExtraHeadImage, stepCode, stepCodeToken;
    /**
     * The value keeps the leading "+" as delivered by AREA_CODE_EVENT. Only "+86" turns on space
     * formatting, the 11-digit minimum and the failed-code guide view.
     */
    private String areaCode = "+86"; // 区号
    /**
     * From sendCodeSuccess until the countdown reaches 0, this flag stops the mobile text pipeline
     * in autoSendClick from re-enabling the send button.
     */
    private boolean isSendCode = false; // 是否已发送验证码,true在60s时间间隔内
    /**
     * The countdown is 60 one-second ticks.
     */
    private static final int MAX_COUNT_TIME = 60;   // 发送验证时间间隔

    public static WechatBindPhoneFragment newInstance(Bundle bundle) {
        WechatBindPhoneFragment wechatLoginFragment = new WechatBindPhoneFragment();
        wechatLoginFragment.setArguments(bundle);
        return wechatLoginFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_wechat_login;
    }

    @Override
    public void initView() {
        mMobile = findView(R.id.edit_mobile);
        mCode = findView(R.id.edit_code);
        mLoginBtn = findView(R.id.btn_login);
        mAreaCodeText = findView(R.id.tv_area_code);
        mSendCode = findView(R.id.tv_send_code);
        mAcquireVerificationFailedGuideView = findView(R.id.tv_acquire_verification_failed_guide);
        mPrivacyAgreementLayout = findView(R.id.agreement_layout);
        mAppToolBar = findView(R.id.app_tool_bar);
        mAppToolBar.setMenu(getString(R.string.module_user_visitor_mode));
        // This fragment is the menu listener, so the toolbar menu click lands in onClick near the
        // end of this class.
        mAppToolBar.setOnMenuClickListener(this);
        // The first callback opens the help screen with the number as areaCode, "-" and the digits
        // from InputHelper.getInputMobile. The second callback offers a voice call, and accepting
        // it starts the captcha with false, the voice flag.
        mAcquireVerificationFailedGuideView.setCallback(v -> {
            Intent intent = new Intent(getActivity(),CodeHelpActivity.class);
            intent.putExtra("mobile",areaCode+"-"+InputHelper.getInputMobile(mMobile.getText()));
            startActivity(intent);
        },v -> {
            //点击回调
            new VTNDialog.Builder(v.getContext()).setTitle(R.string.module_user_dialog_send_voice_title).setContent(R.string.module_user_dialog_send_voice_content)
                    .setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkGeeTest(false);
                        }
                    }).setNegativeButton(R.string.module_user_reject_answer,null).show();
        });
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
            public void onClick(View v) {
                // The chosen area code does not come back as an activity result.
                // AreaSelectionActivity's choice arrives later through onEvent as AREA_CODE_EVENT.
                BuriedPointAgent.onEvent(EventEnum.DC_414, PageEnum.LOGIN_IN);
                startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
            }
        });
        // For +86 this watcher rewrites the text into InputHelper.inputMobile's spaced form. The
        // setText call inside it fires this watcher again, so beforeString keeps the string just
        // written to spot that re-entry.
        mMobile.addTextChangedListener(new TextWatcher() {
            int startLength;
            int selectionStart;
            String beforeString; // 输入前的手机号的挖空格串

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.equals(areaCode, "+86")) {
                    // 检测是否输入了空格，对比改变前后的字符串
                    if (TextUtils.equals(beforeString, mMobile.getText())) {
                        // 如果在手机号的中间位置输入形成两个空格时，空格后移
                        if (selectionStart >= beforeString.length() - 1) {
                            selectionStart = beforeString.length();
                        }
                        //光标位置在空格之后
                        mMobile.getEditText().setSelection(selectionStart);
                        beforeString = "";
                        return;
                    }

                    // The cursor is saved before setText, because setText moves it.
                    selectionStart = mMobile.getEditText().getSelectionStart();
                    beforeString = InputHelper.inputMobile(s.toString());

                    // 设置新的字符串
                    if (!TextUtils.equals(s, beforeString)) {
                        mMobile.setText(beforeString);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击登录按钮
        bindDisposable(RxView.clicks(mLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KeyboardUtils.hideSoftInput(getActivity());
                if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                    mPrivacyAgreementLayout.startAnim();
                    return;
                }
                // The mobile is sent as areaCode, "-" and the text with spaces removed. Example:
                // "+86" and "138 1234 5678" give "+86-13812345678".
                getPresenter().bindMobileToWechat(wxUnionId, wxNickname, stepCode, stepCodeToken, areaCode + "-" + mMobile.getText().replace(" ", ""), mCode.getText(), mExtraHeadImage);
                Map<String, String> hashMap = new HashMap<>(1);
                hashMap.put("type", "3");
                BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, hashMap);
            }
        }));
        // 点击发送验证码按钮
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KeyboardUtils.hideSoftInput(getActivity());
                if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                    mPrivacyAgreementLayout.startAnim();
                    return;
                }
                BuriedPointAgent.onEvent(EventEnum.DC_415, PageEnum.LOGIN_IN);
                mPresenter.getRiskConfigByMobile(areaCode, mMobile.getText());
            }
        }));
        // Both helpers subscribe to the input fields, so they must run after the findView lookups
        // above.
        autoSendClick();
        autoCanClick();
    }

    /**
     * 极验证危险判断
     * @param isTextCode false 语音   true短信
     */
    private void checkGeeTest(boolean isTextCode) {
        // A new validator is made on each call. The boolean goes in as the string "true" for SMS
        // or "false" for voice. The outcome comes back to captchaRiskResult because this fragment
        // is the IVerifyResultCallBack.
        CaptchaRiskValidate mCaptchaRiskValidate = new CaptchaRiskValidate(getActivity());
        mCaptchaRiskValidate.showCaptchaDialog(this, isTextCode + "");
    }

    @Override
    public void initData() {
        // Registering here must pair with the unregister in onDestroyView. Without that pairing,
        // area code events would reach a fragment whose views are gone.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Missing keys default to an empty string, except the head image, which stays null.
        wxUnionId = bundle.getString(WX_UNIONID, "");
        mExtraHeadImage = bundle.getString(WX_HEAD_IMAGE);
        wxNickname = bundle.getString(WX_NICKNAME, "");
        stepCode = bundle.getString("step_code", "");
        stepCodeToken = bundle.getString("step_code_token", "");
    }

    @Override
    public LoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter<>(this);
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        switch (eventModel.action) {
            case EventActionConfig.AREA_CODE_EVENT:
                // AREA_CODE_EVENT carries the newly selected area code in message, e.g. "+86". The label
                // shows it without the "+".
                areaCode = eventModel.message;
                mAreaCodeText.setText(areaCode.replace("+", ""));
                if (TextUtils.equals("+86", areaCode)) {
                    // With +86 the text is reformatted at once into the spaced form, with a cap of
                    // 13. Other codes get a cap of 50 and plain text from getInputMobile, and the
                    // guide view is hidden.
                    mMobile.setMaxLength(13);
                    mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
                    mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                } else {
                    mMobile.setMaxLength(50);
                    mAcquireVerificationFailedGuideView.setVisibility(View.GONE);
                    mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 实现输入框和发送验证码通知初始化
     */
    private void autoSendClick() {
        // The button starts disabled. RxTextView.textChanges emits the current text on subscribe,
        // so the check below runs at once and then on every edit.
        mSendCode.setEnabled(false);
        bindDisposable(RxTextView.textChanges(this.mMobile.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                return checkMobileTOSend(charSequence);
            }
        }).subscribe((new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // During a countdown the button state belongs to the timer, so edits are ignored
                // here.
                if (isSendCode) {
                    return;
                }
                if (aBoolean) {
                    mSendCode.setEnabled(true);
                } else {
                    mSendCode.setEnabled(false);
                }
            }
        })));
    }

    /**
     * The rule depends on areaCode: +86 needs at least 11 digits and any other code needs at least
     * 7. Example: "1381234567" has 10 digits, so it is false under "+86" and true under "+44".
     */
    private boolean checkMobileTOSend(CharSequence mobile) {
        String mobileNo = InputHelper.getInputMobile(mobile);
        boolean check = true;
        if (TextUtils.equals("+86", areaCode) && mobileNo.length() < 11) {
            check = false;
        } else if (!TextUtils.equals("+86", areaCode) && mobileNo.length() < 7) {
            check = false;
        }
        return check;
    }

    /**
     * 实现输入框和登录按钮输入初始化
     */
    private void autoCanClick() {
        // combineLatest recomputes whenever either field changes, and both fields emit their
        // current text on subscribe. Login needs both fields non-empty, the same mobile length
        // rule as checkMobileTOSend, and a code of at least 4 characters. Example: a valid mobile
        // with "123" gives false, and with "1234" gives true. areaCode is read on each run, so a
        // new area code takes effect on the next text change.
        bindDisposable(Observable.combineLatest(RxTextView.textChanges(mMobile.getEditText()), RxTextView.textChanges(mCode.getEditText()),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence mobile, CharSequence password) {
                        Boolean canValue = false;
                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                            String mobileNo = InputHelper.getInputMobile(mobile);
                            if (TextUtils.equals("+86", areaCode) && mobileNo.length() < 11) {
                                return canValue;
                            } else if (!TextUtils.equals("+86", areaCode) && mobileNo.length() < 7) {
                                return canValue;
                            }
                            if (password.length() >= 4) {
                                canValue = true;
                            }
                        }
                        return canValue;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mLoginBtn.isCanClick(aBoolean);
            }
        }));
    }

    @Override
    public void bindInvitationCode(String mobile, String stepCode, String stepCodeToken, int wxBindPhoneType) {
        // The step tokens come from this method's parameters, but the WeChat identity comes from
        // this fragment's fields.
        Intent intent = new Intent(getActivity(), BindCouponCodeActivity.class);
        intent.putExtra("step_code", stepCode);
        intent.putExtra("step_code_token", stepCodeToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("wx_unionId", wxUnionId);
        intent.putExtra("wx_nickname", wxNickname);
        intent.putExtra(WX_HEAD_IMAGE, mExtraHeadImage);
        startActivity(intent);
    }

    @Override
    public void loginSuccess(UserInfoBean userBean) {
        // loginWidthWeChatSuccess makes the same LoginHelper call and shows the same toast.
        LoginHelper.loginWithBackTo(userBean, false, 3);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userBean) {
        LoginHelper.loginWithMismatchLevel(userBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void bindMobile(WechatLoginSuccessResp resp) {
        // Unlike bindInvitationCode, every identity extra here comes from the response, not from
        // this fragment's arguments.
        Intent intent = new Intent(getActivity(), BindPhoneNumberActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("wx_unionId", resp.unionId);
        intent.putExtra("wx_nickname", resp.nickname);
        intent.putExtra(WX_HEAD_IMAGE, resp.headimg);
        intent.putExtra("step_code", resp.stepCode);
        intent.putExtra("step_code_token", resp.stepCodeToken);
        startActivity(intent);
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(getResources().getString(R.string.module_user_code_send_success));
        mSendCode.setEnabled(false);
        isSendCode = true;
        mCode.getEditText().setFocusable(true);
        mCode.getEditText().setFocusableInTouchMode(true);
        mCode.getEditText().requestFocus();
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // The interval ticks on the io scheduler, and the results are switched to the main thread
        // before they touch views. take(60) stops it after 60 ticks.
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME) //设置循环次数
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // The tick index runs from 0 to 59, so the value shown runs from 59 down
                        // to 0. Example: the first tick, 0, gives 60 − 1 = 59.
                        return MAX_COUNT_TIME - (aLong + 1); //设置循环时间
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // At 0 the lock is released and the button state is worked out again from the
                // current text, because edits made during the countdown were ignored.
                if (aLong == 0) {
                    isSendCode = false;
                    //恢复初始化，发送按钮，和是否可点击判断
                    if (checkMobileTOSend(mMobile.getText())) {
                        RxView.enabled(mSendCode).accept(true);
                    } else {
                        RxView.enabled(mSendCode).accept(false);
                    }
                    RxTextView.text(mSendCode).accept(getResources().getString(R.string.module_user_fetch_verification_code));
                    // After a countdown the help/voice guide is shown for a +86 area code.
                    if (TextUtils.equals("+86", areaCode)) {
                        mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each non-zero tick shows the remaining seconds in the button label.
                    RxTextView.text(mSendCode).accept(getResources().getString(R.string.module_user_interval_time, aLong));
                }
            }
        }));
    }

    @Override
    public void bindMobileRepeat() {
        // If the fragment is no longer attached there is no activity to build the dialog with, so
        // nothing is shown.
        if (getActivity() == null) {
            return;
        }
        VTNDialog.Builder builder =
                new VTNDialog.Builder(getActivity()).setTitle(R.string.module_user_mobile_available).setContent(R.string.module_user_phone_number_already_bind);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.module_user_dialog_risk_confirm), null);
        builder.show();
    }

    @Override
    public void getMobileRiskFailed(BaseRespEntity resp) {
        // Two specific response codes open their own dialogs. Any other failure shows the server
        // message as a toast.
        if (resp.getCode() == 202734010) {
            //拒接登录 错误提示
            showRejectLoginDialog();
            return;
        }
        if (resp.getCode() == 202734011) {
            //语音提示
            showOnlySupportAudioDialog();
            return;
        }
        showToast(resp.getMsg());
    }

    /**
     * This is the same voice prompt as the guide view's second callback. Accepting it starts the
     * captcha in voice mode.
     */
    private void showOnlySupportAudioDialog() {
        new VTNDialog.Builder(getContext()).setTitle(R.string.module_user_dialog_send_voice_title).setContent(R.string.module_user_dialog_send_voice_content)
                .setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkGeeTest(false);
                    }
                }).setNegativeButton(R.string.module_user_reject_answer,null).show();
    }

    private void showRejectLoginDialog() {
        new VTNDialog.Builder(getContext()).setTitle(R.string.module_user_dialog_risk_title).setContent(R.string.module_user_dialog_risk_content)
                .setPositiveButton(R.string.module_user_dialog_risk_confirm, null).show();
    }

    @Override
    public void getMobileRiskSuccess(BaseRespEntity resp) {
        // A passed risk check continues with the captcha in SMS mode.
        checkGeeTest(true);
    }

    @Override
    public void loginWidthWeChatSuccess(UserInfoBean userBean) {
        LoginHelper.loginWithBackTo(userBean, false, 3);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void showChangeBindDialog(LoginSuccessResp resp) {
        BuriedPointAgent.onEvent(EventEnum.DC_exp_6, PageEnum.LOGIN_IN);
        // Confirming adopts the response's step tokens when a response is present, or else keeps
        // the current ones, and then sends the rebind request. Declining only records a tracking
        // event.
        new VTNDialog.Builder(getContext()).setTitle(getString(R.string.module_user_change_bind_wx)).setContent(R.string.module_user_dialog_change_bind_phone)
                .setPositiveButton(getString(R.string.module_user_continue_binding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(resp != null){
                            stepCode = resp.stepCode;
                            stepCodeToken = resp.stepCodeToken;
                        }
                        updateBindWechat(stepCode, stepCodeToken);
                        BuriedPointAgent.onEvent(EventEnum.DC_429, PageEnum.LOGIN_IN);
                    }
                }).setNegativeButton(getString(R.string.module_user_wx_unbind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BuriedPointAgent.onEvent(EventEnum.DC_434, null);
            }
        }).show();
    }

    @Override
    public void updateBindWechatSuccess() {
        showToast(getString(R.string.module_user_wx_bind_success));
    }

    @Override
    public void updateBindWechat(String stepCode, String stepCodeToken) {
        WechatLoginSuccessResp wechatLoginSuccessResp = new WechatLoginSuccessResp();
        wechatLoginSuccessResp.stepCode = stepCode;
        wechatLoginSuccessResp.stepCodeToken = stepCodeToken;
        wechatLoginSuccessResp.unionId = wxUnionId;
        wechatLoginSuccessResp.nickname = wxNickname;
        wechatLoginSuccessResp.headimg = mExtraHeadImage;
        getPresenter().updateBindWechat(areaCode, wechatLoginSuccessResp, mMobile.getText());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after super pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // This handles the visitor-mode toolbar menu set up in initView. It leaves through
        // LoginHelper without a user.
        LoginHelper.loginWithBackTo(null,false,0);
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo mVerificationResultInfo) {
        // The result's own type flag chooses between the SMS request and the voice request.
        if(mVerificationResultInfo.isSmsType()){
            getPresenter().sendSMSCode(areaCode, mMobile.getText(),mVerificationResultInfo);
        }else {
            getPresenter().sendVoiceCode(areaCode, mMobile.getText(), mVerificationResultInfo);
        }
    }

    @Override
    public void closeGeeTestDialog() {
    }

    @Override
    public String getInviteCodeFromIntent() {
        return null;
    }

    @Override
    public void getInviteCodeInfoSuccess(InviteInfo mInviteInfo) {

    }

    @Override
    public boolean isShowInviteInfo() {
        return false;
    }

    @Override
    public void showAlreadyRegisteredDialog(LoginSuccessResp mLoginSuccessResp) {

    }

}
