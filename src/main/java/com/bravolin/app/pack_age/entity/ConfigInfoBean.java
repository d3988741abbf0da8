package com.bravolin.app.pack_age.entity;

/**
 * Answer of index/paySet: the app's download address and the web host of the app's pages.
 */
public class ConfigInfoBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String app_url;
        private String wap_url;

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getWap_url() {
            return wap_url;
        }
    }
}
