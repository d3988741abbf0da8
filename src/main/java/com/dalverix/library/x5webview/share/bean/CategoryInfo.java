package com.dalverix.library.x5webview.share.bean;

import java.io.Serializable;

/**
 * What the page address says about the page: its kind (live, special, article), its id, the tab index
 * and the base query parameters.
 */
public class CategoryInfo implements Serializable {

    private ShareConfig.ShareType type;
    private String id;
    private String tabIndex;
    private String baseParams;

    public ShareConfig.ShareType getType() {
        return type;
    }

    public void setType(ShareConfig.ShareType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getBaseParams() {
        return baseParams;
    }

    public void setBaseParams(String baseParams) {
        this.baseParams = baseParams;
    }
}
