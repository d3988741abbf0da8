/*
 * Password login screen: it takes an area code, a mobile number and a password, turns the login
 * button on only when both inputs pass length rules, and sends the credentials to
 * LoginFragmentPresenter. The presenter reports back through the PsdLoginView callbacks, which
 * lead to success handling, invite-code binding, phone binding or dialogs. The phone text and area
 * code are shared with other screens of the host activity through an activity-scoped
 * LoginViewModel, and area-code picks also arrive over EventBus. The views are found in initView,
 * but the phone TextWatcher writes to mLoginViewModule, which initData assigns, so initData must
 * run before the user can edit the number. After pwdLoginNeedGeetest, the next login tap opens a
 * captcha dialog, and captchaRiskResult sends the login again with the captcha ticket.
 */
package com.dalverix.login.login.psd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.CommonUtil;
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
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.BindPhoneNumberActivity;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.mobile.LoginViewModel;
import com.dalverix.login.login.widget.PrivacyAgreementLayout;
import com.dalverix.login.mvp.p.LoginFragmentPresenter;
import com.dalverix.login.mvp.v.IFragmentOnNewIntent;
import com.dalverix.login.mvp.v.PsdLoginView;
import com.dalverix.login.password.PsdActivity;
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
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PsdLoginFragment extends BaseFragment<LoginFragmentPresenter> implements View.OnClickListener,
        PsdLoginView, WXLoginView.WXAuthSuccessCallback, IFragmentOnNewIntent, IVerifyResultCallBack {
    /**
     * Keeps the leading "+", which the label strips before display; any value equal to "+86" turns
     * on number reformatting, the 13-character limit and the 11-character check in autoCanClick.
     */
    private String areaCode = "+86";
    private ImageEditText mMobile;
    private TextView mAreaCodeText;
    private TextView tv_title_notToolBar;
    private TextView mTextViewVisitor;
    private ImageView mButtonClose;
    private ImageEditText mPsd;
    private CommonButton mLoginBtn;
    private WXLoginView mWXLoginView;
    private PrivacyAgreementLayout mPrivacyAgreementLayout;
    private LoginViewModel mLoginViewModule;
    /**
     * Read from the arguments in initData; together with mExtraShowVisitorEntry it picks which of
     * the toolbar, visitor entry and close button is visible.
     */
    private boolean mExtraShowNav = false;
    private boolean mExtraShowVisitorEntry = false;
    private boolean mIsAddAccount;

    /**
     * Set by pwdLoginNeedGeetest and cleared in captchaRiskResult; while it is true, a login tap
     * opens the captcha dialog instead of calling the presenter.
     */
    private boolean isNeedGeetest = false;

    /**
     * @param isAddAccount 是否属于添加账号流程
     * @param showNav 是否显示头部导航
     * @param visitorEntry 是否显示游客入口
     */
    public static PsdLoginFragment newInstance(boolean isAddAccount, boolean showNav, Boolean visitorEntry) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_add_account", isAddAccount);
        bundle.putBoolean("SHOW_Nav", showNav);
        bundle.putBoolean("SHOW_VISITOR", visitorEntry);

        PsdLoginFragment fragment = new PsdLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_psd_login;
    }

    @Override
    public LoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter(this);
    }

    @Override
    public void initView() {
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance or given an equivalent bundle.
        mIsAddAccount = getArguments().getBoolean("is_add_account");

        findView(R.id.tv_forget_psd).setOnClickListener(this);
        mMobile = findView(R.id.edit_mobile);
        mPsd = findView(R.id.edit_psd);
        mLoginBtn = findView(R.id.btn_login);
        mLoginBtn.setAllCaps(true);

        mAreaCodeText = findView(R.id.tv_area_code);
        tv_title_notToolBar = findView(R.id.tv_title_notToolBar);
        mTextViewVisitor = findView(R.id.tv_visitor);
        mButtonClose = findView(R.id.iv_close);
        mWXLoginView = findView(R.id.wx_login_layout);
        mPrivacyAgreementLayout = findView(R.id.agreement_layout);
        ImageView iv_select_psd = findView(R.id.iv_select_psd);
        findView(R.id.tv_switch_login_type).setOnClickListener(this);
        mTextViewVisitor.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);

        // Returns true only when the privacy agreement is unchecked, after starting its attention
        // animation; otherwise it returns false and WXLoginView handles the click.
        mWXLoginView.setWeChatOnClickDelegate(new WeChatOnClickDelegate() {
            @Override
            public boolean onClick(View view) {
                if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                    mPrivacyAgreementLayout.startAnim();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mWXLoginView.setAuthSuccessCallback(this);
        // WeChat login is hidden while adding an account and shown otherwise.
        mWXLoginView.setVisibility(mIsAddAccount ? View.GONE : View.VISIBLE);
        mMobile.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mMobile.setText("");
            }
        });

        // Any input type other than the exact visible-password combination, including the initial
        // one, switches the field to plain text; the saved cursor position is put back after
        // setInputType so the caret does not jump.
        iv_select_psd.setOnClickListener(v -> {
            EditText editText = mPsd.getEditText();
            int pos = editText.getSelectionStart();
            if (editText.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {

                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                iv_select_psd.setImageResource(R.drawable.module_user_password_plaintext);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_select_psd.setImageResource(R.drawable.module_user_psd_image);
            }
            editText.setSelection(pos);

        });

        mPsd.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mPsd.setText("");
            }
        });

        mAreaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointAgent.onEvent(EventEnum.DC_414, PageEnum.LOGIN_IN);
                startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
            }
        });

        // Only for "+86", the number is rewritten through InputHelper.inputMobile. The setText
        // call inside onTextChanged re-enters this watcher, and that second pass is spotted
        // because the text then equals beforeString: it restores the cursor and clears
        // beforeString so the next real edit is formatted again.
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
                    // beforeString starts as null, so the first edit never matches here and goes
                    // straight to formatting.
                    if (TextUtils.equals(beforeString, mMobile.getText())) {
                        // A caret at the end or one before it is moved to the end; for example,
                        // with beforeString of length 9 and selectionStart 8, the selection
                        // becomes 9.
                        if(selectionStart >= (beforeString.length() -1)){
                            selectionStart = beforeString.length();
                        }
                        mMobile.getEditText().setSelection(selectionStart);
                        beforeString = "";
                        return;
                    }

                    selectionStart = mMobile.getEditText().getSelectionStart();

                    beforeString = InputHelper.inputMobile(s.toString());
                    if (!TextUtils.equals(s, beforeString)) {
                        mMobile.setText(beforeString);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including programmatic ones, is pushed to the shared view model;
                // the observer in initData skips values equal to the field's text, which keeps the
                // two from echoing each other forever.
                mLoginViewModule.setPhoneValue(mMobile.getText());
            }
        });

        // throttleFirst lets only the first tap in each 2-second window through. The checks run in
        // order: phone verification, keyboard hide, privacy agreement, then either the captcha or
        // a direct login with empty ticket and random-string arguments. The analytics type is "4"
        // when adding an account and "2" otherwise.
        bindDisposable(RxView.clicks(mLoginBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        Map<String, String> hashMap = new HashMap<>(1);
                        if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
                            return;
                        }
                        KeyboardUtils.hideSoftInput(mLoginBtn);
                        if (!mPrivacyAgreementLayout.isAgreePrivacyAgreement()) {
                            mPrivacyAgreementLayout.startAnim();
                            return;
                        }
                        if(isNeedGeetest){
                            CaptchaRiskValidate riskValidate = new CaptchaRiskValidate(getActivity());
                            riskValidate.showCaptchaDialog(PsdLoginFragment.this);

                        }else {
                            getPresenter().loginWithPassword(areaCode, mMobile.getText(), mPsd.getText(), "", "");

                            hashMap.put("type", mIsAddAccount ? "4" : "2");
                            BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, hashMap);

                        }


                    }
                }));
        // Subscribed after both fields are bound, so the button state reflects the current texts
        // from the start.
        autoCanClick();
    }

    @Override
    public void getMobileRiskSuccess(BaseRespEntity infoBean) {

    }

    @Override
    public void getMobileRiskFailed(BaseRespEntity customData) {

    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView; area-code events are only received while
        // the view exists.
        EventBus.getDefault().register(this);
        mExtraShowNav = getArguments().getBoolean("SHOW_Nav");
        mExtraShowVisitorEntry = getArguments().getBoolean("SHOW_VISITOR");

        // With the nav shown, only the toolbar appears; without it, the visitor entry appears if
        // requested, and the close button appears otherwise.
        findView(R.id.app_tool_bar).setVisibility(mExtraShowNav ? View.VISIBLE : View.GONE);
        mTextViewVisitor.setVisibility((!mExtraShowNav && mExtraShowVisitorEntry) ? View.VISIBLE : View.GONE);
        mButtonClose.setVisibility((!mExtraShowNav && !mExtraShowVisitorEntry) ? View.VISIBLE : View.GONE);

        // Scoped to the activity so that every login fragment in it reads and writes the same
        // phone number, area code and invite info.
        mLoginViewModule = new ViewModelProvider(getActivity()).get(LoginViewModel.class);

        mLoginViewModule.getInputPhoneValue().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                if (!TextUtils.equals(value, mMobile.getText())) {
                    mMobile.setText(value);
                }
            }
        });

        // Both values are read before any restore; a stored area code is applied first so that the
        // number below is formatted for it.
        String lastInputText = mLoginViewModule.getInputPhoneValue().getValue();
        String inputSelectCode = mLoginViewModule.getAreaCodeValue().getValue();
        if (!TextUtils.isEmpty(inputSelectCode)) {
            onAreaCodeSelectedAction(inputSelectCode);
        }

        // The add-account flow skips restoring the last input and only swaps the title text.
        if (!LoginInterceptor.sIsAddAccount) {

            if (!TextUtils.isEmpty(lastInputText)) {

                // A stored value such as "+852-12345678" splits into area code "+852", label "852"
                // and number "12345678". A value with "+" but no single "-" restores nothing. Area
                // code and label are set directly, without the max-length change made by
                // onAreaCodeSelectedAction.
                if (lastInputText.contains("+")) {
                    if (lastInputText.contains("-")) {
                        String[] strings = lastInputText.split("-");

                        if (strings.length == 2) {
                            areaCode = strings[0];
                            mAreaCodeText.setText(areaCode.replace("+", ""));
                            mMobile.setText(strings[1]);
                            mMobile.getEditText().setSelection(mMobile.getText().length());
                        }
                    }

                } else {
                    // A value with no "+" keeps the current area code and puts the whole text into
                    // the field with the caret at the end.
                    mAreaCodeText.setText(areaCode.replace("+", ""));
                    mMobile.setText(lastInputText);
                    mMobile.getEditText().setSelection(mMobile.getText().length());
                }

            }
        } else {
            tv_title_notToolBar.setText(R.string.module_user_add_count);
        }

    }

    /**
     * combineLatest re-checks whenever either text changes; RxTextView.textChanges emits the
     * current text on subscription, so both sources produce a value at once. For "+86", at least
     * 11 characters must remain after InputHelper.getInputMobile, for other codes at least 7, and
     * the password needs at least 6. For example, "+852" with a 7-digit number and a 6-character
     * password enables the button. areaCode is read only when this runs, which
     * onAreaCodeSelectedAction triggers through its setText.
     */
    private void autoCanClick() {
        bindDisposable(Observable.combineLatest(RxTextView.textChanges(mMobile.getEditText()), RxTextView.textChanges(mPsd.getEditText()), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence mobile, CharSequence password) {
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                    return false;
                }

                String number = InputHelper.getInputMobile(mobile);
                if (TextUtils.equals("+86", areaCode) && number.length() < 11) {
                    return false;
                }
                if (!TextUtils.equals("+86", areaCode) && number.length() < 7) {
                    return false;
                }
                return password.length() >= 6;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mLoginBtn.isCanClick(aBoolean);
            }
        }));
    }


    /**
     * The forgot-password screen opens only while the activity is not finishing. Switching login
     * type casts the host to LoginActivity, and that branch's analytics reads
     * LoginInterceptor.sIsAddAccount rather than mIsAddAccount.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_psd) {
            if (!CommonUtil.pageIsFinished(getActivity())) {
                Intent intent = new Intent(getActivity(), PsdActivity.class);
                intent.putExtra("type", "forget");
                getActivity().startActivity(intent);

                Map<String, String> hashMap = new HashMap<>(1);
                hashMap.put("type", mIsAddAccount ? "4" : "2");
                BuriedPointAgent.onEvent(EventEnum.DC_259, PageEnum.LOGIN_IN, hashMap);
            }
        } else if (v.getId() == R.id.tv_switch_login_type) {
            ((LoginActivity) getActivity()).switchLoginType(1);

            Map<String, String> hashMap = new HashMap<>(1);
            hashMap.put("type", LoginInterceptor.sIsAddAccount ? "4" : "2");
            BuriedPointAgent.onEvent(EventEnum.DC_416, PageEnum.LOGIN_IN, hashMap);

        } else if (v.getId() == R.id.tv_visitor) {//游客入口
            // The visitor entry refreshes the account provider's preview and then calls
            // loginWithBackTo with no user and mode 0.
            ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).refreshPreview();
            LoginHelper.loginWithBackTo(null, false, 0);
        } else if (v.getId() == R.id.iv_close) {//关闭按钮
            getActivity().finish();
            // Finishes with a slide-out-to-bottom exit and no enter animation.
            getActivity().overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) {
        // AREA_CODE_EVENT carries a selected area code in message, including the leading "+".
        if (event.action == EventActionConfig.AREA_CODE_EVENT) {
            onAreaCodeSelectedAction(event.message);
        }
    }

    /**
     * The max length is set before the text is replaced so the new text is not cut to the old
     * limit: "+86" allows 13 characters and reapplies inputMobile formatting, while other codes
     * allow 50 and reduce the text with getInputMobile. The caret ends up at the end in both
     * cases.
     */
    private void onAreaCodeSelectedAction(String code) {
        areaCode = code;
        mAreaCodeText.setText(areaCode.replace("+", ""));
        if (TextUtils.equals("+86", areaCode)) {
            mMobile.setMaxLength(13);
            mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
            mMobile.getEditText().setSelection(mMobile.getText().length());


        } else {
            mMobile.setMaxLength(50);
            mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
            mMobile.getEditText().setSelection(mMobile.getText().length());
        }

    }

    /**
     * Opens the coupon-code binding screen and passes on the step code, its token, the mobile
     * number and the login type from the presenter.
     */
    @Override
    public void bindInvitationCode(String mobile, String stepCode, String stepCodeToken, int loginType) {
        Intent intent = new Intent(getActivity(), BindCouponCodeActivity.class);
        intent.putExtra("step_code", stepCode);
        intent.putExtra("step_code_token", stepCodeToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("EXTRA_KEY_LOGIN_TYPE", loginType);
        startActivity(intent);
    }

    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        // Password login passes mode 2 here, WeChat login passes 3 and the visitor entry 0, each
        // with the login result as the user.
        LoginHelper.loginWithBackTo(userInfoBean, false, 2);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userInfoBean) {
        // Same success toast as a normal login, but the user goes through
        // LoginHelper.loginWithMismatchLevel.
        LoginHelper.loginWithMismatchLevel(userInfoBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void bindMobile(WechatLoginSuccessResp resp) {

        // Type 2 starts phone binding for a WeChat account, carrying the union id, nickname,
        // avatar and step credentials from the response.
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
    public void getInviteCodeInfoSuccess(InviteInfo inviteInfo) {
        // Stored in the shared view model so other screens of the activity can show the invite
        // details.
        mLoginViewModule.setInviteInfo(inviteInfo);
    }

    @Override
    public String getInviteCodeFromIntent() {
        // Invite codes are read from the app link's "i" value only inside LoginActivity; any other
        // host gives null.
        if (getActivity() instanceof LoginActivity) {
            return getValueFromAppLink("i");
        }
        return null;
    }

    @Override
    public void showAlreadyRegisteredDialog(LoginSuccessResp data) {
        // Confirming closes the dialog and goes on through loginSuccess with the same response,
        // which loginSuccess accepts, so LoginSuccessResp is a UserInfoBean.
        new VTNDialog.Builder(getContext())
                .setTitle(R.string.module_user_reminder)
                .setContent(getString(R.string.module_user_registered, AppUtils.getAppName()))
                .setPositiveButton(R.string.module_user_dialog_risk_confirm, (dialog, which) -> {
                    dialog.cancel();
                    loginSuccess(data);
                }).show();
    }

    @Override
    public void pwdLoginNeedGeetest() {
        // Only arms the flag; the captcha is shown on the next login tap, not here.
        isNeedGeetest = true;

    }

    @Override
    public void showSwitchVerificationCodeLoginDialog(String accountTip) {
        // Hides the loading indicator before the dialog. Chinese-language sites get orientation 0
        // and a negative cancel button, other sites orientation 1 and a weak cancel button, and
        // the positive button switches to login type 1 like tv_switch_login_type.
        hideLoading();
        boolean isCn = DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage();
        VTNDialog.Builder builder = new VTNDialog.Builder(getContext())
                .setTitle(accountTip)
                .setOrientation(isCn ? 0 : 1)
                .setPositiveButton(R.string.module_user_code_login_2, (dialog, which) -> {
                    //切换验证码登录
                    ((LoginActivity) getActivity()).switchLoginType(1);

                });
        if (isCn) {
            builder.setNegativeButton(R.string.module_user_cancel, null);
        } else {
            builder.setWeakButton(R.string.module_user_cancel, null);

        }
        builder.show();
    }

    @Override
    public void authSuccess(String openId, String accessToken) {
        // Logs the event before handing the WeChat open id and access token to the presenter.
        BuriedPointAgent.onEvent(EventEnum.DC_257, PageEnum.LOGIN_IN);
        getPresenter().loginWeChat(openId, accessToken);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent() {
        // Clears the stored invite info first, so a new intent without an invite shows none; it is
        // fetched again only when the app link's "isShowInviteInfo" equals "1".
        mLoginViewModule.setInviteInfo(null);

        if (isShowInviteInfo()) {
            mPresenter.getInviteCodeInfo(getInviteCodeFromIntent());
        }
    }

    @Override
    public boolean isShowInviteInfo() {
        return "1".equals(getValueFromAppLink("isShowInviteInfo"));
    }

    /**
     * Returns null unless the host is LoginActivity, which isShowInviteInfo turns into false and
     * getInviteCodeFromIntent passes on as a null code.
     */
    private String getValueFromAppLink(String key) {
        if (getActivity() instanceof LoginActivity) {
            return ((LoginActivity) getActivity()).getValueFromAppLink(key);
        }
        return null;
    }


    @Override
    public void captchaRiskResult(VerificationResultInfo resultInfo) {
        // Cleared before anything else so the next tap logs in directly. The phone is checked
        // again because the text may have changed while the dialog was open, and the captcha
        // ticket and random string replace the empty arguments of a direct login.
        isNeedGeetest=false;
        if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
            return;
        }
        getPresenter().loginWithPassword(areaCode, mMobile.getText(), mPsd.getText(), resultInfo.getTicket(), resultInfo.getRandstr());

        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put("type", mIsAddAccount ? "4" : "2");
        BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.LOGIN_IN, hashMap);

    }
}
