/*
 * A title and a colour, both plain Strings with getters and setters.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A coloured goods tag; colour is a #RRGGBB text.
 */
public class TagsBean implements Serializable {
    private String title;
    /**
     * Stored as text, so it must be parsed before use, and nothing here checks its form.
     */
    private String colour;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }
}
