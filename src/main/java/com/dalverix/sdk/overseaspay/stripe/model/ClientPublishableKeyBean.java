package com.dalverix.sdk.overseaspay.stripe.model;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * The Stripe publishable key the back end hands out: {code, msg, data: {publishableKey}}.
 */
public class ClientPublishableKeyBean extends BaseRespEntity {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("publishableKey")
        private String publishableKey;

        public String getPublishableKey() {
            return publishableKey;
        }
    }
}
