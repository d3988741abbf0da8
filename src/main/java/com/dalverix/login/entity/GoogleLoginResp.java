/*
 * Response wrapper whose single field, login, carries a LoginSuccessResp.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginResp {
    @SerializedName("login")
    public LoginSuccessResp login;
}
