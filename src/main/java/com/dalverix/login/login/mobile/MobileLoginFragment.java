/*
 * Sending a code runs as a chain of callbacks. A click goes to the presenter's risk check,
 * getMobileRiskSuccess opens the captcha, captchaRiskResult asks for an SMS or voice code, and
 * sendCodeSuccess starts a 60-second countdown. Logging in goes through loginWithMobileCode, and
 * the presenter then calls back one of the view methods here, such as loginSuccess,
 * bindInvitationCode or showAlreadyRegisteredDialog. The number, area code and invite info live in
 * an activity-scoped LoginViewModel, and area-code choices also arrive over EventBus. The fields
 * areaCode and isSendCode decide when the send and login buttons are enabled.
 */
package com.dalverix.login.login.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.base.BaseFragment;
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
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.BindPhoneNumberActivity;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.widget.AcquireVerificationFailedGuideView;
import com.dalverix.login.login.widget.InviteInfoView;
import com.dalverix.login.login.widget.PrivacyAgreementLayout;
import com.dalverix.login.mvp.p.LoginFragmentPresenter;
import com.dalverix.login.mvp.v.IFragmentOnNewIntent;
import com.dalverix.login.mvp.v.MobileLoginView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.login.widgets.WXLoginView;
import com.dalverix.login.widgets.WeChatOnClickDelegate;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SMS-code login screen: phone number and a code sent after the risk check and the captcha, a voice code
 * and code help, WeChat login, a visitor entry and the invite info of an app link. A new number is
 * registered by the same login (the invite-code step follows when the server asks for it). Assumes the
 * host activity is a LoginActivity wherever it casts getActivity().
 */
