/*
 * Builds and shows the app's policy dialogs and opens the policy web pages. Dialog text is a
 * formatted string resource turned into a SpannableString, and setClickSpan links the server and
 * privacy keywords inside it to ClickableSpans, which start BaseVtnWebActivity with a URL resolved
 * by HostConfigManager. showUpdatePolicy chains two dialogs: refusing the first builds a second
 * quit-or-agree dialog from the policy type stored in the shared static policyType field. Every
 * dialog is built with setCancelable(false) and offers a weak refuse button and a positive agree
 * button.
 */
package com.bravolin.app.pack_age.policy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseVtnWebActivity;
import com.bravolin.app.pack_age.entity.splash.PolicyUpgradeVersionBean;
import com.bravolin.app.pack_age.listener.OnPolicyCallBackListener;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.elbevik.widget.dialog.VTNAgreementDialog;
import com.elbevik.widget.dialog.VTNDialog;

public final class UpgradePolicyHelper {
    private static Gson gson = new Gson();

    /**
     * Returns the articleId query parameter of the server policy URL resource, or null when that
     * URL has no such parameter, as Uri.getQueryParameter does for a missing key.
     */
    public static String getServerPolicyArticleId() {
        Uri uri = Uri.parse(StringUtils.getString(R.string.server_policy_url));
        return uri.getQueryParameter("articleId");
    }

    /**
     * Same lookup as getServerPolicyArticleId, applied to the private policy URL resource.
     */
    public static String getPrivatePolicyArticleId() {
        Uri uri = Uri.parse(StringUtils.getString(R.string.private_policy_url));
        return uri.getQueryParameter("articleId");
    }

