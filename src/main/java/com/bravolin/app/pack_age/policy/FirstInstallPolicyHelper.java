/*
 * Keeps a first-install policy consent status in the "policy_status" preferences file and runs a
 * two-step consent dialog flow. isAgreePolicy treats products other than vtn as agreed, then
 * checks a separate splash flag, then the stored status. showFirstInstallPolicy opens the main
 * dialog. Declining opens showCancelPolicyDialog, and agreeing in either dialog stores
 * USER_AGREED_PENDING_SYNC before invoking the callback. Declining the second dialog opens a
 * basic-mode web page and re-shows the first dialog after 500 ms, so the flow repeats until the
 * user agrees or the page finishes.
 */
package com.bravolin.app.pack_age.policy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.elbevik.widget.dialog.VTNDialog;

public final class FirstInstallPolicyHelper {
    /**
     * The status is stored under this key as an enum constant name, so the stored value depends on
     * the constant names below.
     */
    private static final String KEY_IS_AGREE_POLICY = "first_agree";
    private static final String FILE_NAME = "policy_status";

    /**
     * Only USER_NOT_AGREED counts as not agreed. USER_AGREED_PENDING_SYNC is what the dialogs
     * write, and nothing here ever writes USER_AGREED_AND_SYNCED.
     */
    public enum FirstInstallPolicyStatus {
        USER_NOT_AGREED,//用户拒绝
        USER_AGREED_PENDING_SYNC,//用户同意，未上报
        USER_AGREED_AND_SYNCED//用户同意，且已上报
    }

    public interface InitSdkCallBack {
        void onAgreePolicyCallback();
    }

    public static boolean isAgreePolicy(){
        boolean isvtn = ACGAppProduct.current().isVtn();
        if (!isvtn){
            return true;
        }
        // Reads the literal key "KEY_IS_AGREE_POLICY" from the "splash_protocol" file, which is
        // separate from the constant and file used by getPolicyStatus.
        boolean isAgree = SPUtils.getInstance("splash_protocol").getBoolean("KEY_IS_AGREE_POLICY",false);
        if (isAgree){
            return true;
        }
        // A fresh install has no stored value, so the default USER_NOT_AGREED makes this return
        // false. Either agreed state returns true.
        return !FirstInstallPolicyStatus.USER_NOT_AGREED.name().equals(getPolicyStatus());
    }

    public static String getPolicyStatus() {
        String defAgree = FirstInstallPolicyStatus.USER_NOT_AGREED.name();
        return SPUtils.getInstance(FILE_NAME).getString(KEY_IS_AGREE_POLICY, defAgree);
    }

    /**
     * Calls status.name(), so passing null throws a NullPointerException.
     */
    public static void updatePolicyStatus(FirstInstallPolicyStatus status) {
        SPUtils.getInstance(FILE_NAME).put(KEY_IS_AGREE_POLICY, status.name());
    }

