package com.dalverix.sdk.overseaspay.stripe.utils;

import android.app.Activity;

import com.dalverix.sdk.overseaspay.stripe.interfaces.PaymentIntentCallback;
import com.dalverix.sdk.overseaspay.stripe.mvp.p.StripePresenter;
import com.dalverix.sdk.overseaspay.stripe.mvp.v.StripeView;
import com.dalverix.sdk.overseaspay.stripe.service.PayEphemeralKeyProvider;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentSession;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;

import java.util.HashMap;

/**
 * The Stripe steps the pay screens share: the payment intent of an order (through the screen's presenter),
 * the customer session with its ephemeral-key provider, the payment session, and the confirmation of a
 * payment method against an intent's client secret. The publishable key must be set first
 * (LibOverSeasPay.init).
 */
public final class StripeUtils {
    private static volatile StripeUtils sInstance;

    private StripeUtils() {
    }

    public static StripeUtils getInstance() {
        if (sInstance == null) {
            synchronized (StripeUtils.class) {
                if (sInstance == null) {
                    sInstance = new StripeUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Asks the back end for the order's payment intent through the presenter of the screen (a StripeView
     * with a StripePresenter); silent is handed to the presenter.
     */
    public <A extends Activity & StripeView> void createPaymentIntent(A activity, HashMap<String, String> params,
                                                                      PaymentIntentCallback callback, boolean silent) {
        new StripePresenter(activity).createPaymentIntent(params, callback, silent);
    }

    /** Confirms the payment method against the intent; the result comes to the activity's onActivityResult. */
    public Stripe confirmPayment(Activity activity, String clientSecret, String paymentMethodId) {
        Stripe stripe = new Stripe(activity, PaymentConfiguration.getInstance(activity).getPublishableKey());
        stripe.confirmPayment(activity, ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethodId, clientSecret));
        return stripe;
    }

    public <A extends Activity & StripeView> PayEphemeralKeyProvider initCustomerSession(A activity) {
        PayEphemeralKeyProvider provider = new PayEphemeralKeyProvider(new StripePresenter(activity));
        CustomerSession.initCustomerSession(activity, provider);
        return provider;
    }

    public PaymentSession initPaymentSession(Activity activity, PaymentSession.PaymentSessionListener listener) {
        PaymentSession session = new PaymentSession(activity);
        if (listener != null) {
            session.init(listener, new com.stripe.android.PaymentSessionConfig.Builder().build());
        }
        return session;
    }
}
