/*
 * URL helpers built on android.net.Uri. Most getters parse the string and return one component,
 * giving null, or -1 for the port, when the input is empty. Other methods read, split, rebuild or
 * regex-edit the query. appendUrl combines them: for a URL with '#' it re-encodes existing values
 * through splitQueryParameters and replace, then appends new pairs with Uri.Builder. The single
 * instance holds no fields, so every call depends only on its arguments.
 */
package com.dalverix.library.x5webview.x5;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.framework.utils.EmptyUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LinkHandler {
    /**
     * The JVM initialises this holder only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class SingleHolder {
        private static LinkHandler INSTANCE = new LinkHandler();
    }

    private LinkHandler() {
    }

    public static LinkHandler getInstance() {
        return SingleHolder.INSTANCE;
    }

    public String getScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getScheme();
        }
        return null;
    }

    public String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getHost();
        }
        return null;
    }

    /**
     * Uri.getPort also gives -1 when the URL has no explicit port, so -1 covers both empty input
     * and no port.
     */
    public int getPort(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getPort();
        }
        return -1;
    }

    public String getAuthority(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getAuthority();
        }
        return null;
    }

    public String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getPath();
        }
        return null;
    }

    public String getUrlFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getFragment();
        }
        return null;
    }

    /**
     * 返回url中对应key的参数
     *
     * @param url
     * @param param
     * @return
     */
    public String getQueryParams(String url, String param) {
        // Null input yields "", but an absent parameter yields null from getQueryParameter, so
        // callers see either.
        if (url == null || param == null) {
            return "";
        }
        // 当 # 符号出现为 ? 符号之前 容易出现 query参数中带 # 号，截取不到的 case
        if (url.contains("#") && url.indexOf("#") < url.indexOf("?")) {
            return Uri.parse(url.replaceAll("/#", "")).getQueryParameter(param);
        }
        return Uri.parse(url).getQueryParameter(param);
    }

    /**
     * 返回去掉协议之后的URL
     */
    public String getPartRemoveScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null && uri.getScheme() != null) {
            String scheme = uri.getScheme();
            if (url.startsWith(scheme + "://")) {
                return url.substring(scheme.length() + 3);
            }
        }
        return null;
    }

    /**
     * 将domain和path组合之后返回
     */
    public String mergeAuthorityAndPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String authority = uri.getAuthority();
            String path = uri.getPath();
            if (authority != null && path != null) {
                return authority + path;
            }
        }
        return null;
    }

    /**
     * 将query之前的部分返回
     */
    public String mergeBeforeQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String path = uri.getPath();
            if (scheme != null && authority != null && path != null) {
                return scheme + "://" + authority + path;
            }
        }
        return null;
    }

    /**
     * 拼接URL
     *
     * @param url   原始路径
     * @param query 需要拼接的参数
     * @return 新的路径
     */
    public String appendUrl(String url, Map<String, String> query) {
        // Each value already in the query is read back decoded and written in again URL-encoded,
        // so the builder below starts from encoded text. An exception stops the loop and the
        // remaining values keep their text. If '#' precedes '?', Uri sees no query,
        // splitQueryParameters returns an empty map and the loop does not run.
        if (url.contains("#")) {
            Map<String, String> params = splitQueryParameters(url);
            if (EmptyUtil.isNotEmpty(params)) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                try {
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String values = Uri.parse(url).getQueryParameter(entry.getKey());
                        url = LinkHandler.getInstance().replace(url, entry.getKey(), URLEncoder.encode(values, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().toString();
    }

    public String getEncodedQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getEncodedQuery();
        }
        return null;
    }

    public Set<String> getQueryParamsSet(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            return uri.getQueryParameterNames();
        }
        return null;
    }

    public static Map<String, String> splitQueryParameters(String href) {
        return splitQueryParameters(href, false);
    }

    /**
     * The raw encoded query is cut at each '&' and each piece at its first '='. Names and values
     * are decoded, and a piece with no '=' maps to "". Empty names are skipped, and a repeated
     * name overwrites its value but keeps its first position. Example: "a=1&b&=x&a=2" gives {a=2,
     * b=""}. No query gives an immutable empty map; otherwise the map is read-only unless
     * isMutable is true.
     */
    public static Map<String, String> splitQueryParameters(String href, boolean isMutable) {
        Uri uri = Uri.parse(href);
        if (uri == null) {
            return new HashMap<>();
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptyMap();
        }

        Map<String, String> paramsMap = new LinkedHashMap<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            if (!TextUtils.isEmpty(name)) {
                String value = (separator == end ? "" : query.substring(separator + 1, end));
                paramsMap.put(Uri.decode(name), Uri.decode(value));
            }

            // Move start past the current parameter.
            start = end + 1;
        } while (start < query.length());

        return isMutable
                ? paramsMap
                : Collections.unmodifiableMap(paramsMap);
    }

    /**
     * 重新拼接url上的参数,如果原来的url没有这个参数，那么不会在末尾追加这个参数
     *
     * @param url   原始路径
     * @param key   需要上重新拼上的参数如 targetRoute=H5IM，targetRoute就是key
     * @param value 参数的新值
     * @return 新的路径
     */
    public String replace(String url, String key, String value) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                // The lookbehind requires the key to start the string or follow '?', '&' or '#',
                // so key "id" does not hit "uid=5". The value runs to the next '&', so a trailing
                // fragment is replaced too, and every match is rewritten. Example: ("h?a=1&b=2",
                // "b", "9") gives "h?a=1&b=9". The key is read as regex text and the value as a
                // replacement pattern; any exception is printed and url comes back as passed.
                url = url.replaceAll("(?<![^?&#])(" + key + "=[^&]*)", key + "=" + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 去掉url上的参数,如果原来的url没有这个参数，那么url不变
     *
     * @param url 原始路径
     * @param key 需要去掉的参数如 targetRoute=H5IM，targetRoute就是key
     * @return 新的路径
     */
    public static String replace(String url, String key) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                // Only the pair is removed and its separator stays, e.g. removing "a" from
                // "h?a=1&b=2" gives "h?&b=2".
                url = url.replaceAll("(?<![^?&#])(" + key + "=[^&]*)", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void fullAnalysis(String url) {
        Uri uri = Uri.parse(url);
        uri.getScheme();
        uri.getHost();
        uri.getPath();
        uri.getAuthority();
        uri.getQuery();
        uri.getEncodedQuery();
    }
}
