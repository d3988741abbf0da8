/*
 * Only a holder for its nested DataBean: the outer class has no fields, so an instance carries
 * nothing and the data lives in BrandtraceData.DataBean, one object per goods. Each DataBean keeps
 * a name and subtitle, a count, an image and link, and three share fields.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Goods of the home page's brand-trace block.
 */
public class BrandtraceData implements Serializable {

    /**
     * Static and Serializable, so it can be built and serialized without an outer instance.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String sub_title;
        /**
         * num is an int that starts at 0; nothing here limits its range.
         */
        private int num;
        private String goods_image;
        private String url;
        /**
         * sharelink, shareimg and sharecontent are set one by one, so each stays null until its
         * own setter runs.
         */
        private String sharelink;
        private String shareimg;
        private String sharecontent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSharelink() {
            return sharelink;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public String getSharecontent() {
            return sharecontent;
        }

        public void setSharecontent(String sharecontent) {
            this.sharecontent = sharecontent;
        }
    }
}
