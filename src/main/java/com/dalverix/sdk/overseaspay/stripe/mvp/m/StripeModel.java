/*
 * Builds the network calls for the Stripe flow: ephemeral key, payment intent and publishable key.
 * Each call returns an RxJava Observable from a BackendApi that ApiClient creates. POST bodies go
 * through getRequestBody, which turns the string map into a JSON request body.
 */
package com.dalverix.sdk.overseaspay.stripe.mvp.m;

import android.text.TextUtils;

import com.dalverix.library.network.ApiClient;
import com.dalverix.sdk.overseaspay.stripe.model.ClientPublishableKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreateEphemeralKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;
import com.dalverix.sdk.overseaspay.stripe.service.BackendApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StripeModel {

    private BackendApi mApi;

    /**
     * Each StripeModel gets its own BackendApi from the shared ApiClient. The null check always
     * passes on construction.
     */
    public StripeModel() {
        if (mApi == null) {
            mApi = ApiClient.getInstance().create(BackendApi.class);
        }
    }

    public Observable<CreateEphemeralKeyBean> createEphemeralKey(HashMap<String, String> body) {
        return mApi.createEphemeralKey(getRequestBody(body));
    }

    public Observable<CreatePaymentIntentBean> createPaymentIntent(HashMap<String, String> body) {
        return mApi.createPaymentIntent(getRequestBody(body));
    }

    public Observable<ClientPublishableKeyBean> getClientPublishableKey() {
        return mApi.getClientPublishableKey();
    }

    /**
     * Entries with null or empty values are skipped. For example, {orderId:"A1", productionId:""}
     * is sent as {"orderId":"A1"}. Key order in the JSON follows the HashMap, not the caller's
     * map.
     */
    protected RequestBody getRequestBody(Map<String, String> body) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = new JSONObject(map);
        // Sent as a UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

}
