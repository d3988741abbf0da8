/*
 * Carries one category's business school articles as a list, each with an id, the titles of the
 * article and its category, a cover image address and a creation time. The list is null until set,
 * and each field of an article may be null or 0 on its own.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The business school's articles of a category.
 */
public class College_LvEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * article_id reads 0 until set.
         */
        private int article_id;
        private String article_title;
        private String category_title;
        private String cover_thumbnail_url;
        /**
         * created_at is kept as the raw String; any date handling must parse it and cope with null
         * or an unexpected format.
         */
        private String created_at;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public String getCover_thumbnail_url() {
            return cover_thumbnail_url;
        }

        public void setCover_thumbnail_url(String cover_thumbnail_url) {
            this.cover_thumbnail_url = cover_thumbnail_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
