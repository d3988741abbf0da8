/*
 * Entry points for the overseas pay module: one hands a publishable key to Stripe's global payment
 * configuration, and one returns a fixed host pair.
 */
package com.dalverix.sdk.overseaspay;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

public class LibOverSeasPay {

    /**
     * 使用publishableKey初始化Stripe
     */
    public static void init(Context context, String key) {
        // Stripe keeps this key in PaymentConfiguration, and later Stripe sessions in the module
        // read it from there, so this must run before them.
        PaymentConfiguration.init(context, key);
    }

    public static String[] appendHost() {
        // A new two-element array each call: a label first, then the base address.
        return new String[]{"backed", "http://gate-test.example/"};
    }
}
