/*
 * Wraps a list of agent records on top of BaseEntity. Each record carries an int code and a
 * numeric level next to a text level name, a display name, a mobile number and a head image
 * address.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * coupon_provider: the agents a coupon can be given to.
 */
public class ProxyEntity extends BaseEntity implements Serializable {
    /**
     * Null until set, and the getter returns this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so a record whose code was never set reads 0 rather than null.
         */
        private int id_code;
        /**
         * The numeric level is kept next to the text level below. Nothing here ties the two
         * together, so each must be set on its own.
         */
        private int provider_level;
        private String level;
        private String name;
        private String mobile;
        private String head_image;

        public int getId_code() {
            return id_code;
        }

        public void setId_code(int id_code) {
            this.id_code = id_code;
        }

        public int getProvider_level() {
            return provider_level;
        }

        public void setProvider_level(int provider_level) {
            this.provider_level = provider_level;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }
    }
}
