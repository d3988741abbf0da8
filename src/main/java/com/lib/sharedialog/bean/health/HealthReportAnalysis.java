/*
 * Gson fills these fields from the JSON keys img, bodyStyle and bodyStyleDesc for the
 * body-analysis display.
 */
package com.lib.sharedialog.bean.health;

import com.google.gson.annotations.SerializedName;

//用于“人体数据深度解析”展示
public class HealthReportAnalysis {
    @SerializedName("img")
    public String img;
    @SerializedName("bodyStyle")
    public String bodyStyle;//体型
    @SerializedName("bodyStyleDesc")
    public String bodyStyleDesc;//体型描述
}