public class MobileLoginFragment extends BaseFragment<LoginFragmentPresenter> implements View.OnClickListener,
        MobileLoginView, WXLoginView.WXAuthSuccessCallback, IFragmentOnNewIntent, IVerifyResultCallBack {
    /**
     * The same value is the number of ticks taken and the start of the count. The button therefore
     * shows 59 down to 1, and the tick that reaches 0 resets it.
     */
    private static final int MAX_COUNT_TIME = 60;   // 发送验证时间间隔
    /**
     * Only "+86" turns on number formatting in the text watcher and the 11-digit threshold. Any
     * other code needs 7 digits and keeps the raw number.
     */
    private String areaCode = "+86";
    private ImageEditText mMobile;
    private ImageEditText mCode;
    private TextView mAreaCodeText;
    private TextView mSendCode;
    private TextView tv_title_notToolBar;
    private TextView mTextViewVisitor;
    private ImageView mButtonClose;
    private CommonButton mLoginBtn;
    private WXLoginView mWXLoginView;
    private InviteInfoView mInviteInfoView;
    private PrivacyAgreementLayout mPrivacyAgreementLayout;
    private AcquireVerificationFailedGuideView mAcquireVerificationFailedGuideView;
    /**
     * Null until initData runs, which is why afterTextChanged checks it.
     */
    private LoginViewModel mLoginViewModule;
    /**
     * Read from the arguments in initView. It hides WeChat login and picks event type "4".
     */
    private boolean mIsAddAccount;
    /**
     * Set in sendCodeSuccess and cleared when the countdown reaches 0. While it is set,
     * autoSendClick leaves the button disabled.
     */
    private boolean isSendCode = false; // 是否已发送验证码,true在60s时间间隔内

    /**
     * @param isAddAccount 是否属于添加账号流程
     * @param showNav 是否显示头部导航
     * @param visitorEntry 是否显示游客入口
     */
    public static MobileLoginFragment newInstance(boolean isAddAccount, boolean showNav, Boolean visitorEntry) {
        // These keys must match the ones read in initView and initData.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_add_account", isAddAccount);
        bundle.putBoolean("SHOW_Nav", showNav);
        // visitorEntry is unboxed here, so callers pass a non-null value.
        bundle.putBoolean("SHOW_VISITOR", visitorEntry);

        MobileLoginFragment fragment = new MobileLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_mobile_login;
    }

    @Override
    public LoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter(this);
    }

    @Override
    public void initView() {
        // getArguments is used without a null check, so the fragment is created through
        // newInstance.
        mIsAddAccount = getArguments().getBoolean("is_add_account");

        mMobile = findView(R.id.edit_mobile);
        mCode = findView(R.id.edit_code);
        mLoginBtn = findView(R.id.btn_login);
        mLoginBtn.setAllCaps(true);
        mAreaCodeText = findView(R.id.tv_area_code);
        mSendCode = findView(R.id.tv_send_code);
        tv_title_notToolBar = findView(R.id.tv_title_notToolBar);
        mTextViewVisitor = findView(R.id.tv_visitor);
        mButtonClose = findView(R.id.iv_close);
        mWXLoginView = findView(R.id.wx_login_layout);
        mInviteInfoView = findView(R.id.ll_invite_layout);
        mPrivacyAgreementLayout = findView(R.id.agreement_layout);
        mAcquireVerificationFailedGuideView = findView(R.id.tv_acquire_verification_failed_guide);
        findView(R.id.tv_switch_login_type).setOnClickListener(this);
        mTextViewVisitor.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);

        mWXLoginView.setWeChatOnClickDelegate(new WeChatOnClickDelegate() {
            @Override
            public boolean onClick(View view) {
                // WeChat auth waits until the privacy agreement is accepted.
                if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                    mPrivacyAgreementLayout.startAnim();
                    return true;
                }
                return false;
            }
        });
        mWXLoginView.setAuthSuccessCallback(this);
        // In the add-account flow WeChat login is not offered.
        mWXLoginView.setVisibility(mIsAddAccount ? View.GONE : View.VISIBLE);

        // The first callback opens the code help page, the second offers a voice code.
        mAcquireVerificationFailedGuideView.setCallback(v -> {
            Intent intent = new Intent(getActivity(), CodeHelpActivity.class);
            intent.putExtra("mobile", areaCode + "-" + InputHelper.getInputMobile(mMobile.getText()));
            startActivity(intent);
        }, v -> showOnlySupportAudioDialog());

        // Clearing the field fires the text watchers, so the send and login buttons are
        // re-evaluated and disabled.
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
                BuriedPointAgent.onEvent(EventEnum.DC_414, PageEnum.LOGIN_IN);
                // No result is requested here. This fragment takes a new area code in onEvent.
                startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
            }
        });
        mMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the formatted text fires this watcher again. On that second pass the
                // text already equals the formatted form, so no further setText happens. The
                // cursor is then moved to the end.
                if (TextUtils.equals(areaCode, "+86")) {
                    String formatted = InputHelper.inputMobile(s.toString());
                    if (!TextUtils.equals(s, formatted)) {
                        mMobile.setText(formatted);
                        mMobile.getEditText().setSelection(mMobile.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This pushes the number to the shared view model. The observer in initData skips
                // equal values, which stops an echo between the two fragments.
                if (mLoginViewModule != null) {
                    mLoginViewModule.setPhoneValue(mMobile.getText());
                }
            }
        });

        // 点击发送验证码按钮: the risk check first, then the captcha, then the code.
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            KeyboardUtils.hideSoftInput(mSendCode);
            if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                mPrivacyAgreementLayout.startAnim();
                return;
            }
            BuriedPointAgent.onEvent(EventEnum.DC_415, PageEnum.LOGIN_IN);
            // throttleFirst drops repeat taps within one second. The presenter answers through
            // getMobileRiskSuccess or getMobileRiskFailed.
            getPresenter().getRiskConfigByMobile(areaCode, mMobile.getText());
        }));

        // Taps within two seconds of the first are dropped, so at most one login request goes out
        // per two seconds.
        bindDisposable(RxView.clicks(mLoginBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // An invalid number returns silently, before the keyboard is hidden or the agreement
            // is checked.
            if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
                return;
            }
            KeyboardUtils.hideSoftInput(mLoginBtn);
            if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                mPrivacyAgreementLayout.startAnim();
                return;
            }
            getPresenter().loginWithMobileCode(areaCode, mMobile.getText(), mCode.getText());
            Map<String, String> hashMap = new HashMap<>(1);
            // Event type "4" marks the add-account flow and "1" a code login.
            hashMap.put("type", mIsAddAccount ? "4" : "1");
            // The event is logged as soon as the request starts, whatever its outcome.
            BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, hashMap);
        }));
        // RxBinding's textChanges emits the current text on subscribe, so both buttons get their
        // state at once from the initial text.
        autoSendClick();
        autoCanClick();
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        boolean showNav = getArguments().getBoolean("SHOW_Nav");
        boolean showVisitorEntry = getArguments().getBoolean("SHOW_VISITOR");

        // Example: with showNav true, only the toolbar shows. With showNav false and the visitor
        // entry on, only the visitor text shows. With both false, only the close button shows.
        findView(R.id.app_tool_bar).setVisibility(showNav ? View.VISIBLE : View.GONE);
        mTextViewVisitor.setVisibility((!showNav && showVisitorEntry) ? View.VISIBLE : View.GONE);
        mButtonClose.setVisibility((!showNav && !showVisitorEntry) ? View.VISIBLE : View.GONE);

        // Shared with the password fragment of the same activity: number, area code and invite info.
        mLoginViewModule = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
        // Tied to the view lifecycle. Null and equal values are ignored, so a setText coming from
        // the other fragment does not loop back.
        mLoginViewModule.getInputPhoneValue().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                if (value != null && !TextUtils.equals(value, mMobile.getText())) {
                    mMobile.setText(value);
                }
            }
        });
        mLoginViewModule.getInviteInfo().observe(getViewLifecycleOwner(), new Observer<InviteInfo>() {
            @Override
            public void onChanged(InviteInfo inviteInfo) {
                // Null hides the view. onNewIntent posts null to clear stale info before it
                // fetches again.
                if (inviteInfo == null) {
                    mInviteInfoView.setVisibility(View.GONE);
                } else {
                    mInviteInfoView.setVisibility(View.VISIBLE);
                    mInviteInfoView.postDataToUI(inviteInfo);
                }
            }
        });
        // Re-applies an area code chosen earlier in the shared model. An empty value keeps "+86".
        String inputSelectCode = mLoginViewModule.getAreaCodeValue().getValue();
        if (!TextUtils.isEmpty(inputSelectCode)) {
            onAreaCodeSelectedAction(inputSelectCode);
        }
        // The title follows the static LoginInterceptor flag, not the is_add_account argument.
        if (LoginInterceptor.sIsAddAccount) {
            tv_title_notToolBar.setText(R.string.module_user_add_count);
        }
        // The invite info is fetched only when the app link has isShowInviteInfo=1. The reply goes
        // to getInviteCodeInfoSuccess.
        if (isShowInviteInfo()) {
            getPresenter().getInviteCodeInfo(getInviteCodeFromIntent());
        }
    }

    private void autoSendClick() {
        // Stays disabled until the first text emission decides otherwise.
        mSendCode.setEnabled(false);
        bindDisposable(RxTextView.textChanges(mMobile.getEditText()).map(this::checkMobileToSend).subscribe(enabled -> {
            // During the countdown text changes must not re-enable the button.
            if (!isSendCode) {
                mSendCode.setEnabled(enabled);
            }
        }));
    }

    /**
     * The length is counted on the number as returned by InputHelper.getInputMobile. Example: with
     * "+86", 11 digits give true and 10 give false. With "+44", 7 digits already give true.
     */
    private boolean checkMobileToSend(CharSequence mobile) {
        String mobileNo = InputHelper.getInputMobile(mobile);
        if (TextUtils.equals("+86", areaCode)) {
            return mobileNo.length() >= 11;
        }
        return mobileNo.length() >= 7;
    }

    /**
     * The login button needs a number long enough to send to and a code of at least 4 characters.
     */
    private void autoCanClick() {
        // combineLatest emits once both fields have emitted, and again on every change. Example: a
        // valid +86 number with code "123" gives false, and with "1234" gives true.
        bindDisposable(Observable.combineLatest(RxTextView.textChanges(mMobile.getEditText()),
                RxTextView.textChanges(mCode.getEditText()),
                (mobile, code) -> !TextUtils.isEmpty(mobile) && checkMobileToSend(mobile) && code.length() >= 4)
                .subscribe(canClick -> mLoginBtn.isCanClick(canClick)));
    }

    /**
     * @param isTextCode false 语音   true短信
     */
    private void checkGeeTest(boolean isTextCode) {
        // A new validator is made on each call, and the flag is passed as the string "true" or
        // "false". The outcome comes back through captchaRiskResult.
        CaptchaRiskValidate riskValidate = new CaptchaRiskValidate(getActivity());
        riskValidate.showCaptchaDialog(this, isTextCode + "");
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo resultInfo) {
        // The choice between SMS and voice comes from the captcha result, not from which button
        // started the flow.
        if (resultInfo.isSmsType()) {
            getPresenter().sendSMSCode(areaCode, mMobile.getText(), resultInfo);
        } else {
            getPresenter().sendVoiceCode(areaCode, mMobile.getText(), resultInfo);
        }
    }

    @Override
    public void getMobileRiskSuccess(BaseRespEntity resp) {
        hideLoading();
        // Passing the risk check leads to the captcha in SMS mode.
        checkGeeTest(true);
    }

    @Override
    public void getMobileRiskFailed(BaseRespEntity resp) {
        // The two codes handled here show a dialog and return early, so only other failures show
        // the server message as a toast.
        if (resp.getCode() == 202734010) {
            //拒接登录
            new VTNDialog.Builder(getContext()).setTitle(R.string.module_user_dialog_risk_title)
                    .setContent(R.string.module_user_dialog_risk_content)
                    .setPositiveButton(R.string.module_user_dialog_risk_confirm, null).show();
            return;
        }
        if (resp.getCode() == 202734011) {
            //只支持语音
            showOnlySupportAudioDialog();
            return;
        }
        showToast(resp.getMsg());
    }

    /**
     * Confirming runs the captcha in voice mode, and declining does nothing. The failure guide's
     * second callback also opens this dialog.
     */
    private void showOnlySupportAudioDialog() {
        new VTNDialog.Builder(getContext()).setTitle(R.string.module_user_dialog_send_voice_title)
                .setContent(R.string.module_user_dialog_send_voice_content)
                .setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkGeeTest(false);
                    }
                }).setNegativeButton(R.string.module_user_reject_answer, null).show();
    }

    @Override
    public void sendCodeSuccess(String orderNo) {
        hideLoading();
        showToast(getResources().getString(R.string.module_user_code_send_success));
        // Both the disabled button and the isSendCode flag are set before the countdown starts, so
        // typing cannot re-enable the button meanwhile.
        mSendCode.setEnabled(false);
        isSendCode = true;
        mCode.getEditText().requestFocus();
        // The first tick comes after one second with value 0, so the button shows 59. take stops
        // after tick 59, which maps to 0. Ticks run on io and are moved to the main thread for the
        // view updates.
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(tick -> MAX_COUNT_TIME - (tick + 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    // At 0 the button is enabled again only if the number is still long enough.
                    // The failure guide reappears only for "+86".
                    if (left == 0) {
                        isSendCode = false;
                        mSendCode.setEnabled(checkMobileToSend(mMobile.getText()));
                        mSendCode.setText(getResources().getString(R.string.module_user_fetch_verification_code));
                        if (TextUtils.equals("+86", areaCode)) {
                            mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mSendCode.setText(getResources().getString(R.string.module_user_interval_time, left));
                    }
                }));
    }

    @Override
    public void sendVoiceCodeSuccess(String orderNo) {
        // A voice code starts no countdown, so the send button keeps its state.
        hideLoading();
        showToast(getResources().getString(R.string.module_user_code_send_success));
    }

    @Override
    public void onClick(View v) {
        // Here the event type follows the static add-account flag, while the login click uses
        // mIsAddAccount.
        if (v.getId() == R.id.tv_switch_login_type) {
            ((LoginActivity) getActivity()).switchLoginType(3);
            Map<String, String> hashMap = new HashMap<>(1);
            hashMap.put("type", LoginInterceptor.sIsAddAccount ? "4" : "1");
            BuriedPointAgent.onEvent(EventEnum.DC_416, PageEnum.LOGIN_IN, hashMap);
        } else if (v.getId() == R.id.tv_visitor) {//游客入口
            // The visitor entry refreshes the account preview and then leaves with a null user.
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshPreview();
            LoginHelper.loginWithBackTo(null, false, 0);
        } else if (v.getId() == R.id.iv_close) {//关闭按钮
            // finish is called before overridePendingTransition, so the page slides out to the
            // bottom with no enter animation.
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) {
        // AREA_CODE_EVENT carries a selected area code in message, including the leading "+".
        if (event.action == EventActionConfig.AREA_CODE_EVENT) {
            onAreaCodeSelectedAction(event.message);
        }
    }

    /**
     * The label drops the "+", so "+86" shows as "86".
     */
    private void onAreaCodeSelectedAction(String code) {
        areaCode = code;
        mAreaCodeText.setText(areaCode.replace("+", ""));
        // For "+86" the number is formatted and capped at 13 characters, and the failure guide is
        // shown. Other codes store the raw number, allow up to 50 characters and hide the guide.
        // Either setText also fires the text watcher.
        if (TextUtils.equals("+86", areaCode)) {
            mMobile.setMaxLength(13);
            mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
            mAcquireVerificationFailedGuideView.setVisibility(View.VISIBLE);
        } else {
            mMobile.setMaxLength(50);
            mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
            mAcquireVerificationFailedGuideView.setVisibility(View.GONE);
        }
        mMobile.getEditText().setSelection(mMobile.getText().length());
    }

    @Override
    public void bindInvitationCode(String mobile, String stepCode, String stepCodeToken, int loginType) {
        // The server's step code and token and the login type are passed on, and the invite-code
        // binding continues in BindCouponCodeActivity.
        Intent intent = new Intent(getActivity(), BindCouponCodeActivity.class);
        intent.putExtra("step_code", stepCode);
        intent.putExtra("step_code_token", stepCodeToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("EXTRA_KEY_LOGIN_TYPE", loginType);
        startActivity(intent);
    }

    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        LoginHelper.loginWithBackTo(userInfoBean, false, 1);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userInfoBean) {
        LoginHelper.loginWithMismatchLevel(userInfoBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void bindMobile(WechatLoginSuccessResp resp) {
        // WeChat details and step tokens go to phone binding with type 2.
        Intent intent = new Intent(getActivity(), BindPhoneNumberActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("wx_unionId", resp.unionId);
        intent.putExtra("wx_nickname", resp.nickname);
        intent.putExtra("WX_HEAD_IMAGE", resp.headimg);
        intent.putExtra("step_code", resp.stepCode);
        intent.putExtra("step_code_token", resp.stepCodeToken);
        startActivity(intent);
    }

    @Override
    public void loginWidthWeChatSuccess(UserInfoBean userInfoBean) {
        LoginHelper.loginWithBackTo(userInfoBean, false, 3);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void authSuccess(String openId, String accessToken) {
        // The event is logged, then the openId and access token from the WeChat view go to the
        // presenter.
        BuriedPointAgent.onEvent(EventEnum.DC_257, PageEnum.LOGIN_IN);
        getPresenter().loginWeChat(openId, accessToken);
    }

    @Override
    public void getInviteCodeInfoSuccess(InviteInfo inviteInfo) {
        // The info is stored in the shared model, and the observer in initData shows it.
        mLoginViewModule.setInviteInfo(inviteInfo);
    }

    @Override
    public String getInviteCodeFromIntent() {
        return getValueFromAppLink("i");
    }

    @Override
    public boolean isShowInviteInfo() {
        return "1".equals(getValueFromAppLink("isShowInviteInfo"));
    }

    /**
     * Returns null when the host is not a LoginActivity. isShowInviteInfo is then false, because
     * "1".equals(null) is false.
     */
    private String getValueFromAppLink(String key) {
        if (getActivity() instanceof LoginActivity) {
            return ((LoginActivity) getActivity()).getValueFromAppLink(key);
        }
        return null;
    }

    @Override
    public void showAlreadyRegisteredDialog(LoginSuccessResp data) {
        // The dialog has only a confirm button, and confirming continues as an ordinary
        // loginSuccess with the returned data.
        new VTNDialog.Builder(getContext())
                .setTitle(R.string.module_user_reminder)
                .setContent(getString(R.string.module_user_registered, AppUtils.getAppName()))
                .setPositiveButton(R.string.module_user_dialog_risk_confirm, (dialog, which) -> {
                    dialog.cancel();
                    loginSuccess(data);
                }).show();
    }

    @Override
    public void onNewIntent() {
        // Clearing first hides old invite info even when the new link carries none.
        mLoginViewModule.setInviteInfo(null);
        if (isShowInviteInfo()) {
            mPresenter.getInviteCodeInfo(getInviteCodeFromIntent());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the register in initData. A later onEvent would otherwise reach a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
