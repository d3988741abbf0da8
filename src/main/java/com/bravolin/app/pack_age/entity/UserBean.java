/*
 * Holds two plain entry types for the page's grids. SellBean and ToolBean share type, text, resId,
 * width and height, and only SellBean adds a url. The outer class has no fields of its own and
 * only groups the two. No setter checks its input, so an unset int reads 0 and an unset String
 * reads null.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The entries of the user page's sell and tool grids.
 */
public class UserBean implements Serializable {

    /**
     * A sell-grid entry; url is the one field that ToolBean lacks.
     */
    public static class SellBean implements Serializable {
        private int type;
        private String text;
        private String url;
        private int resId;
        /**
         * Plain ints with no unit stated here; both read 0 until set.
         */
        private int width;
        private int height;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * A tool-grid entry with the same fields as SellBean apart from url, so code that fills both
     * kinds must set each of them separately.
     */
    public static class ToolBean implements Serializable {
        private int type;
        private String text;
        /**
         * A plain int that is never checked here, so 0 is what it reads when unset.
         */
        private int resId;
        private int width;
        private int height;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
