/*
 * Retrofit service for the Stripe pay back end. The two POST calls send a request body built by
 * the caller, and the GET sends none. Each call returns an RxJava Observable of its reply bean.
 */
package com.dalverix.sdk.overseaspay.stripe.service;

import com.dalverix.sdk.overseaspay.stripe.model.ClientPublishableKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreateEphemeralKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The pay back end of the Stripe screens (host "backed", LibOverSeasPay.appendHost).
 */
public interface BackendApi {

    @Headers({"Domain-Name: backed"})
    @POST("stripe/ephemeral_keys")
    Observable<CreateEphemeralKeyBean> createEphemeralKey(@Body RequestBody body);

    /**
     * The reply's client secret is read through CreatePaymentIntentBean's nested getters and is
     * what StripeUtils.confirmPayment takes.
     */
    @Headers({"Domain-Name: backed"})
    @POST("stripe/create_payment_intent")
    Observable<CreatePaymentIntentBean> createPaymentIntent(@Body RequestBody body);

    @Headers({"Domain-Name: backed"})
    @GET("stripe/publishable_key")
    Observable<ClientPublishableKeyBean> getClientPublishableKey();
}
