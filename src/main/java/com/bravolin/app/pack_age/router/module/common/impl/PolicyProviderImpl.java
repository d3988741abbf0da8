/*
 * Implements IPolicyProvider by delegating the policy dialogs and detail pages to
 * UpgradePolicyHelper. init must be called first: it stores the context that noAgreePolicyContent,
 * the three URL getters and showOtherPolicyDetails use. The other methods take a context per call
 * and return early when it is null.
 */
package com.bravolin.app.pack_age.router.module.common.impl;

import android.content.Context;
import android.text.style.ClickableSpan;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.policy.UpgradePolicyHelper;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.dalverix.router.provider.module.login.outin.IPolicyProvider;

/**
 * 用户隐私政策
 */
public class PolicyProviderImpl implements IPolicyProvider {
    private static final String TAG = "PolicyProviderImpl";
    /**
     * Set only by init; used by every method that takes no context argument.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public String noAgreePolicyContent() {
        // Before init this returns an empty string instead of the message.
        if (null == mContext) {
            return "";
        }
        return UpgradePolicyHelper.getNoAgreePolicyContent(mContext);
    }

    @Override
    public void showServerPolicy(Context context, ClickableSpan privacyCall, ClickableSpan serverCall, ButtonCallBack buttonCallBacks) {
        if (null == context) {
            return;
        }
        UpgradePolicyHelper.showServerPolicy(context, privacyCall, serverCall, buttonCallBacks);
    }

    @Override
    public void showCancelPolicyDialog(Context ctx, CharSequence content, final PositionClickCallBack buttonCallBack) {
        if (null == ctx) {
            return;
        }
        UpgradePolicyHelper.showCancelPolicyDialog(ctx, content, buttonCallBack);

    }

    @Override
    public void showPrivatePolicyDetails(Context context) {
        if (null == context) {
            return;
        }
        UpgradePolicyHelper.showPrivatePolicyDetails(context);
    }

    @Override
    public void showMemberPolicyDetails(Context context) {
        if (null == context) {
            return;
        }
        UpgradePolicyHelper.showMemberPolicyDetails(context);
    }

    @Override
    public void showServerPolicyDetails(Context context) {
        if (null == context) {
            return;
        }
        UpgradePolicyHelper.showServerPolicyDetails(context);
    }

    @Override
    public String getPrivatePolicyUrl() {
        // Each URL getter returns the same host-resolved address that the matching show…Details
        // method puts in its url extra, without opening any page.
        return HostConfigManager.getInstance().getH5HostByRouter(mContext.getString(R.string.private_policy_url));
    }

    @Override
    public String getServerPolicyUrl() {
        return HostConfigManager.getInstance().getH5HostByRouter(mContext.getString(R.string.server_policy_url));
    }

    @Override
    public String getMemberPolicyUrl() {
        return HostConfigManager.getInstance().getH5HostByRouter(mContext.getString(R.string.member_policy_url));
    }

    @Override
    public void showOtherPolicyDetails() {
        // Passes the stored context; UpgradePolicyHelper adds FLAG_ACTIVITY_NEW_TASK, so the page
        // can start even if init received an application context.
        UpgradePolicyHelper.showOtherPolicyDetails(mContext);
    }

}
