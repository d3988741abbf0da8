/*
 * Challenge response read by Gson: a nonce, a web client id and an expiresIn value.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class GoogleNativeChallengeResp {
    @SerializedName("expiresIn")
    public long expiresIn;
    @SerializedName("nonce")
    public String nonce;
    @SerializedName("webClientId")
    public String webClientId;
}
