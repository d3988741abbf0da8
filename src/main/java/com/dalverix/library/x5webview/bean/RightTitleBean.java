package com.dalverix.library.x5webview.bean;

import java.io.Serializable;

/**
 * One right button of the page title bar, as the page sets it.
 */
public class RightTitleBean implements Serializable {
    private String title;
    private String onClick;

    public String getTitle() {
        return title;
    }

    public String getOnClick() {
        return onClick;
    }
}
