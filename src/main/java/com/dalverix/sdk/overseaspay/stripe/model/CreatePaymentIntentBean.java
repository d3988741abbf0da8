/*
 * Gson maps the back end's payment-intent reply into nested beans: the outer data field holds
 * DataBean, whose own data field holds IntentBean with the client secret. Any level missing from
 * the JSON comes back as null from its getter.
 */
package com.dalverix.sdk.overseaspay.stripe.model;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * The back end's payment intent for an order: {code, msg, data: {data: {clientSecret}}}.
 */
public class CreatePaymentIntentBean extends BaseRespEntity {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("data")
        private IntentBean data;

        public IntentBean getData() {
            return data;
        }
    }

    public static class IntentBean {
        @SerializedName("clientSecret")
        private String clientSecret;

        public String getClientSecret() {
            return clientSecret;
        }
    }
}
