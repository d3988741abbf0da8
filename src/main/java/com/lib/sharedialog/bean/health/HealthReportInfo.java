/*
 * Gson model for one indicator row of a health report. The int indicator drives both
 * isStandardType and the level colour. diffType decides whether the diff part is shown at all.
 */
package com.lib.sharedialog.bean.health;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HealthReportInfo {

    @SerializedName("diffType")
    public int diffType;

    /**
     * Read only through isStandardType and getLevelColor, where the value 2 means standard.
     */
    @SerializedName("indicator")
    private int indicator;

    /**
     * 偏差值
     */
    @SerializedName("diffValue")
    public String diffValue;

    @SerializedName("diffValueString")
    public String diffValueString;

    /**
     * 单位
     */
    @SerializedName("unit")
    private String unit;

    /**
     * Boxed, so it stays null when the JSON has no diffSign.
     */
    @SerializedName("diffSign")
    public Integer diffSign;

    public String getUnit() {
        // Null or empty becomes "", so the unit can be appended to text without a check.
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        return unit;
    }

    @SerializedName("icon")
    public String icon;

    @SerializedName("levelName")
    public String levelName;

    @SerializedName("title")
    public String title;

    @SerializedName("value")
    public String value;


    @SerializedName("diff")
    public String diff;


    public boolean isShowDiffInfo() {
        // Any non-zero diffType shows the diff info; 0, including a missing JSON key, hides it.
        if (diffType == 0) {
            return false;
        }
        return true;
    }

    public boolean isStandardType(){
        return indicator == 2;
    }

    public int getLevelColor(){
        // Indicator 2 is teal #25A1A3; every other value, including a missing 0, is red #F02400.
        return Color.parseColor(indicator == 2 ? "#25A1A3" : "#F02400");
    }

}
