/*
 * Wraps one string value in a single-field object.
 */
package com.dalverix.library.x5webview.bean;

public class CacheParamsGetBean {
    public String storageValue;

    public CacheParamsGetBean(String storageValue) {
        this.storageValue = storageValue;
    }

}
