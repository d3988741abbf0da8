/*
 * Carries the hot search words as a List of Strings in data, null until set, beside code and msg.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * hot_search: the hot search words.
 */
public class HOTBean extends BaseEntity implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
