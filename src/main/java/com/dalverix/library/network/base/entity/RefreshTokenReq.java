/*
 * Request body of the token refresh call, sent as JSON with the single key refreshToken.
 */
package com.dalverix.library.network.base.entity;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenReq {
    @SerializedName("refreshToken")
    public String refreshToken;

    public RefreshTokenReq() {
    }

    public RefreshTokenReq(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
