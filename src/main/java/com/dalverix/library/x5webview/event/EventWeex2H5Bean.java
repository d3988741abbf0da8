package com.dalverix.library.x5webview.event;

import java.io.Serializable;

/**
 * Event: a message from a Weex page to the H5 pages.
 */
public class EventWeex2H5Bean implements Serializable {
    private String key;
    private String data;

    public EventWeex2H5Bean(String key, String data) {
        this.key = key;
        this.data = data;
    }


    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
