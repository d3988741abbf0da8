/*
 * Gson model for the content of a weight-measurement share card. Fields map to JSON keys through
 * @SerializedName. A few getters reshape the raw strings for display: a fallback avatar, an
 * absolute numeric offset, and unit or label suffixes.
 */
package com.lib.sharedialog.bean.health;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HealthReportContent {

    @SerializedName("headImage")
    private String headImage;
    /**
     * 测量时间
     */
    @SerializedName("lastMeasureTime")
    public String lastMeasureTime;
    /**
     * 称重的数值
     */
    @SerializedName("weight")
    public String weight;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("weightDiffType")
    public int weightDiffType;
    @SerializedName("weightOffset")
    public String weightOffset;
    @SerializedName("weightUnit")
    public String weightUnit = "";
    @SerializedName("impedanceValue")
    public String impedanceValue;
    @SerializedName("timeOffset")
    public String timeOffset;

    public String getHeadImage() {
        // A null or empty headImage falls back to a fixed remote image, so callers always get a
        // URL.
        if(TextUtils.isEmpty(headImage)){
            return "https://img.example/abmau/202008/45e4fe04dd8e64b318151d1eeb20b480.png";
        }

        return headImage;
    }

    /**
     * 格式化体称数据
     */
    public float getWeightOffsetFormatFloat(){
        try {
            // Returns the magnitude, so "-1.5" gives 1.5; a null or non-numeric string lands in
            // the catch and yields 0.
            return Math.abs(Float.parseFloat(weightOffset));
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0f;
    }

    public String getWeightOffset() {
        // The suffix is always "kg"; weightUnit is not read here.
        return weightOffset + "kg";
    }

    public String getLastMeasureTime() {
        return lastMeasureTime + " 测量";
    }
}
