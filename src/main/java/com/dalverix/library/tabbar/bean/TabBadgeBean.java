/*
 * Gson-mapped badge message that picks a tab by path; NoTouchRlv applies dotColor for style "1"
 * and value plus fontSize for style "3".
 */
package com.dalverix.library.tabbar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 首页tab item红点/消息数量 实体类
 */
public class TabBadgeBean {

    @SerializedName("path")
    public String path;//设置指定路径对应的tab
    @SerializedName("dotColor")
    public String dotColor = "#FF4E00";//类型为“1”时，圆点的颜色
    @SerializedName("fontSize")
    public int fontSize = 9;//类型为“3”时，数字的字号大小
    @SerializedName("style")
    public String style = "3";//类型
    @SerializedName("value")
    public String value;//类型为“3”时，徽章内显示的数字
}
