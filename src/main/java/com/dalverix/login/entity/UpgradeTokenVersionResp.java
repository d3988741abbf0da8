/*
 * Response listing token upgrade entries, read from the tokenResultList key.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpgradeTokenVersionResp {
    @SerializedName("tokenResultList")
    public List<UpgradeTokenInfo> tokenResultList;
}
