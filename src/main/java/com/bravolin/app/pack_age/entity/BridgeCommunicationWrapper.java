/*
 * Generic message envelope that Gson serializes under the keys type, data and extra, pairing a
 * typed payload with string metadata.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BridgeCommunicationWrapper<D> {

    @SerializedName("type")
    public String type;

    @SerializedName("data")
    public D data;

    @SerializedName("extra")
    public Map<String, String> extra;


    public BridgeCommunicationWrapper(String type, D data) {
        // extra starts as an empty map, so addExtraParams can put into it at once.
        this.extra = new HashMap<>();
        this.type = type;
        this.data = data;
    }

    /**
     * Adding a key that already exists replaces its earlier value.
     */
    public void addExtraParams(String key, String value) {
        this.extra.put(key, value);
    }
}
