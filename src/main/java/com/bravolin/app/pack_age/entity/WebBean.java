/*
 * Response model holding one WebData with cart and search link strings.
 */
package com.bravolin.app.pack_age.entity;

/**
 * web 购物车和搜索链接的bean
 */
public class WebBean extends BaseEntity {

    /**
     * Null until setData is called, so getData().getCart_url() fails on an unset bean.
     */
    private WebData data;

    public WebData getData() {
        return data;
    }

    public void setData(WebData data) {
        this.data = data;
    }

    /**
     * Static nested, so it is built without an outer WebBean; both strings are returned exactly as
     * set.
     */
    public static class WebData {

        private String cart_url;
        private String search_url;

        public String getCart_url() {
            return cart_url;
        }

        public void setCart_url(String cart_url) {
            this.cart_url = cart_url;
        }

        public String getSearch_url() {
            return search_url;
        }

        public void setSearch_url(String search_url) {
            this.search_url = search_url;
        }
    }
}
