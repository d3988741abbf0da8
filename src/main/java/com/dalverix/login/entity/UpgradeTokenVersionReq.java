/*
 * Request body listing tokens to upgrade along with this device's id.
 */
package com.dalverix.login.entity;

import com.dalverix.library.core.util.ACGDeviceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpgradeTokenVersionReq {
    @SerializedName("deviceId")
    public String deviceId = ACGDeviceUtils.getDeviceId();
    @SerializedName("tokenList")
    public List<String> tokenList;

    public UpgradeTokenVersionReq(List<String> tokenList) {
        this.tokenList = tokenList;
    }
}
