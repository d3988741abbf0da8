/*
 * One token upgrade entry pairing an old token with an access token and a refresh token.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class UpgradeTokenInfo {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("oldToken")
    public String oldToken;
    @SerializedName("refreshToken")
    public String refreshToken;
}