    public static void showFirstInstallPolicy(Context context, InitSdkCallBack callBack) {
        // Returns early when the page behind context has finished. This also ends the re-show loop
        // started from showCancelPolicyDialog.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        // The dialog is neither cancelable nor auto-cancelled, so only its two buttons close it.
        new VTNDialog.Builder(context)
                .setTitle(R.string.policy_dialog_title)
                .setCancelable(false)
                .setAutoCancel(false)
                .setOrientation(LinearLayout.VERTICAL)
                .setContent(generatePolicyStr())
                .setNegativeButton(R.string.not_agree, (dialog, which) -> {
                    dialog.cancel();
                    showCancelPolicyDialog(context, callBack);
                })
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // Has the same effect as updatePolicyStatus(USER_AGREED_PENDING_SYNC). The
                    // status is written before the callback runs, so isAgreePolicy already returns
                    // true inside the callback.
                    SPUtils.getInstance(FILE_NAME).put(KEY_IS_AGREE_POLICY, FirstInstallPolicyStatus.USER_AGREED_PENDING_SYNC.name());
                    dialog.cancel();
                    // Passing a null callback is allowed; agreement is then only persisted.
                    if (callBack != null) {
                        callBack.onAgreePolicyCallback();
                    }
                })
                .show();
    }

    /**
     * Builds the confirmation text and makes each of the three quoted document titles clickable.
     */
    private static SpannableString generateAgainConfirmPolicyStr(Context context) {
        String policyStr = "1）若您不同意《服务协议》、《隐私政策》和《第三方信息共享清单》我们将无法为您提供完整服务内容。\n\n" +
                "2）基础浏览模式下将影响您的使用体验，包括但不限于浏览活动、商品购买、会员服务等功能。\n\n" +
                "您还可以选择「基本模式」体验基础服务,以上服务需您授权网络、MAC地址和 Android ID,这是网络与设备通讯所必需的。";
        SpannableString spanString = new SpannableString(policyStr);
        String serviceAgreement = "服务协议";
        // indexOf returns the first match, and the title must stay in the text, because -1 would
        // make setSpan throw. For example, "服务协议" has 4 characters, so its span covers start to
        // start+4.
        int serviceAgreementStart = policyStr.indexOf(serviceAgreement);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, while
        // text inserted at its end does not.
        spanString.setSpan(getServerPolicyClickableSpan(), serviceAgreementStart, serviceAgreementStart + serviceAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String privacyPolicy = "隐私政策";
        int privacyPolicyStart = policyStr.indexOf(privacyPolicy);
        spanString.setSpan(getPrivatePolicyClickSpan(), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String sharingList = "第三方信息共享清单";
        int sharingListStart = policyStr.indexOf(sharingList);
        spanString.setSpan(getOtherPolicyClickSpan(), sharingListStart, sharingListStart + sharingList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Builds the first dialog's text with the same span logic as generateAgainConfirmPolicyStr, so
     * any title change must be kept in both strings.
     */
    private static SpannableString generatePolicyStr() {
        String policyStr = "亲爱的用户，为保障您的权益，请阅读并理解《服务协议》、《隐私政策》和《第三方信息共享清单》的条款内容，并留意粗体及下划线标识的部分，以了解您的义务和权利。\n\n" +
                "点击同意即表示您已充分阅读并接受以上协议的内容。阅读过程中，若对相关协议或其中条款有任何疑问，可咨询我们的平台客服。我们将严格按照协议内容执行，尽力为您提供更好的服务。\n\n" +
                "在进入首页后使用基础服务 ,以上服务需您授权网络、MAC地址和 Android ID,这是网络与设备通讯所必需的。";
        SpannableString spanString = new SpannableString(policyStr);
        String serviceAgreement = "服务协议";
        int serviceAgreementStart = policyStr.indexOf(serviceAgreement);
        spanString.setSpan(getServerPolicyClickableSpan(), serviceAgreementStart, serviceAgreementStart + serviceAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String privacyPolicy = "隐私政策";
        int privacyPolicyStart = policyStr.indexOf(privacyPolicy);
        spanString.setSpan(getPrivatePolicyClickSpan(), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String sharingList = "第三方信息共享清单";
        int sharingListStart = policyStr.indexOf(sharingList);
        spanString.setSpan(getOtherPolicyClickSpan(), sharingListStart, sharingListStart + sharingList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Each of the three span factories returns a new instance. A span must not be shared between
     * positions, because setSpan on an object already attached moves it.
     */
    private static ClickableSpan getOtherPolicyClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyProviderManager.getInstance().showOtherPolicyDetails();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calls super first so the link underline is kept, then overrides the link color
                // with black.
                ds.setColor(Color.BLACK);
            }
        };
    }


    private static ClickableSpan getPrivatePolicyClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the clicked view's context to the details call, unlike
                // showOtherPolicyDetails, which takes none.
                PolicyProviderManager.getInstance().showPrivatePolicyDetails(widget.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        };
    }

    private static ClickableSpan getServerPolicyClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyProviderManager.getInstance().showServerPolicyDetails(widget.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
            }
        };
    }


    /**
     * Second-chance dialog shown after the first one is declined. Its agree button behaves exactly
     * like the first dialog's.
     */
    private static void showCancelPolicyDialog(Context context, InitSdkCallBack callBack) {
        SpannableString policyStr = generateAgainConfirmPolicyStr(context);
        new VTNDialog.Builder(context)
                .setTitle(R.string.no_agree_policy_title)
                .setCancelable(false)
                .setAutoCancel(false)
                .setOrientation(LinearLayout.VERTICAL)
                .setContent(policyStr)
                .setNegativeButton("不同意，进入基本模式", (dialog, which) -> {
                    // Opens the basic-mode web page through the "/web/baseWeb" route, passing the
                    // page address as the "url" extra.
                    ARouter.getInstance().build("/web/baseWeb").withString("url", "https://wap.shop.example/intl/home/fake").navigation();
                    dialog.cancel();
                    // show the policy dialog again once the basic mode page is open
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms later on the UI thread, re-opening the first consent
                            // dialog on top of the basic-mode page.
                            showFirstInstallPolicy(context, callBack);
                        }
                    }, 500);

                })
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // Same write as the first dialog's agree button, so either path leaves the
                    // status at USER_AGREED_PENDING_SYNC.
                    SPUtils.getInstance(FILE_NAME).put(KEY_IS_AGREE_POLICY, FirstInstallPolicyStatus.USER_AGREED_PENDING_SYNC.name());
                    dialog.cancel();
                    if (callBack != null) {
                        callBack.onAgreePolicyCallback();
                    }
                })
                .show();
    }
}
