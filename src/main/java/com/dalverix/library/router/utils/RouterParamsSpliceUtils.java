/*
 * Converts route parameters to and from URI query strings. A JSONObject or string map is appended
 * as query parameters onto a route path, and a parsed Uri's query parameters are copied into a
 * Bundle of strings.
 */
package com.dalverix.library.router.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * @Description: 路由参数拼接工具
 */
public class RouterParamsSpliceUtils {


    /**
     *  将参数拼接到url上
     * @param uriStr
     * @param params
     * @return
     */
    public static String spliceParamsToUri(String uriStr, JSONObject params){
        if (TextUtils.isEmpty(uriStr)) {
            return "";
        }

        String fullUriStr = uriStr;
        // A path with no scheme separator gets the "dc:/" prefix, so "home/main" with {id:1}
        // becomes "dc:/home/main?id=1".
        if (!uriStr.contains(":/")) {
            fullUriStr = "dc:/" + uriStr;
        }

        Uri initUri = Uri.parse(fullUriStr);
        Uri.Builder builder = initUri.buildUpon();
        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString stores non-string values such as numbers in their string form.
                String value = params.optString(key);
                builder.appendQueryParameter(key, value);
            }
        }
        try {
            return builder.build().toString();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            // On failure the original, unprefixed input is returned without parameters.
            return uriStr;
        }
    }

    public static String spliceParamsToUri(String uriStr, Map<String, String> params){
        JSONObject jsonObject = new JSONObject(params);
        return spliceParamsToUri(uriStr, jsonObject);
    }

    public static Bundle parUriToBundle(Uri uri){
        Set<String> keys = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        for (String key : keys) {
            // Only the first value of a repeated key is kept.
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }
}
