/*
 * Hosts a three-step email change made of fragments: ConfirmEmailFragment shows the current
 * address, VerifyOldEmailFragment is added when the user confirms, and BindNewEmailFragment is
 * added once a step code and token arrive. The activity holds the state these fragments share —
 * old email, step code, token and user id — and saves and restores it across recreation. It checks
 * that the same user is still signed in both on restore and when the change completes, and then
 * stores the new session.
 */
package com.dalverix.login.email;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.login.R;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.mvp.p.ChangeEmailPresenter;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dc.cache.SPFactory;

import java.util.Locale;

public class ChangeEmailActivity extends BaseBuriedPointLinkActivity<ChangeEmailPresenter> {

    private static final int MAX_EMAIL_LENGTH = 254;
    /**
     * Bundle keys for the flow state written in onSaveInstanceState and read back in initData.
     */
    private static final String STATE_OLD_EMAIL = "state_old_email";
    private static final String STATE_STEP_CODE = "state_step_code";
    private static final String STATE_STEP_CODE_TOKEN = "state_step_code_token";
    private static final String STATE_USER_ID = "state_user_id";

    /**
     * Start empty; the step code and token stay empty until showBindNewEmailPage receives them.
     */
    private String oldEmail = "";
    private String stepCode = "";
    private String stepCodeToken = "";
    /**
     * Id of the user who started the flow; completeChangeEmail rejects a response if the signed-in
     * user no longer matches it.
     */
    private int currentUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.page_root), false, true);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
        // The flow runs only when ACGAppProduct.current().isEimele() holds and a current user
        // exists; otherwise the page closes at once.
        if (!ACGAppProduct.current().isEimele() || userInfoBean == null) {
            showToast(getString(R.string.module_user_email_change_account_invalid));
            finish();
            return;
        }
        // The stored mobile field is used as the account email. It must still be a valid address
        // of at most 254 characters after trimming and lower-casing.
        String currentEmail = normalizeEmail(userInfoBean.getMobile());
        if (currentEmail.length() > MAX_EMAIL_LENGTH || !Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches()) {
            showToast(getString(R.string.module_user_email_change_account_invalid));
            finish();
            return;
        }

        // On recreation the saved state is used only if the saved user id and old email still
        // match the signed-in account, so a restore after an account switch ends the flow.
        if (savedInstanceState != null) {
            oldEmail = savedInstanceState.getString(STATE_OLD_EMAIL, "");
            stepCode = savedInstanceState.getString(STATE_STEP_CODE, "");
            stepCodeToken = savedInstanceState.getString(STATE_STEP_CODE_TOKEN, "");
            currentUserId = savedInstanceState.getInt(STATE_USER_ID);
            if (currentUserId != userInfoBean.getIdCode() || !TextUtils.equals(oldEmail, currentEmail)) {
                showToast(getString(R.string.module_user_email_change_account_invalid));
                finish();
                return;
            }
            // The fragment manager normally restores whichever step was showing; the confirm step
            // is added only if the container came back empty.
            if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
                addFragment(R.id.frame_container, ConfirmEmailFragment.newInstance());
            }
            return;
        }
        // On a fresh start the current account is recorded as the flow's starting point, and the
        // flow begins at the confirm step.
        oldEmail = currentEmail;
        currentUserId = userInfoBean.getIdCode();
        addFragment(R.id.frame_container, ConfirmEmailFragment.newInstance());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The four fields are written before super, so the flow state is saved together with the
        // restored fragments.
        outState.putString(STATE_OLD_EMAIL, oldEmail);
        outState.putString(STATE_STEP_CODE, stepCode);
        outState.putString(STATE_STEP_CODE_TOKEN, stepCodeToken);
        outState.putInt(STATE_USER_ID, currentUserId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_container;
    }

    @Override
    public ChangeEmailPresenter initPresenter() {
        return new ChangeEmailPresenter(this);
    }

    public String getOldEmail() {
        return oldEmail;
    }

    public String getStepCode() {
        return stepCode;
    }

    public String getStepCodeToken() {
        return stepCodeToken;
    }

    public void showVerifyOldEmailPage() {
        addFragment(R.id.frame_container, VerifyOldEmailFragment.newInstance());
    }

    public void showBindNewEmailPage(StepEntity stepEntity) {
        // Both the step code and the token are required; a missing entity or an empty value ends
        // the flow with a toast.
        if (stepEntity == null || TextUtils.isEmpty(stepEntity.stepCode) || TextUtils.isEmpty(stepEntity.stepCodeToken)) {
            showToast(getString(R.string.module_user_email_change_flow_invalid));
            finish();
            return;
        }
        // The values are stored before the fragment is added because BindNewEmailFragment.initData
        // reads them from this activity.
        stepCode = stepEntity.stepCode;
        stepCodeToken = stepEntity.stepCodeToken;
        addFragment(R.id.frame_container, BindNewEmailFragment.newInstance());
    }

    public void completeChangeEmail(LoginSuccessResp loginSuccess) {
        UserInfoBean currentUser = SPFactory.createUserSP().getCurrentUser();
        // The response is accepted only if the signed-in user is still the one who started the
        // flow, the response carries the same id, and both tokens are present.
        if (loginSuccess == null || currentUser == null || currentUser.getIdCode() != currentUserId
                || loginSuccess.getIdCode() != currentUser.getIdCode()
                || TextUtils.isEmpty(loginSuccess.getAccessToken())
                || TextUtils.isEmpty(loginSuccess.getRefreshToken())) {
            showToast(getString(R.string.module_user_email_change_response_invalid));
            finish();
            return;
        }
        // The HTTP cache table and the in-memory cache are cleared before the new login data is
        // stored as the current user.
        HttpCacheDaoManager.getInstance().deleteTable();
        CacheDataManager.getInstance().removeAll();
        SPFactory.createUserSP().setCurrentUser(loginSuccess);
        // The new address is saved under input_mobile alongside the updated user record.
        SPFactory.createDataSP().saveValue("input_mobile", loginSuccess.getMobile());
        IAccountProvider accountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        // Finishing the flow is left to the IAccountProvider found through the router; this method
        // does not close the activity itself.
        accountProvider.changeEmail();
    }

    private String normalizeEmail(String value) {
        if (value == null) {
            return "";
        }
        // Uses the same trim and Locale.ROOT lower-casing as BindNewEmailFragment, so the old and
        // new addresses are compared in the same form.
        return value.trim().toLowerCase(Locale.ROOT);
    }
}
