/*
 * Carries one address string inside a nested data object. Both data and source_url are null until
 * set, so callers must check both before using them.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * index/weexconfig: where a page's Weex bundle is.
 */
public class WeexVersionBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Held as a raw string, neither parsed nor checked.
         */
        private String source_url;

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }
    }
}
