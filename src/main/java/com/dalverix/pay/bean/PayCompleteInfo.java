/*
 * Gson-serializable pair of a payment result string and message, set only through the constructor
 * and exposing no getters.
 */
package com.dalverix.pay.bean;

import com.google.gson.annotations.SerializedName;

public class PayCompleteInfo {
    @SerializedName("payResult")
    private String payResult;
    @SerializedName("msg")
    private String msg;
    public PayCompleteInfo(String payResult, String msg) {
        this.payResult = payResult;
        this.msg = msg;
    }
}
