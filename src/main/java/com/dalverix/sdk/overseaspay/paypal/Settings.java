package com.dalverix.sdk.overseaspay.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalverix.sdk.overseaspay.R;

/**
 * The PayPal request settings of the PayPal screen, kept in the default shared preferences; an unset value
 * falls back to the default below (landing page and intent: the resource strings the screen compares with).
 */
public final class Settings {

    private Settings() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPayPalDisplayName(Context context) {
        return prefs(context).getString("paypal_display_name", null);
    }

    public static String getPayPalLandingPageType(Context context) {
        return prefs(context).getString("paypal_landing_page_type",
                context.getString(R.string.sdk_oversea_pay_paypal_landing_page_type_login));
    }

    /** Never null: the screen calls equals on it. */
    public static String getPayPalIntentType(Context context) {
        return prefs(context).getString("paypal_intent_type",
                context.getString(R.string.sdk_oversea_pay_paypal_intent_sale));
    }

    public static boolean isPayPalUseractionCommitEnabled(Context context) {
        return prefs(context).getBoolean("paypal_useraction_commit", false);
    }

    public static boolean isPayPalCreditOffered(Context context) {
        return prefs(context).getBoolean("paypal_credit_offered", false);
    }

    public static boolean usePayPalAddressOverride(Context context) {
        return prefs(context).getBoolean("paypal_use_address_override", false);
    }
}
