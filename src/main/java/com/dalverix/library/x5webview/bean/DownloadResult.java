/*
 * Defines only a three-value status enum: SUCCESS, FAIL and CANCEL.
 */
package com.dalverix.library.x5webview.bean;

public class DownloadResult {
    public enum Status{
        SUCCESS,FAIL,CANCEL
    }
}
