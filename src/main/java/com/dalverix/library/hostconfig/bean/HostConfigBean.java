/*
 * Collects host addresses from the api, webview and resource maps that Gson reads from JSON.
 * getAllHostMap merges slash-normalized copies of all three maps. getH5HostMap returns the webview
 * map as stored, without normalization.
 */
package com.dalverix.library.hostconfig.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HostConfigBean implements Serializable {

    @SerializedName("api")
    private Map<String, String> api;

    @SerializedName("webview")
    private Map<String, String> webview;

    @SerializedName("resource")
    private Map<String, String> resource;

    /**
     * 得到所有域名列表
     *
     * @return
     */
    public Map<String, String> getAllHostMap() {
        // The maps are merged in the order api, webview, resource, so a key present in several
        // maps keeps the value from the last one.
        Map<String, String> allHostMap = new HashMap<String, String>();
        if (api != null) {
            allHostMap.putAll(addSuffix(api));
        }
        if (webview != null) {
            allHostMap.putAll(addSuffix(webview));
        }
        if (resource != null) {
            allHostMap.putAll(addSuffix(resource));
        }
        return allHostMap;
    }

    /**
     * 得到h5域名列表
     *
     * @return
     */
    public Map<String, String> getH5HostMap() {
        return webview;
    }

    private Map<String, String> addSuffix(Map<String, String> map) {
        Map<String, String> temp = new HashMap<>();
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key) && !map.get(key).endsWith("/")) {
                temp.put(key, map.get(key) + "/");
            } else {
                temp.put(key, map.get(key));
            }
        }
        return temp;
    }
}
