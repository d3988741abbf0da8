/*
 * Returns the new folder in data, which holds only its name; data and name stay null until set,
 * beside the inherited code and msg.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The folder just made.
 */
public class FolderBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
