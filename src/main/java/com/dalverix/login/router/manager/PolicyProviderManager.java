/*
 * Forwards login-page policy requests (the agreement text, the policy dialogs and the detail
 * pages) to an IPolicyProvider implementation that the router looks up when the instance is built.
 * getInstance lazily creates one shared instance with double-checked locking. Each public method
 * then passes its arguments straight through to that provider, so callers never deal with the
 * router themselves.
 */
package com.dalverix.login.router.manager;

import android.content.Context;
import android.text.style.ClickableSpan;

import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.dalverix.router.provider.module.login.outin.IPolicyProvider;

/**
 * 协议提供者管理类
 */
public final class PolicyProviderManager {
    private static final String TAG = "PolicyProviderManager";
    private IPolicyProvider mProvider;

    /**
     * Looks up the provider through ProviderRouterHelper. The constructor is public, so callers
     * can also build extra instances, and each one does its own lookup apart from the shared one.
     */
    public PolicyProviderManager() {
        if (mProvider == null) {
            mProvider = ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class);
        }
    }

    /**
     * This field is volatile so that a thread reading it outside the lock sees a fully built
     * instance, which the unlocked first check in getInstance relies on.
     */
    private static volatile PolicyProviderManager sInstance;

    public static PolicyProviderManager getInstance() {
        if (sInstance == null) {
            synchronized (PolicyProviderManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (sInstance == null) {
                    sInstance = new PolicyProviderManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 该功能主要应用在一键登录页面，该页面为三方的SDK提供，所以没办法在对方的layout中拿到控制协议文案的UI. 因此需要由协议提供者，提供返回的文案.
     */
    public String noAgreePolicyContent() {
        // Neither this method nor the ones below check mProvider, so every call depends on the
        // router lookup having found an implementation.
        return mProvider.noAgreePolicyContent();
    }


    public void showServerPolicy(Context context, ClickableSpan privacySpan, ClickableSpan userAgreementSpan, ButtonCallBack buttonCallBack) {
        // The two spans and the callback are passed through unchanged. How they are shown, and
        // when the callback fires, is up to the provider.
        mProvider.showServerPolicy(context, privacySpan, userAgreementSpan, buttonCallBack);
    }


    public void showCancelPolicyDialog(Context context, CharSequence desc, PositionClickCallBack positionClickCallBack) {
        mProvider.showCancelPolicyDialog(context, desc, positionClickCallBack);
    }


    /**
     * 显示隐私协议详情
     */
    public void showPrivatePolicyDetails(Context context) {
        mProvider.showPrivatePolicyDetails(context);
    }


    /**
     * 显示会员协议详情
     */
    public void showMemberPolicyDetails(Context context) {
        mProvider.showMemberPolicyDetails(context);
    }

    /**
     * 显示服务条款协议
     */
    public void showServerPolicyDetails(Context context) {
        mProvider.showServerPolicyDetails(context);
    }

    /**
     * 显示其他协议
     */
    public void showOtherPolicyDetails() {
        mProvider.showOtherPolicyDetails();
    }
}
