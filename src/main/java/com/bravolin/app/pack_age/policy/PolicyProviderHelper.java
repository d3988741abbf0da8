/*
 * Shows the app's agreement dialogs and opens agreement pages in a web activity. For policy
 * updates, callers set the static servicePolicyVersion and privacyPolicyVersion. showUpdatePolicy
 * then compares them with the current user's signed versions, which getProtocolVersion reads from
 * a JSON list in the "acg_protocol" preferences. It stores the resulting PolicyUpdateType in
 * policyType and shows an agree/decline dialog; declining leads to a second dialog whose quit
 * button pops the whole UI stack. Agreement names inside dialog text become clickable through
 * setClickSpan, which resolves those names through the current top activity.
 */
package com.bravolin.app.pack_age.policy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseVtnWebActivity;
import com.bravolin.app.pack_age.listener.OnPolicyCallBackListener;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elbevik.widget.dialog.VTNAgreementDialog;
import com.elbevik.widget.dialog.VTNDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 各种协议帮助类
 */
public final class PolicyProviderHelper {
    /**
     * Shared parser for the stored JSON list of signed protocol versions, used by
     * getProtocolVersion and getProtocolVersionList.
     */
    private static Gson gson = new Gson();
    /**
     * "-1" is the default; while both versions are still "-1", getPolicyUpdateType returns
     * NOTHING. Otherwise the values are compared by string equality with the stored versions.
     */
    public static String privacyPolicyVersion = "-1";
    public static String servicePolicyVersion = "-1";
    /**
     * Overwritten on every showUpdatePolicy call, and read again when its decline button builds
     * the follow-up text, so it holds the most recently computed result.
     */
    public static PolicyUpdateType policyType;

    /**
     * 服务协议文章 id
     *
     * @return 服务协议地址中的 articleId
     */
    public static String getServerPolicyArticleId() {
        // The agreement URL resource is parsed and its articleId query value returned; for a URL
        // ending in "?articleId=12" this yields "12", and null if the parameter is absent.
        String serverPolicy = StringUtils.getString(R.string.server_policy_url);
        Uri parse = Uri.parse(serverPolicy);
        return parse.getQueryParameter("articleId");
    }

    /**
     * 隐私政策文章 id
     *
     * @return 隐私政策地址中的 articleId
     */
    public static String getPrivatePolicyArticleId() {
        String privatePolicy = StringUtils.getString(R.string.private_policy_url);
        Uri parse = Uri.parse(privatePolicy);
        return parse.getQueryParameter("articleId");
    }

