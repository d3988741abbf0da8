/*
 * Decides whether the policy consent dialog must be shown and drives the consent flow through two
 * chained dialogs. showPolicy compares the versions stored in the splash_protocol preferences with
 * the current versions held by PolicyProviderHelper. Unless nothing is stored or both match, it
 * shows a dialog whose text carries three clickable policy links. Declining opens a second dialog;
 * declining again routes to a base web page and re-runs showPolicy after 500 ms, so the flow
 * repeats until the user agrees or the page finishes. Agreeing in either dialog stores the
 * versions and the agree flag, writes two further preference values, then calls the caller's
 * InitSdkCallBack if one was given.
 */
package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.policy.PolicyProviderHelper;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dc.cache.SPFactory;
import com.elbevik.widget.dialog.VTNDialog;

/**
 * 政策信息管理
 *
 */
public final class PolicyHelper {

    /**
     * 文件名
     */
    private static final String FILE_NAME = "splash_protocol";
    /**
     * Keys in the splash_protocol preferences; the two version keys hold the last agreed versions
     * and are compared with PolicyProviderHelper's values in showPolicy.
     */
    private static final String KEY_PRIVACY_POLICY_VERSION = "privacy_policy_version";
    private static final String KEY_SERVICE_POLICY_VERSION = "service_policy_version";
    private static final String KEY_IS_AGREE_POLICY = "KEY_IS_AGREE_POLICY";

    /**
     * Only VTN tenants read the stored agree flag, which defaults to false when never saved; every
     * other tenant counts as having agreed, so showPolicy goes straight to the version comparison
     * for them.
     */
    public static boolean isAgreePolicy() {
        if (TenantAndChannelUtils.isVtnTenant()) {
            return SPUtils.getInstance(FILE_NAME).getBoolean(KEY_IS_AGREE_POLICY, false);
        } else {
            return true;
        }
    }

    /**
     * 保存政策版本
     *
     * @param privacyPolicyVersion 隐私政策，用户协议等政策
     * @param servicePolicyVersion 服务协议等
     */
    private static void savePolicyVersion(String privacyPolicyVersion, String servicePolicyVersion) {
        // Empty versions are skipped, so a blank current version never erases the last stored one;
        // the agree flag below is set even when neither version was written.
        if (!TextUtils.isEmpty(privacyPolicyVersion)) {
            SPUtils.getInstance(FILE_NAME).put(KEY_PRIVACY_POLICY_VERSION, privacyPolicyVersion);
        }

        if (!TextUtils.isEmpty(servicePolicyVersion)) {
            SPUtils.getInstance(FILE_NAME).put(KEY_SERVICE_POLICY_VERSION, servicePolicyVersion);
        }

        SPUtils.getInstance(FILE_NAME).put(KEY_IS_AGREE_POLICY, true);
    }

