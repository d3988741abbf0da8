/*
 * Request body carrying the activity id for claiming the new-user coupon; Gson writes the field as
 * activityId.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 描述:新用户优惠券领取
 */

public class FirstLoginCouponDrawRequest {

    @SerializedName("activityId")
    public String activityId;

    public FirstLoginCouponDrawRequest(String activityId) {
        this.activityId = activityId;
    }
}
