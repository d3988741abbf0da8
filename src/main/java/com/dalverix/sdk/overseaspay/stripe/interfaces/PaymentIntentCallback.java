/*
 * Receives the outcome of a payment-intent request: the parsed bean on success, or an error
 * message plus the bean on failure.
 */
package com.dalverix.sdk.overseaspay.stripe.interfaces;

import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;

public interface PaymentIntentCallback {

    void onSuccess(CreatePaymentIntentBean bean);

    void onFailed(String errorMsg, CreatePaymentIntentBean creatorPaymentModel);

}
