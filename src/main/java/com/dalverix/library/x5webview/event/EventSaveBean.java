package com.dalverix.library.x5webview.event;

import java.io.Serializable;

/**
 * Event: a file the page asked to save.
 */
public class EventSaveBean implements Serializable {
    private String key;


    public String getKey() {
        return key;
    }
}
