package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A tag (material tag, goods tag or a search word): its id and its name.
 */
public class TagsEntity implements Serializable {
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
