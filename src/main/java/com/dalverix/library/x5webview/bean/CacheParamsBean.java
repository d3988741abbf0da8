/*
 * Carries a key, a value and a storage type for a cache request. CpbType lists the three type
 * strings: disk, memory and share.
 */
package com.dalverix.library.x5webview.bean;

public class CacheParamsBean {
    public String storageKey;
    public String storageValue;
    public String type;

    /**
     * The no-argument form leaves all three fields null until they are assigned.
     */
    public CacheParamsBean() {
    }

    public CacheParamsBean(String storageKey, String storageValue, String type) {
        this.storageKey = storageKey;
        this.storageValue = storageValue;
        this.type = type;
    }

    // 使用接口定义常量
    public interface CpbType {
        String DISK = "disk";
        String MEMORY = "memory";
        String SHARE = "share";
    }
}
