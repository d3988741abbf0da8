/*
 * Maps the ephemeral-key reply with Gson names: data wraps key. The fields of key follow Stripe's
 * snake_case names, such as associated_objects.
 */
package com.dalverix.sdk.overseaspay.stripe.model;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's ephemeral key: {code, msg, data: {key: (Stripe's ephemeral key object)}}. The key object
 * goes back to the Stripe SDK as JSON.
 */
public class CreateEphemeralKeyBean extends BaseRespEntity {
    @SerializedName("data")
    private EphemeralKeyBean data;

    public EphemeralKeyBean getData() {
        return data;
    }

    public static class EphemeralKeyBean {
        @SerializedName("key")
        private KeyBean key;

        public KeyBean getKey() {
            return key;
        }

        public static class KeyBean {
            @SerializedName("id")
            public String id;
            @SerializedName("object")
            public String object;
            /**
             * created and expires hold Stripe timestamps in Unix seconds.
             */
            @SerializedName("created")
            public long created;
            @SerializedName("expires")
            public long expires;
            @SerializedName("livemode")
            public boolean livemode;
            @SerializedName("secret")
            public String secret;
            /**
             * The objects this key is tied to, each given by its id and type.
             */
            @SerializedName("associated_objects")
            public List<AssociatedObject> associatedObjects;
        }

        /**
         * AssociatedObject sits beside KeyBean, not inside it. Gson picks it from the element type
         * of the list.
         */
        public static class AssociatedObject {
            @SerializedName("id")
            public String id;
            @SerializedName("type")
            public String type;
        }
    }
}
