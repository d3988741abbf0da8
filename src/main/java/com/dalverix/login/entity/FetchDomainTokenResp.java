/*
 * Response carrying a list of domain token entries, read from the tokenList key.
 */
package com.dalverix.login.entity;

import com.dalverix.base.bean.DomainTokenInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchDomainTokenResp {
    @SerializedName("tokenList")
    public List<DomainTokenInfo> tokenList;
}
