/*
 * Holds the id of a saved address in data, with both levels Serializable.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * user_brandprovider_address: the saved address's id.
 */
public class Address_AddEntity extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int that reads 0 when never set, unlike the String id of the address list.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
