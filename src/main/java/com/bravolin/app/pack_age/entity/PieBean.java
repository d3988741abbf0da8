package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A slice of the Weex pie chart: its share ("12%") and colour.
 */
public class PieBean implements Serializable {
    private String rate;
    private String color;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
