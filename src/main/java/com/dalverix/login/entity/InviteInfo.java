/*
 * Inviter details read from JSON; id and idCode are boxed Integers, so they stay null when their
 * keys are absent.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class InviteInfo {
    @SerializedName("headImage")
    public String headImage;

    @SerializedName("id")
    public Integer id;

    @SerializedName("idCode")
    public Integer idCode;

    @SerializedName("inviteCode")
    public String inviteCode;

    @SerializedName("nickname")
    public String nickname;

}
