/*
 * The outer class has no fields or methods of its own, so all the data lives in instances of its
 * static nested DataBean. Both classes implement Serializable.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A brand of the home page's brand block.
 */
public class OnebrandData implements Serializable {

    public static class DataBean implements Serializable {
        private String name;
        /**
         * An int that starts at 0, stored beside the strings name, note, image_url and url;
         * nothing here checks or formats any of them.
         */
        private int num;
        private String note;
        private String image_url;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
