/*
 * Holds the count as data._count, reached through getData().get_count(). The count defaults to 0,
 * and getData() is null until set.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The cart count.
 */
public class NumBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int _count;

        public int get_count() {
            return _count;
        }

        public void set_count(int _count) {
            this._count = _count;
        }
    }
}
