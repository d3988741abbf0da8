/*
 * Holds the JSONObject that a builder produced and exposes it, plus string lookups that return an
 * empty string for missing keys.
 */
package com.dalverix.library.zhugeio.model;

import org.json.JSONObject;

abstract class BaseBuriedPointModel {
    private JSONObject jsonObj;

    BaseBuriedPointModel(JSONObject obj){
        this.jsonObj = obj;
    }

    public JSONObject toJson() {
        return jsonObj;
    }

    public String optString(String key) {
        return jsonObj.optString(key, "");
    }
}
