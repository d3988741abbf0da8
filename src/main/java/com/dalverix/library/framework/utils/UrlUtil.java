/*
 * Pulls pieces out of URL strings by plain string search instead of full parsing: the scheme
 * before "://", and the query parameters as a map in their original order.
 */
package com.dalverix.library.framework.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The scheme of an address ("abm" of "abm://x/y"), or null.
     */
    public static String getScheme(String url) {
        if (EmptyUtil.isEmpty(url)) {
            return null;
        }
        int idx = url.indexOf("://");
        // An index of 0 (e.g. "://x") yields null rather than an empty scheme.
        return idx <= 0 ? null : url.substring(0, idx);
    }

    public static Map<String, Object> getUrlParams(String url) {
        return getUrlParams(url, false);
    }

    /**
     * The query parameters of a URL (or of a bare query string) in order; decode=true URL-decodes
     * the values.
     */
    public static Map<String, Object> getUrlParams(String url, boolean decode) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (EmptyUtil.isEmpty(url)) {
            return params;
        }
        String query = url;
        int q = url.indexOf('?');
        if (q >= 0) {
            query = url.substring(q + 1);
        } else if (url.contains("://")) {
            return params;
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, decode ? Uri.decode(value) : value);
        }
        return params;
    }
}
