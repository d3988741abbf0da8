/*
 * Six shipping strings (recipient name, mobile, province, city, district and street address), each
 * with a getter and a setter and no checks.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Where an order is shipped.
 */
public class Shipping implements Serializable {
    /**
     * All fields are null until set, and a setter stores null or empty text as given.
     */
    private String shipping_name;
    private String shipping_mobile;
    /**
     * Province, city and district are names as text, not ids, unlike ProvincesBean whose levels
     * also carry int ids. Linking the two means matching by name.
     */
    private String shipping_province;
    private String shipping_city;
    private String shipping_district;
    /**
     * Kept apart from the region fields, so a full address needs all four joined.
     */
    private String shipping_address;

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_mobile() {
        return shipping_mobile;
    }

    public void setShipping_mobile(String shipping_mobile) {
        this.shipping_mobile = shipping_mobile;
    }

    public String getShipping_province() {
        return shipping_province;
    }

    public void setShipping_province(String shipping_province) {
        this.shipping_province = shipping_province;
    }

    public String getShipping_city() {
        return shipping_city;
    }

    public void setShipping_city(String shipping_city) {
        this.shipping_city = shipping_city;
    }

    public String getShipping_district() {
        return shipping_district;
    }

    public void setShipping_district(String shipping_district) {
        this.shipping_district = shipping_district;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }
}
