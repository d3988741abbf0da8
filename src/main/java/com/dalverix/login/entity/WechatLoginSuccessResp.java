/*
 * Login result that carries a nickname and a union id on top of the inherited fields.
 */
package com.dalverix.login.entity;

import com.google.gson.annotations.SerializedName;

public class WechatLoginSuccessResp extends LoginSuccessResp {

    @SerializedName("nickname")
    public String nickname ;

    @SerializedName("unionId")
    public String unionId;
}