    /**
     * 展示服务协议和隐私协议
     *
     * @param ctx             上下文环境
     * @param privacyCall     点击隐私政策字符的回调
     * @param serverCall      点击服务政策字符的回调
     * @param buttonCallBacks 用户同意或者不同意的回调 {@link ButtonCallBack#onNegativeBtnClick()} 点击了不同意
     *                        {@link ButtonCallBack#onPositionBtnClick()}  点击了同意
     */
    public static void showServerPolicy(Context ctx, ClickableSpan privacyCall, ClickableSpan serverCall, ButtonCallBack buttonCallBacks) {
        // A null context shows nothing and calls no callback.
        if (ctx == null) {
            return;
        }
        // policy_content takes two arguments, filled in order with the server and privacy link
        // texts; those same two resources are then searched for in the result to place the spans.
        String string_block = String.format(ctx.getString(R.string.policy_content), ctx.getString(R.string.update_policy_server_text), ctx.getString(R.string.update_policy_privacy_text));
        SpannableString spannableString = new SpannableString(string_block);
        // Each call links only the first occurrence of its keyword; a keyword the formatted text
        // doesn't contain is left unlinked, and the caller's span objects are used as given.
        setClickSpan(string_block, spannableString, serverCall, R.string.update_policy_server_text);
        setClickSpan(string_block, spannableString, privacyCall, R.string.update_policy_privacy_text);

        VTNAgreementDialog.Builder builder = (VTNAgreementDialog.Builder) new VTNAgreementDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.policy_dialog_title))
                .setContent(spannableString)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        // Refusing only reports onNegativeBtnClick; this method opens no follow-up dialog itself,
        // so the caller decides what happens next.
        builder.setWeakButton(ctx.getString(R.string.not_agree), (dialog, which) -> {
            if (buttonCallBacks != null) {
                buttonCallBacks.onNegativeBtnClick();//不同意协议
            }
        });
        builder.setButton(DialogInterface.BUTTON_POSITIVE,
                ctx.getString(R.string.agree), (dialog, which) -> {
                    if (buttonCallBacks != null) {
                        buttonCallBacks.onPositionBtnClick();//同意协议
                    }
                });

        builder.show();
    }

    //拒绝政策
    public static void showCancelPolicyDialog(Context ctx, CharSequence content, final PositionClickCallBack buttonCallBacks) {
        if (ctx == null) {
            return;
        }
        VTNDialog.Builder builder = new VTNDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.no_agree_policy_title))
                .setContent(content)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);

        // Refusing here doesn't reach the callback: it calls popAll on the UIStackHelper
        // singleton, while agreeing calls the callback's onClick.
        builder.setWeakButton(ctx.getString(R.string.no_agree_and_quit), (dialog, which) -> UIStackHelper.getInstance().popAll());
        builder.setButton(DialogInterface.BUTTON_POSITIVE,
                ctx.getString(R.string.agree), (dialog, which) -> {
            if (buttonCallBacks != null) {
                buttonCallBacks.onClick();//同意协议
            }
        });

        builder.show();

    }

    public static String getNoAgreePolicyContent(Context ctx) {
        if (ctx == null) {
            return "";
        }
        // Returns the no-agree message resource; a null context gives an empty string instead.
        return ctx.getString(R.string.no_agree_policy_content);
    }

    //查看隐私政策
    public static void showPrivatePolicyDetails(Context context) {

        // Of the detail pages, only the privacy page sets IS_SHOW_RIGHT_MENU to true; in each, the
        // URL resource goes through getH5HostByRouter before being put in the url extra.
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(context.getString(R.string.private_policy_url)));
        intent.putExtra("IS_SHOW_RIGHT_MENU", true);
        context.startActivity(intent);

    }

    //查看会员条例
    public static void showMemberPolicyDetails(Context context) {

        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(context.getString(R.string.member_policy_url)));
        context.startActivity(intent);

    }

    //查看服务条款
    public static void showServerPolicyDetails(Context context) {
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(context.getString(R.string.server_policy_url)));
        context.startActivity(intent);
    }

    //其它政策内容
    public static void showOtherPolicyDetails(Context context) {
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as an
        // application context; setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(context.getString(R.string.other_policy_url)));
        context.startActivity(intent);
    }

    //更新政策
    public static void showUpdatePolicy(Context ctx, PolicyUpgradeVersionBean informantBean, OnPolicyCallBackListener buttonlistener) {
        if (ctx == null) {
            return;
        }
        String title;
        String content;
        String contentNext;
        // Both templates take the single policy text chosen below: content for the first dialog,
        // contentNext for the refusal dialog that may follow.
        String string_block = ctx.getString(R.string.update_policy_content);
        String string_block_next = ctx.getString(R.string.update_policy_content_next);
        // The type is stored in the shared static policyType field, which the refuse lambda below
        // reads again at click time.
        policyType = informantBean.getPolicyUpdateType();
        switch (policyType) {
            case UPDATE_ALL:
                //服务条款+隐私政策
                title = ctx.getString(R.string.update_policy_all_title);
                content = String.format(string_block, ctx.getString(R.string.update_policy_all_text));
                contentNext = String.format(string_block_next, ctx.getString(R.string.update_policy_all_text));
                break;
            case UPDATE_PRIVACY:
                title = ctx.getString(R.string.update_policy_privacy_title);
                content = String.format(string_block, ctx.getString(R.string.update_policy_privacy_text));
                contentNext = String.format(string_block_next, ctx.getString(R.string.update_policy_privacy_text));
                break;
            case UPDATE_SERVICE:
                title = ctx.getString(R.string.update_policy_server_title);
                content = String.format(string_block, ctx.getString(R.string.update_policy_server_text));
                contentNext = String.format(string_block_next, ctx.getString(R.string.update_policy_server_text));
                break;
            // NOTHING has no case of its own, so it lands here: no dialog is shown and only
            // onNothing is reported.
            default:
                if (buttonlistener != null)
                    buttonlistener.onNothing();
                return;
        }
        // Whichever of the server and privacy texts content contains gets a link to its detail
        // page; a text not found stays plain.
        SpannableString spannable = getUpdatePolicySpannable(ctx, content, policyType, false);

        VTNAgreementDialog.Builder builder = (VTNAgreementDialog.Builder) new VTNAgreementDialog.Builder(ctx)
                .setTitle(title)
                .setContent(spannable)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        // Refusing opens the second dialog instead of calling the listener; its content is built
        // when the button is clicked, from contentNext and the value policyType holds at that
        // moment.
        builder.setWeakButton(ctx.getString(R.string.not_agree), (dialog, which) -> showUpdatePolicyNext(ctx, getUpdatePolicySpannable(ctx, contentNext, policyType, true), buttonlistener)
        );
        builder.setButton(DialogInterface.BUTTON_POSITIVE,
                ctx.getString(R.string.agree), (dialog, which) -> {
                    if (buttonlistener != null) {
                        buttonlistener.onPositionBtnClick();//同意协议
                    }
                });

        builder.show();

    }

    /**
     * Second step after a refusal: quitting exits the whole app through AppUtils.exitApp, while
     * agreeing reports onPositionBtnClick on the same listener, which showUpdatePolicy passes in
     * as a ButtonCallBack.
     */
    private static void showUpdatePolicyNext(Context ctx, CharSequence content, ButtonCallBack buttonCallBacks) {
        if (ctx == null) {
            return;
        }

        VTNDialog.Builder builder = new VTNDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.no_agree_policy_title))
                .setContent(content)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        builder.setWeakButton(ctx.getString(R.string.no_agree_and_quit), (dialog, which) -> AppUtils.exitApp());
        builder.setButton(DialogInterface.BUTTON_POSITIVE,
                ctx.getString(R.string.agree), (dialog, which) -> {
                    if (buttonCallBacks != null) {
                        buttonCallBacks.onPositionBtnClick();//同意协议
                    }
                });
        builder.show();

    }

    /**
     * The spans capture context, so a later click starts the detail page from that same context.
     */
    private static SpannableString getUpdatePolicySpannable(final Context context, String content, PolicyUpdateType policyType,boolean isNotAgree) {
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpgradePolicyHelper.showPrivatePolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps ClickableSpan's default styling, such as the underline, and the
                // setColor after it replaces only the link colour.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_salehelp_black));
            }
        };
        ClickableSpan serverSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpgradePolicyHelper.showServerPolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_salehelp_black));
            }
        };
        setClickSpan(content, spannableString, serverSpan, R.string.update_policy_server_text);
        setClickSpan(content, spannableString, privacySpan, R.string.update_policy_privacy_text);
        return spannableString;
    }

    private static void setClickSpan(String policy_string_text, SpannableString spannableString, ClickableSpan span, int stringId) {
        // Keyword strings are read through the current top Activity, not through the caller's
        // context; with no Activity in front, no span is set and the text stays plain.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (null != topActivity) {
            String keyWord = topActivity.getString(stringId);
            if (!TextUtils.isEmpty(keyWord)) {
                // indexOf finds only the first occurrence. Example: in the text Read Terms now
                // with keyword Terms, start is 5 and end is 5 + 5 = 10, so characters 5 to 9
                // become clickable.
                int serviceStart = policy_string_text.indexOf(keyWord);
                if (-1 != serviceStart) {
                    int serviceEnd = serviceStart + keyWord.length();
                    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join it,
                    // while text inserted at its end does not.
                    spannableString.setSpan(span, serviceStart, serviceEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Written by each showUpdatePolicy call and read again by its refuse button when clicked;
     * being public and static, it holds the latest type for the whole process.
     */
    public static PolicyUpdateType policyType;

    //政策检查更新类型
    public enum PolicyUpdateType {
        UPDATE_ALL, //服务协议+隐私政策更新
        UPDATE_SERVICE,//服务协议更新
        UPDATE_PRIVACY, //隐私政策更新
        /**
         * Falls to the default branch of showUpdatePolicy, which shows no dialog.
         */
        NOTHING
    }

}
