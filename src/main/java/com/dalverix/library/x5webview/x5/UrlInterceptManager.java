/*
 * Rewrites one group of page URLs before loading. A URL is changed only when its host equals
 * WAP_HOST, the stored "wap_redirect" flag is true and its path contains an entry of pathArray.
 * The host is then swapped for WAP_TOOLS_HOST through OkHttp's HttpUrl, and the original URL is
 * logged remotely. All other URLs come back unchanged. The instance is created lazily with
 * double-checked locking on a volatile field.
 */
package com.dalverix.library.x5webview.x5;

import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.x5webview.manager.X5WebViewManager;

import okhttp3.HttpUrl;

public class UrlInterceptManager {

    private static volatile UrlInterceptManager urlInterceptManager = null;

    private static final String WAP_HOST = "wap.vendor.example";

    private static final String WAP_TOOLS_HOST = "wap-tools.vendor.example";

    private String[] pathArray = new String[]{"app/recommend_list", "app/article/index", "app/specialV2/index"};

    private UrlInterceptManager() {
    }

    public static UrlInterceptManager getInstance() {
        if (null == urlInterceptManager) {
            synchronized (UrlInterceptManager.class) {
                if (null == urlInterceptManager) {
                    urlInterceptManager = new UrlInterceptManager();
                }
            }
        }

        return urlInterceptManager;
    }

    /**
     * 处理特殊URL
     */
    public String dealSpecialUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = LinkHandler.getInstance().getHost(url);
        String path = LinkHandler.getInstance().getPath(url);

        if (WAP_HOST.equals(host)) {
            // The flag is read on every call, so a changed preference applies to the next URL.
            boolean isWapRedirect = X5WebViewManager.getInstance().getWebSharePreference().getBoolean("wap_redirect", false);
            if (isWapRedirect && containSpecialPath(path)) {
                uploadLog(url);
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (null != httpUrl) {
                    // Only the host changes; scheme, port, path, query and fragment are kept. If
                    // HttpUrl cannot parse the URL it stays unchanged, although the log entry has
                    // already been sent.
                    url = httpUrl.newBuilder().host(WAP_TOOLS_HOST).build().toString();
                }
            }
        }
        return url;
    }

    /**
     * 是否包含匹配的路径
     */
    private boolean containSpecialPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String s : pathArray) {
            // Substring match, so "/app/article/index.html" matches "app/article/index".
            if (path.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * remote log
     */
    private void uploadLog(String url) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("wap-url-intercept");
        builder.setContent(url);
        builder.setUrl(url);
        builder.setLogType("business-native");
        builder.build().i();
    }

}
