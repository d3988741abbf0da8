/*
 * Request body with an ID token, a nonce and an invite code. Each field is set once in the
 * constructor and written by Gson under its annotated name.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class GoogleIdTokenReq {
    @SerializedName("idToken")
    public final String idToken;
    @SerializedName("nonce")
    public final String nonce;
    @SerializedName("inviteCode")
    public final String inviteCode;

    public GoogleIdTokenReq(String idToken, String nonce, String inviteCode) {
        this.idToken = idToken;
        this.nonce = nonce;
        this.inviteCode = inviteCode;
    }
}
