/*
 * Wraps one share-content object on top of BaseEntity: a title, a description, a goods image
 * address and a share address, all Strings.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * What a goods page is shared with.
 */
public class ShareContentBean extends BaseEntity implements Serializable {
    /**
     * Null until set, so reaching the four values takes a null check on getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable, as Java serialization of the outer bean requires of this field's
     * type.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String desc;
        /**
         * Named goods_img and share_url here, against img and url in ShareBean, so moving values
         * between the two needs a field-by-field mapping.
         */
        private String goods_img;
        private String share_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
