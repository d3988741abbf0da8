/*
 * A flat area entry with a name, an area code kept as text, an alpha string and an int hot marker.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * An area of the area-code list; isTop 1 for the hot ones.
 */
public class SelectorBeans implements Serializable {
    private String name;
    /**
     * The code is a String, so any leading characters such as a plus sign or zeros are kept
     * exactly as given.
     */
    private String area_code;
    private String alpha;
    private int isTop;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
