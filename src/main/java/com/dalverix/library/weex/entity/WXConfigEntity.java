/*
 * Serializable record of one Weex module config with plain accessors. WXDBManager writes its
 * module id, md5 and both addresses, and reads back module id, md5 and source url.
 */
package com.dalverix.library.weex.entity;

import java.io.Serializable;

/**
 * One Weex module config: its id, bundle address and md5.
 */
public class WXConfigEntity implements Serializable {
    private String md5;
    /**
     * Has a getter but no setter among these accessors; it stays null unless set some other way.
     */
    private String new_source_url;
    private String module_id;
    private String source_url;
    /**
     * Defaults to false and is not stored by WXDBManager.
     */
    private boolean isHeightFrequencyPage;


    public String getMd5() {
        return md5;
    }

    public String getNew_source_url() {
        return new_source_url;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setIsHeightFrequencyPage(boolean isHeightFrequencyPage) {
        this.isHeightFrequencyPage = isHeightFrequencyPage;
    }

    public String getModule_id() {
        return module_id;
    }

    public boolean getIsHeightFrequencyPage() {
        return isHeightFrequencyPage;
    }

    public String getSource_url() {
        return source_url;
    }
}
