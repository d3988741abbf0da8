/*
 * Gson holder for the encrypted captcha aid returned by the server.
 */
package com.dalverix.sdk.captcha.bean;

import com.google.gson.annotations.SerializedName;

public class GetValidateAppIdResp {
    @SerializedName("aidEncrypted")
    public String aidEncrypted;
}
