/*
 * Request body pairing a device id with a list of domains, serialized by Gson under the annotated
 * keys.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchDomainTokenReq {
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("domain")
    public List<String> domain;

    /**
     * Stores both arguments as given, nulls included.
     */
    public FetchDomainTokenReq(String deviceId, List<String> domain) {
        this.deviceId = deviceId;
        this.domain = domain;
    }
}
