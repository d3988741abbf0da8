package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A province, city or district of the address picker.
 */
public class ProvinceBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