    /**
     * 用户服务协议
     *
     * @param context       上下文
     * @param privateClick  隐私政策点击事件
     * @param serverClick   服务协议点击事件
     * @param buttonCallBack 回调，
     */
    public static void showServerPolicy(Context context, ClickableSpan privateClick, ClickableSpan serverClick, ButtonCallBack buttonCallBack) {
        if (context == null) {
            return;
        }
        // The format's first placeholder receives the service-agreement name and its second the
        // privacy-policy name.
        String format = context.getString(R.string.policy_content);
        String content = String.format(format,context.getString(R.string.update_policy_server_text),context.getString(R.string.update_policy_privacy_text));
        SpannableString spannableString = new SpannableString(content);
        // The spans are placed by searching the formatted text for these same names, so each name
        // must appear verbatim in the result to become clickable.
        setClickSpan(content, spannableString, serverClick, R.string.update_policy_server_text);
        setClickSpan(content, spannableString, privateClick, R.string.update_policy_privacy_text);

        VTNAgreementDialog.Builder builder = (VTNAgreementDialog.Builder) new VTNAgreementDialog.Builder(context)
                .setTitle(context.getString(R.string.policy_dialog_title))
                .setContent(spannableString)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        // The dialog is not cancelable, so one of these two buttons is the only way it closes
        // through user choice.
        builder.setWeakButton(context.getString(R.string.not_agree), (dialog, which) -> {
            if (buttonCallBack != null) {
                buttonCallBack.onNegativeBtnClick();
            }
        });
        builder.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.agree), (dialog, which) -> {
            if (buttonCallBack != null) {
                buttonCallBack.onPositionBtnClick();
            }
        });
        builder.show();
    }

    /**
     * 不同意协议提示弹窗
     *
     * @param context       上下文
     * @param callBack      回调，同意
     */
    public static void showCancelPolicyDialog(Context context, CharSequence sequence, PositionClickCallBack callBack) {
        if (context == null) {
            return;
        }
        VTNDialog.Builder builder = new VTNDialog.Builder(context)
                .setTitle(context.getString(R.string.no_agree_policy_title))
                .setContent(sequence)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        // Declining here closes every activity on the UI stack; unlike the agree button, no
        // callback is notified.
        builder.setWeakButton(context.getString(R.string.no_agree_and_quit), (dialog, which) ->
                UIStackHelper.getInstance().popAll());
        builder.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.agree), (dialog, which) -> {
            if (callBack != null) {
                callBack.onClick();
            }
        });
        builder.show();
    }

    /**
     * Returns an empty string when the context is null.
     */
    public static String getNoAgreePolicyContent(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.no_agree_policy_content);
    }

    /**
     * 隐私政策详情
     */
    public static void showPrivatePolicyDetails(Context context) {
        // Unlike the dialog methods, there is no null check here, so the context must be non-null.
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        String policyPrivate = context.getString(R.string.private_policy_url);
        // The URL resource is passed through the host config manager to build the final page
        // address for the web activity.
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(policyPrivate));
        // Among these page openers, only the privacy page turns on the right menu.
        intent.putExtra("IS_SHOW_RIGHT_MENU",true);
        context.startActivity(intent);
    }


    /**
     * 会员协议
     */
    public static void showMemberPolicyDetails(Context context) {
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        String policyMember = context.getString(R.string.member_policy_url);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(policyMember));
        context.startActivity(intent);
    }

    /**
     * 服务协议详情
     */
    public static void showServerPolicyDetails(Context context) {
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        String policyServer = context.getString(R.string.server_policy_url);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(policyServer));
        context.startActivity(intent);
    }

    /**
     * 其他
     */
    public static void showOtherPolicyDetails(Context context) {
        Intent intent = new Intent(context, BaseVtnWebActivity.class);
        // NEW_TASK lets this page be started from a non-activity context; it is the only page
        // opener that sets it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String other = context.getString(R.string.other_policy_url);
        intent.putExtra("url", HostConfigManager.getInstance().getH5HostByRouter(other));
        context.startActivity(intent);
    }

