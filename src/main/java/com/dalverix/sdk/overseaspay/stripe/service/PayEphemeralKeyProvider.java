package com.dalverix.sdk.overseaspay.stripe.service;

import com.dalverix.sdk.overseaspay.stripe.mvp.p.StripePresenter;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.util.HashMap;

/**
 * Gets the customer's ephemeral key for the Stripe customer session from the back end, for the API
 * version Stripe asks for.
 */
public class PayEphemeralKeyProvider implements EphemeralKeyProvider {
    private StripePresenter mPresenter;

    public PayEphemeralKeyProvider(StripePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener) {
        if (mPresenter == null) {
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("api_version", apiVersion);
        mPresenter.ephemeralKey(body, keyUpdateListener);
    }

    public void onDestroy() {
        mPresenter = null;
    }
}
