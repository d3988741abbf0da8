/*
 * Models goods-combine share data in two nested static classes that have no behaviour beyond plain
 * accessors. CardInfo holds the poster texts, a jump address with its parameter string, a list of
 * ItemInfo goods and its own ShareInfo. ShareInfo holds an address, an image, a title and a
 * description. The outer class has no fields and only groups these types. Every getter returns its
 * field as stored, so each value, including the items list and the nested share settings, is null
 * until something fills it, and callers must check each level before reading through it.
 */
package com.elbevik.widget.share.model;

import java.util.List;

/**
 * Goods-combine share data: the card shown on the poster (CardInfo, with its goods items) and the
 * mini-program share settings (ShareInfo). Both are read from page parameters with Gson.
 */
public class GoodsCombineBean {

    /**
     * backgroundUrl is the one public field; the rest sit behind getters and setters whose names
     * copy the field names, underscores included (getJump_url, getJump_url_params).
     */
    public static class CardInfo {
        /**
         * Poster background image; read directly by the share dialog.
         */
        public String backgroundUrl;
        private String programTitle;
        private String efficacys;
        private String nextTitle;
        private String jump_url;
        private String jump_url_params;
        private List<ItemInfo> items;
        private ShareInfo minShareConfig;

        public String getProgramTitle() {
            return programTitle;
        }

        public void setProgramTitle(String programTitle) {
            this.programTitle = programTitle;
        }

        public String getEfficacys() {
            return efficacys;
        }

        public void setEfficacys(String efficacys) {
            this.efficacys = efficacys;
        }

        public String getNextTitle() {
            return nextTitle;
        }

        public void setNextTitle(String nextTitle) {
            this.nextTitle = nextTitle;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getJump_url_params() {
            return jump_url_params;
        }

        public void setJump_url_params(String jump_url_params) {
            this.jump_url_params = jump_url_params;
        }

        /**
         * Returns the very list passed to setItems, not a copy, so a change made through either
         * reference shows in both.
         */
        public List<ItemInfo> getItems() {
            return items;
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        public ShareInfo getMinShareConfig() {
            return minShareConfig;
        }

        public void setMinShareConfig(ShareInfo minShareConfig) {
            this.minShareConfig = minShareConfig;
        }

        /**
         * Each goods entry carries only an image address.
         */
        public static class ItemInfo {
            private String imgSrc;

            public String getImgSrc() {
                return imgSrc;
            }

            public void setImgSrc(String imgSrc) {
                this.imgSrc = imgSrc;
            }
        }
    }

    public static class ShareInfo {
        private String url;
        private String imgUrl;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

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
    }
}
