/*
 * Holds the server address groups that Gson fills from the JSON fields "webview", "resource" and
 * "api", and merges them into one key-to-address map. getAllHostMap passes each non-null group
 * through addSuffix and copies the results into a new map in the order api, webview, resource. A
 * key present in more than one group therefore keeps the value from the later group. getH5HostMap
 * returns the webview group itself, without suffixes.
 */
package com.dalverix.hostconfig.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 服务器地址Bean
 */
public class HostConfigBean implements Serializable {

    @SerializedName("webview")
    private Map<String, String> webview;
    @SerializedName("resource")
    private Map<String, String> resource;
    @SerializedName("api")
    private Map<String, String> api;

    /**
     * Builds a fresh map on every call, so changes to the returned map do not touch the bean's
     * fields; if all three groups are null, the result is empty.
     */
    public Map<String, String> getAllHostMap() {
        Map<String, String> allHostMap = new HashMap<>();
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

    public Map<String, String> getH5HostMap() {
        return webview;
    }

    /**
     * 给每个非空key对应的地址末尾添加"/"
     */
    private Map<String, String> addSuffix(Map<String, String> hostBeanMap) {
        // Keys that TextUtils.isEmpty reports as empty are dropped, and every other value gets "/"
        // appended. For example, a value of "host" is stored as "host/".
        Iterator<String> iterator = hostBeanMap.keySet().iterator();
        Map<String, String> tmpMap = new HashMap<>(hostBeanMap.size());
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) {
                tmpMap.put(key, hostBeanMap.get(key) + "/");
            }
        }
        return tmpMap;
    }

}
