/*
 * Fixed request body for a native challenge, carrying terminal, platform, device id and the
 * ignoreT2 flag. Gson writes each field under the name in its annotation.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class GoogleNativeChallengeReq {
    @SerializedName("terminal")
    public final String terminal;
    @SerializedName("platform")
    public final String platform;
    @SerializedName("deviceId")
    public final String deviceId;
    @SerializedName("ignoreT2")
    public final boolean ignoreT2;

    public GoogleNativeChallengeReq(String terminal, String platform, String deviceId, boolean ignoreT2) {
        this.terminal = terminal;
        this.platform = platform;
        this.deviceId = deviceId;
        this.ignoreT2 = ignoreT2;
    }
}