    //展示政策页面
    public static void showPolicy(Context context, InitSdkCallBack initSdkCallBack) {
        // Stops when the page behind context is finished, which is also the only way the delayed
        // re-show loop from the second dialog ends without consent.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }

        if (isAgreePolicy()) {
            String localPrivacyVersion = SPUtils.getInstance(FILE_NAME).getString(KEY_PRIVACY_POLICY_VERSION);
            String localServicePolicyVersion = SPUtils.getInstance(FILE_NAME).getString(KEY_SERVICE_POLICY_VERSION);

            // No dialog when nothing was ever stored, or when both current versions are non-empty
            // and each equals its stored value. Example: stored 3 and 5 with current 3 and 5
            // returns; current 4 and 5 falls through and shows the dialog again.
            if ((TextUtils.isEmpty(localPrivacyVersion) && TextUtils.isEmpty(localServicePolicyVersion))
                    || (!TextUtils.isEmpty(PolicyProviderHelper.privacyPolicyVersion) && !TextUtils.isEmpty(PolicyProviderHelper.servicePolicyVersion) && PolicyProviderHelper.privacyPolicyVersion.equals(localPrivacyVersion) && PolicyProviderHelper.servicePolicyVersion.equals(localServicePolicyVersion))) {
                return;
            }

        }


        // Cancelable and auto-cancel are both off, so the two buttons below decide what happens
        // next.
        new VTNDialog.Builder(context)
                .setTitle(R.string.policy_dialog_title)
                .setCancelable(false)
                .setAutoCancel(false)
                .setOrientation(LinearLayout.VERTICAL)
                .setContent(generatePolicyStr())
                .setNegativeButton(R.string.not_agree, (dialog, which) -> {
                    // Declining closes this dialog, then opens the second-confirmation dialog with
                    // the same context and callback.
                    dialog.cancel();
                    //再展示二次提示政策
                    showCancelPolicyDialog(context, initSdkCallBack);
                })
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // Agreement is saved before the callback runs, so a later showPolicy with
                    // unchanged versions returns early. The next two writes store fixed strings
                    // under protocol_status and is_first_login in two separate SPFactory stores.
                    savePolicyVersion(PolicyProviderHelper.privacyPolicyVersion, PolicyProviderHelper.servicePolicyVersion);
                    SPFactory.createOtherSP().saveValue("protocol_status", "0");
                    SPFactory.createDataSP().saveValue("is_first_login", "1");
                    dialog.cancel();

                    // The callback is optional; without it, agreeing only records the consent.
                    if (initSdkCallBack == null) {
                        return;
                    }
                    //初始化业务相关配置
                    initSdkCallBack.onAgreePolicyCallback();
                })
                .show();

    }

    /**
     * Builds the second dialog's text and links the first occurrence of each policy name to its
     * details. Each name must appear in the text, because indexOf returns -1 when it is absent,
     * which would give setSpan a negative start.
     */
    private static SpannableString generateAgainConfirmPolicyStr(Context context) {
        String confirmPolice = "1）若您不同意《服务协议》、《隐私政策》和《第三方信息共享清单》我们将无法为您提供完整服务内容。\n" +
                "\n" +
                "2）基础浏览模式下将影响您的使用体验，包括但不限于浏览活动、商品购买、会员服务等功能。\n" +
                "\n" +
                "您还可以选择「基本模式」体验基础服务,以上服务需您授权网络、MAC地址和 Android ID,这是网络与设备通讯所必需的。";

        SpannableString spannableString = new SpannableString(confirmPolice);

        String server = "服务协议";
        int serverIndex = confirmPolice.indexOf(server);
        spannableString.setSpan(getServerPolicyClickableSpan(), serverIndex, serverIndex + server.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String privacy = "隐私政策";
        int privateIndex = confirmPolice.indexOf(privacy);
        spannableString.setSpan(getPrivatePolicyClickSpan(), privateIndex, privateIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String shareList = "第三方信息共享清单";
        int otherIndex = confirmPolice.indexOf(shareList);
        spannableString.setSpan(getOtherPolicyClickSpan(), otherIndex, otherIndex + shareList.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Same linking as generateAgainConfirmPolicyStr, applied to the first dialog's text; each span
     * covers just the name, without the surrounding 《》 marks.
     */
    private static SpannableString generatePolicyStr() {
        String tips = "亲爱的用户，为保障您的权益，请阅读并理解《服务协议》、《隐私政策》和《第三方信息共享清单》的条款内容，并留意粗体及下划线标识的部分，以了解您的义务和权利。\n" +
                "\n" +
                "点击同意即表示您已充分阅读并接受以上协议的内容。阅读过程中，若对相关协议或其中条款有任何疑问，可咨询我们的平台客服。我们将严格按照协议内容执行，尽力为您提供更好的服务。\n" +
                "\n" +
                "在进入首页后使用基础服务 ,以上服务需您授权网络、MAC地址和 Android ID,这是网络与设备通讯所必需的。";

        SpannableString spannableString = new SpannableString(tips);

        String server = "服务协议";
        int serverIndex = tips.indexOf(server);
        spannableString.setSpan(getServerPolicyClickableSpan(), serverIndex, serverIndex + server.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String privacy = "隐私政策";
        int privateIndex = tips.indexOf(privacy);
        spannableString.setSpan(getPrivatePolicyClickSpan(), privateIndex, privateIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String shareList = "第三方信息共享清单";
        int otherIndex = tips.indexOf(shareList);
        spannableString.setSpan(getOtherPolicyClickSpan(), otherIndex, otherIndex + shareList.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 第三方信息共享清单 点击事件
     */
    private static ClickableSpan getOtherPolicyClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Unlike the other two links, this one passes no Context to the manager.
                PolicyProviderManager.getInstance().showOtherPolicyDetails();
            }

            // Calling super applies the standard link styling, including the underline; the color
            // is then overridden to black.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        };
    }

    /**
     * 隐私政策
     */
    private static ClickableSpan getPrivatePolicyClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PolicyProviderManager.getInstance().showPrivatePolicyDetails(widget.getContext());
            }

            // Same styling as the other links: the default link look from super, with the color
            // forced to black.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        };
    }

    /**
     * 服务协议
     */
    private static ClickableSpan getServerPolicyClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PolicyProviderManager.getInstance().showServerPolicyDetails(view.getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        };
    }


    /**
     * Called from either dialog's agree button, after the agreement has been saved and the dialog
     * cancelled.
     */
    public interface InitSdkCallBack {
        void onAgreePolicyCallback();
    }

    private static void showCancelPolicyDialog(Context context, InitSdkCallBack initSdkCallBack) {
        SpannableString spannableString = generateAgainConfirmPolicyStr(context);
        new VTNDialog.Builder(context)
                .setTitle(R.string.no_agree_policy_title)
                .setCancelable(false)
                .setAutoCancel(false)
                .setOrientation(LinearLayout.VERTICAL)
                .setContent(spannableString)
                .setNegativeButton("不同意，进入基本模式", (dialog, which) -> {
                    // Declining a second time opens the base web page through ARouter before this
                    // dialog closes.
                    ARouter.getInstance().build("/web/baseWeb")
                            .withString("url", "https://wap.example/intl/home/fake")
                            .navigation();
                    dialog.cancel();
                    // After 500 ms, showPolicy runs again with the same context and callback. No
                    // agreement was saved, so a VTN tenant who has not agreed sees the first
                    // dialog once more; the loop continues until the user agrees or the page
                    // finishes.
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPolicy(context, initSdkCallBack);
                        }
                    },500);
                })
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // Same consent writes, cancel and optional callback as the first dialog's
                    // agree button, so either path leaves identical stored state.
                    savePolicyVersion(PolicyProviderHelper.privacyPolicyVersion, PolicyProviderHelper.servicePolicyVersion);
                    SPFactory.createOtherSP().saveValue("protocol_status", "0");
                    SPFactory.createDataSP().saveValue("is_first_login", "1");
                    dialog.cancel();

                    if (initSdkCallBack == null) {
                        return;
                    }
                    //初始化业务相关配置
                    initSdkCallBack.onAgreePolicyCallback();
                })
                .show();
    }
}
