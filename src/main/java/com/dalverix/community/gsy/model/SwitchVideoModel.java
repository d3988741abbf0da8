/*
 * A Serializable holder for a single video URL, null until set.
 */
package com.dalverix.community.gsy.model;

import java.io.Serializable;

public class SwitchVideoModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
