package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A rules page of the settings screen: its title and address.
 */
public class RulesBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
