/*
 * Serializable record of one white-screen check: a white flag plus a status string and its
 * description, each read and written by plain accessors.
 */
package com.dalverix.library.x5webview.bean;

import java.io.Serializable;

/**
 * A white-screen log entry of a page.
 */
public class WhiteLogBean implements Serializable {
    /**
     * Defaults to false, so an entry never set reads as not white.
     */
    private boolean white;
    private String checkStatus;
    private String statusDesc;


    public boolean isWhite() {
        return white;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }
}
