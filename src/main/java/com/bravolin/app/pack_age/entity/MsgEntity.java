/*
 * Unlike the beans beside it, neither class implements Serializable, and DataBean exposes getters
 * only, so no method here assigns its fields.
 */
package com.bravolin.app.pack_age.entity;

/**
 * Answer of getAppIndexMessage: the home pop-up message (picture, what it opens, how it is shared).
 */
public class MsgEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With no setters, every field keeps its default (0 for id and type, null for each string)
     * unless it is filled some way other than through a method.
     */
    public static class DataBean {
        private int id;
        private int type;
        private String title;
        private String intro;
        private String link;
        private String share_link;
        /**
         * goods_id is a String while id and type are ints, so compare it as text. image_url,
         * image_thumb_url and img_url are three separate fields, and no getter falls back from one
         * to another.
         */
        private String goods_id;
        private String image_url;
        private String image_thumb_url;
        private String img_url;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getLink() {
            return link;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getImage_thumb_url() {
            return image_thumb_url;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
