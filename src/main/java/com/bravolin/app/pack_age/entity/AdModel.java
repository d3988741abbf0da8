/*
 * Holds the launch advert in data on top of BaseEntity; both levels are Serializable so the whole
 * object can go through Java serialization.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * start_app: the launch advert; display_img 1 means show it.
 */
public class AdModel extends BaseEntity implements Serializable {
    /**
     * Null when no advert was set; check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String url;
        /**
         * An int that reads 0 when never set, so an advert with no display_img is not shown under
         * the 1 rule.
         */
        private int display_img;
        private String jump_link;
        private String title;
        /**
         * The share title, description, url and image are kept apart from title and url, so a
         * share can differ from the advert itself. Each is null when unset.
         */
        private String sharetitle;
        private String sharedes;
        private String shareurl;
        private String shareimg;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDisplay_img() {
            return display_img;
        }

        public void setDisplay_img(int display_img) {
            this.display_img = display_img;
        }

        public String getJump_link() {
            return jump_link;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSharedes() {
            return sharedes;
        }

        public void setSharedes(String sharedes) {
            this.sharedes = sharedes;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }
    }
}
