/*
 * Request body holding a single token, serialized under the syToken key.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class QuickLoginReq {

    @SerializedName("syToken")
    public String syToken;

    public QuickLoginReq(String syToken) {
        this.syToken = syToken;
    }
}
