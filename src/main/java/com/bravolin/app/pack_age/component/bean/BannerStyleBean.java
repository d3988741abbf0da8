/*
 * Holds the banner indicator's styling as raw strings, including position, margins, colours, font
 * and background; nothing here parses or checks them.
 */
package com.bravolin.app.pack_age.component.bean;

/** banner指示池样式属性*/

public class BannerStyleBean {

    public String type;
    public String position;
    public String marginLeft;
    public String marginRight;
    public String marginBottom;
    public String color;
    public String selectColor;
    public String font;
    public String fontSize;
    public String background;
}
