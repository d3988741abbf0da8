/*
 * Holds the guide for one level as data, pairing the level number with its picture string.
 * getData() is null until set, so check it before reading either value.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The member guide picture of a level.
 */
public class MemberGuide extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int that starts at 0; nothing here checks it against a range of levels.
         */
        private int brand_provider_level;
        private String img_url;

        public int getBrand_provider_level() {
            return brand_provider_level;
        }

        public void setBrand_provider_level(int brand_provider_level) {
            this.brand_provider_level = brand_provider_level;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
