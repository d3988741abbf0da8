/*
 * Runs a login with no input from the user, using either a WeChat app id and code or a quick-login
 * token read from the launch intent. The presenter is built in initPresenter, and initData starts
 * the chosen call on it. The presenter answers through the QuickLoginViewI callbacks below. Most
 * of those callbacks close this screen, either alone or after opening a follow-up screen such as
 * phone binding, coupon binding or the full login page.
 */
package com.dalverix.login.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.WechatLoginSuccessResp;
import com.dalverix.login.mvp.p.LoginFragmentPresenter;
import com.dalverix.login.mvp.v.QuickLoginViewI;
import com.dalverix.login.utils.LoginHelper;

public class QuickLoginActivity extends BaseBuriedPointActivity<LoginFragmentPresenter<QuickLoginViewI>>
        implements QuickLoginViewI {
    /**
     * Login type values stored under EXTRA_KEY_TYPE. initData sends 2 down the WeChat path and any
     * other value down the quick-login path.
     */
    public static final int LOGIN_TYPE_QUICK = 1;
    public static final int LOGIN_TYPE_WEI_XIN = 2;
    private static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";
    private static final String EXTRA_KEY_SY_TOKEN = "EXTRA_KEY_SY_TOKEN";
    private static final String EXTRA_KEY_APP_ID = "EXTRA_KEY_APP_ID";
    private static final String EXTRA_KEY_WX_CODE = "EXTRA_KEY_WX_CODE";
    private int mExtraLoginType = LOGIN_TYPE_WEI_XIN;

    /**
     * Starts the WeChat variant with the app id and WeChat code that initData passes to
     * loginWeChat. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as an Application start
     * it.
     */
    public static void launch(Context context, int extraLoginType, String appId, String weCode) {
        Intent intent = new Intent(context, QuickLoginActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, extraLoginType);
        intent.putExtra(EXTRA_KEY_APP_ID, appId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_WX_CODE, weCode);
        context.startActivity(intent);
    }

    /**
     * Starts the token variant. Only the token extra is set, which initData reads when the type is
     * not 2.
     */
    public static void launch(Context context, int extraLoginType, String syToken) {
        Intent intent = new Intent(context, QuickLoginActivity.class);
        intent.putExtra(EXTRA_KEY_SY_TOKEN, syToken);
        intent.putExtra(EXTRA_KEY_TYPE, extraLoginType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing type extra defaults to 2, which equals LOGIN_TYPE_WEI_XIN. For example, a
        // value of 1 or 0 goes to quickLogin, and no value goes to loginWeChat.
        mExtraLoginType = intent.getIntExtra(EXTRA_KEY_TYPE, 2);
        if (mExtraLoginType == LOGIN_TYPE_WEI_XIN) {
            mPresenter.loginWeChat(intent.getStringExtra(EXTRA_KEY_APP_ID), intent.getStringExtra(EXTRA_KEY_WX_CODE));
        } else {
            mPresenter.quickLogin(intent.getStringExtra(EXTRA_KEY_SY_TOKEN));
        }

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_quick_login_layout;
    }

    @Override
    public LoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter(this);
    }

    /**
     * Hands the verification data on to the coupon-binding screen and flags it as coming from
     * quick login. Then this screen finishes so that it is not left behind it.
     */
    @Override
    public void bindInvitationCode(String phone, String verification, String userInstructionToken,
                                   int phoneType) {
        Intent intent = new Intent(this, BindCouponCodeActivity.class);
        intent.putExtra("step_code", verification);
        intent.putExtra("step_code_token", userInstructionToken);
        intent.putExtra("EXTRA_KEY_LOGIN_TYPE", phoneType);
        intent.putExtra("EXTRA_KEY_IS_FROM_QUICK_LOGIN", true);
        intent.putExtra("mobile", phone);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginSuccess(UserInfoBean respEntity) {
        // Hands the user info to LoginHelper before toasting and closing, so the login is recorded
        // before this screen goes away.
        LoginHelper.loginWithBackTo(respEntity, false, 1);
        showToast(getResources().getString(R.string.module_user_login_success));
        finish();
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean respEntity) {
        LoginHelper.loginWithMismatchLevel(respEntity);
        showToast(getResources().getString(R.string.module_user_login_success));
        finish();
    }

    @Override
    public void showAlreadyRegisteredDialog(LoginSuccessResp respEntity) {}

    /**
     * The WeChat account still needs a phone number. The WeChat profile fields and the step code
     * and token pair are passed on to BindPhoneNumberActivity with type 2.
     */
    @Override
    public void bindMobile(WechatLoginSuccessResp loginSuccessResp) {
        Intent intent = new Intent(this, BindPhoneNumberActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("wx_unionId", loginSuccessResp.unionId);
        intent.putExtra("wx_nickname", loginSuccessResp.nickname);
        intent.putExtra("WX_HEAD_IMAGE", loginSuccessResp.headimg);
        intent.putExtra("step_code", loginSuccessResp.stepCode);
        intent.putExtra("step_code_token", loginSuccessResp.stepCodeToken);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginWidthWeChatSuccess(UserInfoBean respEntity) {
        // Passes 3 to loginWithBackTo where quick-login success passes 1, and does not call finish
        // here.
        LoginHelper.loginWithBackTo(respEntity, false, 3);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWidthWeChatFailed() {
        finish();
    }

    @Override
    public void quickLoginFailed() {
        finish();
    }

    @Override
    public void getMobileRiskSuccess(BaseRespEntity respEntity) {}

    @Override
    public void getMobileRiskFailed(BaseRespEntity respEntity) {}

    /**
     * This screen never shows invite info and supplies no invite code, as the null return below
     * also shows.
     */
    @Override
    public boolean isShowInviteInfo() {
        return false;
    }

    @Override
    public String getInviteCodeFromIntent() {
        return null;
    }

    @Override
    public void getInviteCodeInfoSuccess(InviteInfo inviteInfo) {}


    /**
     * Falls back to the full LoginActivity with type 1 and closes this screen.
     */
    @Override
    public void jumpToSelfLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations apply to every finish call in this class, so each
        // callback that closes the screen does so without a transition.
        overridePendingTransition(0, 0);
    }
}
