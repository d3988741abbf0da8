/*
 * Holds one domain's refresh and access token pair as mapped by Gson, with a domain getter that
 * never returns null and a check that both tokens are present.
 */
package com.dalverix.base.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DomainTokenInfo {

    /**
     * 刷新accessToken的令牌
     */
    @SerializedName("refreshToken")
    public String refreshToken;
    /**
     * 访问凭证
     */
    @SerializedName("accessToken")
    public String accessToken;
    /**
     * 令牌对应的域名
     */
    @SerializedName("domain")
    private String domain;

    public String getDomain() {
        // Null and empty both come back as an empty string.
        return TextUtils.isEmpty(domain) ? "" : domain;
    }

    /**
     * 判断token是否合法
     *
     * @return false 则合法， true，不合法
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(accessToken);
    }
}
