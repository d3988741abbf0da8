package com.bravolin.app.pack_age.entity;

/**
 * A gray (test-group) app config kept in the app-config preferences: where it was loaded from and what it held.
 */
public class SpAppConfigBean {
    private String configUrl;
    private VTNAppConfigBean configData;

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public VTNAppConfigBean getConfigData() {
        return configData;
    }

    public void setConfigData(VTNAppConfigBean configData) {
        this.configData = configData;
    }
}
