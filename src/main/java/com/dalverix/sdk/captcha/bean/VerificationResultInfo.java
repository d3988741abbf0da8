/*
 * Gson model of the JSON the captcha page sends back, with checks that sort it into success, user
 * cancel or error.
 */
package com.dalverix.sdk.captcha.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VerificationResultInfo {

    @SerializedName("ret")
    private int ret;

    @SerializedName("sid")
    private String sid;

    @SerializedName("ticket")
    private String ticket;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("randstr")
    private String randstr;

    @SerializedName("actionDuration")
    private String actionDuration;

    @SerializedName("verifyDuration")
    private String verifyDuration;

    @SerializedName("CaptchaAppId")
    private String CaptchaAppId;

    @SerializedName("validateAppId")
    private String validateAppId;

    @SerializedName("bizState")
    private boolean bizState;

    /**
     * Success needs ret 0 plus a non-empty ticket and randstr, so ret 0 with an empty ticket still
     * counts as a failure.
     */
    public boolean isVerificationSuccess() {
        return ret == 0 && !TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randstr);
    }

    /**
     * ret 2 marks a cancel, and CaptchaRiskValidate then makes no callback at all.
     */
    public boolean isUserCancel() {
        return ret == 2;
    }

    public void setValidateAppId(String validateAppId) {
        this.validateAppId = validateAppId;
    }

    public String getValidateAppId() {
        return validateAppId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }

    /**
     * Returns empty only when both parts are empty; otherwise it joins them as message:code, so a
     * missing part prints as null, for example "timeout:null".
     */
    public String getErrorStr() {
        if (TextUtils.isEmpty(errorMessage) && TextUtils.isEmpty(errorCode)) {
            return "";
        }
        return errorMessage + ":" + errorCode;
    }

    public boolean isSmsType() {
        return bizState;
    }
}
