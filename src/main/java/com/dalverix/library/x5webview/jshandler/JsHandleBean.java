package com.dalverix.library.x5webview.jshandler;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One JS-bridge call: the handler name, its params (the JSON text the page sent), the names of the page
 * functions to answer on (onSuccess, onFail) and whether the page waits asynchronously.
 */
public class JsHandleBean implements Serializable {
    private String name;
    private String params;
    private String onSuccess;
    private String onFail;
    private boolean async;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * One value of the params object as text: "" when params is not a JSON object or has no such key.
     */
    public String getParamsByKey(String key) {
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return new JSONObject(params).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(String onSuccess) {
        this.onSuccess = onSuccess;
    }

    public String getOnFail() {
        return onFail;
    }

    public void setOnFail(String onFail) {
        this.onFail = onFail;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
