/*
 * Response model for a single article's detail: a BaseEntity carrying one DataBean with the
 * article's content, counters, like state and share metadata. It holds no logic; each getter
 * returns and each setter overwrites one field, so values are only those set by whoever fills the
 * object, and unset fields stay null for strings and 0 for ints.
 */
package com.bravolin.app.pack_age.entity;

/**
 * 课堂详情数据bean
 */
public class College_DetailEntity extends BaseEntity {

    /**
     * Null until setData is called; callers reading getData().getX() need to handle that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer College_DetailEntity instance.
     */
    public static class DataBean {

        private int article_id;
        private String article_title;
        private String article_cover_thumb;
        private String article_cover_url;
        /**
         * Likes, views and shares are plain int counters with no bounds checks; the setters accept
         * negative values.
         */
        private int article_likes;
        private int article_views;
        private int article_shares;
        private String article_url;
        /**
         * Stored as an int rather than a boolean, so the like state is whatever integer was set;
         * this class does no mapping to true or false.
         */
        private int has_liked;

        /**
         * Share fields are kept apart from article_url and article_title, so the shared link,
         * title, image and text can differ from the article's own.
         */
        private String article_share_url;
        private String article_share_title;
        private String article_share_thumb;
        private String article_share_desc;

        public String getArticle_share_url() {
            return article_share_url;
        }

        public void setArticle_share_url(String article_share_url) {
            this.article_share_url = article_share_url;
        }

        public String getArticle_share_title() {
            return article_share_title;
        }

        public void setArticle_share_title(String article_share_title) {
            this.article_share_title = article_share_title;
        }

        public String getArticle_share_thumb() {
            return article_share_thumb;
        }

        public void setArticle_share_thumb(String article_share_thumb) {
            this.article_share_thumb = article_share_thumb;
        }

        public String getArticle_share_desc() {
            return article_share_desc;
        }

        public void setArticle_share_desc(String article_share_desc) {
            this.article_share_desc = article_share_desc;
        }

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

        public String getArticle_cover_thumb() {
            return article_cover_thumb;
        }

        public void setArticle_cover_thumb(String article_cover_thumb) {
            this.article_cover_thumb = article_cover_thumb;
        }

        public String getArticle_cover_url() {
            return article_cover_url;
        }

        public void setArticle_cover_url(String article_cover_url) {
            this.article_cover_url = article_cover_url;
        }

        public int getArticle_likes() {
            return article_likes;
        }

        public void setArticle_likes(int article_likes) {
            this.article_likes = article_likes;
        }

        public int getArticle_views() {
            return article_views;
        }

        public void setArticle_views(int article_views) {
            this.article_views = article_views;
        }

        public int getArticle_shares() {
            return article_shares;
        }

        public void setArticle_shares(int article_shares) {
            this.article_shares = article_shares;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public int getHas_liked() {
            return has_liked;
        }

        public void setHas_liked(int has_liked) {
            this.has_liked = has_liked;
        }
    }
}
