/*
 * Gson bean holding an invitation code with its referrer click and install times, plus a flag
 * recording whether the code was already used.
 */
package com.dalverix.library.datacenter.febase.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GooglePlayInstallReferrerInfo {
    @SerializedName("invitationCode")
    public String invitationCode;
    @SerializedName("isUsed")
    public boolean isUsed;
    @SerializedName("referrerClickTime")
    public long referrerClickTime;
    @SerializedName("appInstallTime")
    public long appInstallTime;

    public GooglePlayInstallReferrerInfo() {
    }

    public GooglePlayInstallReferrerInfo(String invitationCode, long referrerClickTime, long appInstallTime) {
        this.invitationCode = invitationCode;
        this.referrerClickTime = referrerClickTime;
        this.appInstallTime = appInstallTime;
    }

    public boolean isValidInvitationCode() {
        // A code counts as valid only when it is non-empty and isUsed is false; the three-argument
        // constructor leaves isUsed false.
        return !TextUtils.isEmpty(invitationCode) && !isUsed;
    }
}
