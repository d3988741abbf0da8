/*
 * Shows the service and privacy policy consent dialog until consent is stored under
 * "is_first_login" in the data preferences. Once a value is stored, the callback is confirmed at
 * once. Two clickable spans open the privacy and service policy details. Agreeing stores the
 * consent flags and confirms. Declining shows a second dialog whose text links to the same spans,
 * and its button stores consent the same way.
 */
package com.dalverix.login.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.LineBreakConfigSpan;
import android.view.View;

import com.dalverix.login.R;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.dc.cache.SPFactory;

public class ServerPolicyDialogUtil {

    public static void showServerPolicy(Context context) {
        showServerPolicy(context, null);
    }

    public static void showServerPolicy(final Context context, IConfirmServiceAndPrivacyCallback callback) {
        // "-1" is the default for an unset key, so any stored value skips the dialog.
        if (!TextUtils.equals(SPFactory.createDataSP().getValue("is_first_login", "-1"), "-1")) {
            if (callback != null) {
                callback.confirm();
            }
            return;
        }
        // Both spans are colored with module_user_blank and are reused in the decline dialog's
        // text.
        final ClickableSpan privatePolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                PolicyProviderManager.getInstance().showPrivatePolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_user_blank));
            }
        };
        final ClickableSpan serverPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                PolicyProviderManager.getInstance().showServerPolicyDetails(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.module_user_blank));
            }
        };
        PolicyProviderManager.getInstance().showServerPolicy(context, privatePolicyClickSpan, serverPolicyClickableSpan, new ButtonCallBack() {
            @Override
            public void onPositionBtnClick() {
                // Both values are saved before confirm runs, so later calls take the early return
                // at the top.
                SPFactory.createOtherSP().saveValue("protocol_status", "0");
                SPFactory.createDataSP().saveValue("is_first_login", "1");
                if (callback != null) {
                    callback.confirm();
                }
            }

            @Override
            public void onNegativeBtnClick() {

                // The format from noAgreePolicyContent gets the service text and then the privacy
                // text. setClickSpan looks for these same resource strings inside the result.
                String contentViewText = String.format(PolicyProviderManager.getInstance().noAgreePolicyContent(),
                        context.getString(R.string.module_user_update_policy_server_text),
                        context.getString(R.string.module_user_update_policy_privacy_text));
                SpannableString mSpannableString = new SpannableString(contentViewText);
                setClickSpan(contentViewText, mSpannableString, serverPolicyClickableSpan, R.string.module_user_update_policy_server_text);
                setClickSpan(contentViewText, mSpannableString, privatePolicyClickSpan, R.string.module_user_update_policy_privacy_text);
                PolicyProviderManager.getInstance().showCancelPolicyDialog(context, mSpannableString, new PositionClickCallBack() {
                    @Override
                    public void onClick() {
                        SPFactory.createOtherSP().saveValue("protocol_status", "0");
                        SPFactory.createDataSP().saveValue("is_first_login", "1");
                        if (callback != null) {
                            callback.confirm();
                        }
                    }
                });


            }
        });
    }

    /**
     * The resource is resolved through the top activity, not a passed context. Nothing happens if
     * there is no top activity, the string is empty, or it is not found in str. Only the first
     * match gets the span; for example, "A" in "Read A and B" spans from 5 to 6.
     */
    public static void setClickSpan(String str, SpannableString mSpannableString, ClickableSpan clickSpan, int id) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            String clickStr = topActivity.getString(id);
            if (TextUtils.isEmpty(clickStr)) {
                return;
            }
            int clickStartIndex = str.indexOf(clickStr);
            if (clickStartIndex != -1) {
                int clickEndIndex = clickStartIndex + clickStr.length();
                // On API 35 and above, a no-break span keeps the link text on one line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    mSpannableString.setSpan(LineBreakConfigSpan.createNoBreakSpan(), clickStartIndex, clickEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mSpannableString.setSpan(clickSpan, clickStartIndex, clickEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * confirm is called once consent exists: at once if already stored, or after either consent
     * button is clicked.
     */
    public interface IConfirmServiceAndPrivacyCallback {

        void confirm();
    }

}
