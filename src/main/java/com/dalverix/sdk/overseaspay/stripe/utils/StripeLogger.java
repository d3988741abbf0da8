/*
 * Thin wrappers over Android Log that put Stripe- before every tag and turn a null message into
 * the text null through String.valueOf.
 */
package com.dalverix.sdk.overseaspay.stripe.utils;

import android.util.Log;

/**
 * Logs of the Stripe screens.
 */
public final class StripeLogger {
    private static final String PREFIX = "Stripe-";

    private StripeLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
