/*
 * Describes a new-user coupon popup and decides whether it is shown: an image URL is always
 * required, plus a jump URL for type 1 or an activity id for type 2.
 */
package com.bravolin.app.pack_age.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VTNSeaNewUserCouponPopInfo {

    public static final int TYPE_JUMP = 1;
    public static final int TYPE_DRAW = 2;

    @SerializedName("type")
    public int type;
    @SerializedName("toastText")
    public String toastText;
    @SerializedName("popImageUrl")
    public String popImageUrl;
    @SerializedName("popJumpUrl")
    public String popJumpUrl;
    @SerializedName("activityId")
    public String activityId;


    /**
     * For example, type 2 with an image and an activityId returns true, while type 3 returns false
     * whatever the other fields hold.
     */
    public boolean isNeedShowPop(){
        if(TextUtils.isEmpty(popImageUrl)){
            return false;
        }

        if(isJumpType()){
            return !TextUtils.isEmpty(popJumpUrl);
        }

        if(isDrawType()){
            return !TextUtils.isEmpty(activityId);
        }

        return false;
    }

    public boolean isJumpType(){
        return type == TYPE_JUMP;
    }

    public boolean isDrawType(){
        return type == TYPE_DRAW;
    }

}