//升级弹窗

    /**
     * 获取升级状态
     *
     * @return 升级状态
     */
    private static PolicyUpdateType getPolicyUpdateType() {
        // Both versions still at "-1" means there is nothing to compare against, so no update is
        // reported.
        if ("-1".equals(servicePolicyVersion) && "-1".equals(privacyPolicyVersion)) {
            return PolicyUpdateType.NOTHING;
        }
        String serviceSignVersion = servicePolicyVersion;
        String privateSignVersion = privacyPolicyVersion;

        // A missing user or no saved entry for the user is treated as needing both agreements
        // re-signed.
        ProtocolVersion protocolVersion = getProtocolVersion();
        if (protocolVersion == null) {
            return PolicyUpdateType.UPDATE_ALL;
        }

        // With stored privacy "2" and service "3", and current privacy "2" and service "4", the
        // first two checks fail and the third returns UPDATE_SERVICE.
        if (!protocolVersion.getPrivacyProtocolVersion().equals(privateSignVersion) &&
                !protocolVersion.getServeProtocolVersion().equals(serviceSignVersion)) {
            return PolicyUpdateType.UPDATE_ALL;
        } else if (!protocolVersion.getPrivacyProtocolVersion().equals(privateSignVersion)) {
            return PolicyUpdateType.UPDATE_PRIVACY;
        } else if (!protocolVersion.getServeProtocolVersion().equals(serviceSignVersion)) {
            return PolicyUpdateType.UPDATE_SERVICE;
        } else {
            return PolicyUpdateType.NOTHING;
        }
    }

    /**
     * 升级弹窗
     *
     * @param context  上下文
     * @param callBack 用户选择回调
     */
    public static void showUpdatePolicy(Context context, OnPolicyCallBackListener callBack) {
        if (context == null) {
            return;
        }
        String formatTitle;
        String updateFormat = context.getString(R.string.update_policy_content);
        String updateNextFormat = context.getString(R.string.update_policy_content_next);
        String content = "";
        String nextContent = "";
        // Kept in the static field so the decline button's lambda can build the follow-up text for
        // the same type.
        policyType = getPolicyUpdateType();
        switch (policyType) {
            case NOTHING:
                // For NOTHING the callback is told right away and no dialog is shown.
                if (callBack != null) {
                    callBack.onNothing();
                }
                return;
            case UPDATE_PRIVACY:
                formatTitle = context.getString(R.string.update_policy_privacy_title);
                content = String.format(updateFormat, context.getString(R.string.update_policy_privacy_text));
                nextContent = String.format(updateNextFormat, context.getString(R.string.update_policy_privacy_text));
                break;
            case UPDATE_SERVICE:
                formatTitle = context.getString(R.string.update_policy_server_title);
                content = String.format(updateFormat, context.getString(R.string.update_policy_server_text));
                nextContent = String.format(updateNextFormat, context.getString(R.string.update_policy_server_text));
                break;
            case UPDATE_ALL:
            // Any other value is handled like UPDATE_ALL, so formatTitle is always assigned before
            // use.
            default:
                formatTitle = context.getString(R.string.update_policy_all_title);
                content = String.format(updateFormat, context.getString(R.string.update_policy_all_text));
                nextContent = String.format(updateNextFormat, context.getString(R.string.update_policy_all_text));
                break;
        }
        // The content is searched for the service and privacy names, and any that appear become
        // clickable links to their pages.
        CharSequence spannableString = getUpdatePolicySpannable(context, content, policyType, false);
        VTNAgreementDialog.Builder builder = (VTNAgreementDialog.Builder) new VTNAgreementDialog.Builder(context)
                .setTitle(formatTitle)
                .setContent(spannableString)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);

        // Copied into an effectively final local so the lambda below can capture it.
        String finalNextContent = nextContent;
        // Declining does not notify the callback directly; it opens the second dialog, which
        // receives the same listener as its ButtonCallBack.
        builder.setWeakButton(context.getString(R.string.not_agree), (dialog, which) -> {
            showUpdatePolicyNext(context,
                    getUpdatePolicySpannable(context, finalNextContent, policyType, true),
                    callBack);
        });
        // Agreeing only reports to the listener; recording the newly signed versions is left to
        // the caller.
        builder.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.agree), (dialog, which) -> {
            if (callBack != null) {
                callBack.onPositionBtnClick();
            }
        });
        builder.show();
    }

    /**
     * 不同意，下一步
     *
     * @param context        上下文
     * @param sequence       弹窗内容
     * @param buttonCallBack 下一步回调
     */
    private static void showUpdatePolicyNext(Context context, CharSequence sequence, ButtonCallBack buttonCallBack) {
        if (context == null) {
            return;
        }
        VTNDialog.Builder builder = new VTNDialog.Builder(context)
                .setTitle(context.getString(R.string.no_agree_policy_title))
                .setContent(sequence)
                .setCancelable(false)
                .setOrientation(LinearLayout.VERTICAL);
        // The UI stack is popped first, then the listener is told about the refusal.
        builder.setWeakButton(context.getString(R.string.no_agree_and_quit), (dialog, which) -> {
            UIStackHelper.getInstance().popAll();
            if (buttonCallBack != null) {
                buttonCallBack.onNegativeBtnClick();
            }
        });
        builder.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.agree), (dialog, which) -> {
            if (buttonCallBack != null) {
                buttonCallBack.onPositionBtnClick();
            }
        });
        builder.show();
    }


    /**
     * 设置更新弹窗文本颜色跟点击事件
     *
     * @param context        上下文
     * @param content        文本内容
     * @param updateType     更新类型
     * @param isNeedHideRoot 是否需要隐藏自己
     * @return 文本
     */

    private static SpannableString getUpdatePolicySpannable(Context context, String content, PolicyUpdateType updateType, boolean isNeedHideRoot) {
        // Both spans keep ClickableSpan's default drawing, such as the underline, but replace the
        // link color with a fixed color resource.
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan privateClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivatePolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_salehelp_black));
            }
        };
        ClickableSpan serverClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showServerPolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_salehelp_black));
            }
        };
        setClickSpan(content, spannableString, serverClick, R.string.update_policy_server_text);
        setClickSpan(content, spannableString, privateClick, R.string.update_policy_privacy_text);
        return spannableString;
    }


    /**
     * 设置文字点击
     */
    private static void setClickSpan(String content, SpannableString spannableString, ClickableSpan clickableSpan, int stringId) {
        // Names are looked up through the top activity rather than a passed context; with no
        // activity on top, nothing is applied and the text stays plain.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        String text = topActivity.getString(stringId);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first occurrence gets the span, and text that lacks the name is left unchanged.
        int index = content.indexOf(text);
        if (index == -1) {
            return;
        }
        int length = text.length();
        // For content "Read A and B" and text "B", index is 11 and length 1, so the span covers
        // [11, 12). INCLUSIVE_EXCLUSIVE extends it over text inserted at its start but not at its
        // end.
        spannableString.setSpan(clickableSpan, index, length + index,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取当前用户签署的协议版本
     *
     * @return 协议版本
     */
    public static ProtocolVersion getProtocolVersion() {
        // Without a logged-in user there is no entry to match, and getPolicyUpdateType then
        // reports UPDATE_ALL.
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        if (user == null) {
            return null;
        }
        // The numeric id is matched as a string, so id 1024 matches an entry whose userId is
        // "1024".
        int userId = user.getIdCode();
        String versionString = SPFactory.createCustomizeSP("acg_protocol")
                .getValue("protocol");
        Type listType = new TypeToken<List<ProtocolVersion>>() {
        }.getType();
        // Gson returns null for a null or empty stored string, which the check below handles by
        // returning null.
        List<ProtocolVersion> versionList = gson.fromJson(versionString, listType);
        if (versionList != null && !versionList.isEmpty()) {
            // Entries are scanned in stored order, and the first one whose userId matches is
            // returned.
            for (ProtocolVersion protocolVersion : versionList) {
                if (String.valueOf(userId).equals(protocolVersion.getUserId())) {
                    return protocolVersion;
                }
            }
        }
        return null;
    }

    /**
     * 获取签署的协议版本
     *
     * @return 协议版本
     */
    public static List<ProtocolVersion> getProtocolVersionList() {
        // Always returns a fresh non-null list, which is empty when nothing is stored or the JSON
        // parses to null.
        List<ProtocolVersion> protocolVersions = new ArrayList<>();
        String versionString = SPFactory.createCustomizeSP("acg_protocol")
                .getValue("protocol");
        Type listType = new TypeToken<List<ProtocolVersion>>() {
        }.getType();
        List<ProtocolVersion> versionList = gson.fromJson(versionString, listType);
        if (versionList != null) {
            protocolVersions.addAll(versionList);
        }
        return protocolVersions;
    }


    /**
     * Result of comparing the current versions with the user's signed ones; NOTHING means no
     * update dialog is shown.
     */
    public enum PolicyUpdateType {
        UPDATE_ALL,
        UPDATE_SERVICE,
        UPDATE_PRIVACY,
        NOTHING,
    }
}
