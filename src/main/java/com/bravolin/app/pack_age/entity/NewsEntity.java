/*
 * Carries a list of news rows, each holding a title, content and creation time as plain strings.
 * getData() returns the list itself, so check it for null before iterating.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The news list.
 */
public class NewsEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        /**
         * Kept as text that the class neither parses nor orders by, so sorting by time must first
         * parse it.
         */
        private String created_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
