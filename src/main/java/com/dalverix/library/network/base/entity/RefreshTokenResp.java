/*
 * Data of a successful token refresh: the new access and refresh tokens.
 */
package com.dalverix.library.network.base.entity;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResp {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("refreshToken")
    public String refreshToken;
}
