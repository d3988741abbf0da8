/*
 * Rewrites URLs before a web view loads them. compatAbnormalPathUrl turns two relative page paths
 * into absolute URLs on the host mapped to the wap-tools scheme and tags them with device, source
 * and version parameters. urlAppendCommonParams first applies UrlInterceptManager's special
 * handling and may swap the URL for a router-mapped one. It then adds X5CommonUtil's common
 * parameters and encodes the b and title values when they hold certain characters.
 */
package com.dalverix.library.x5webview.utils;

import android.text.TextUtils;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PackageUtil;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.UrlInterceptManager;
import com.blankj.utilcode.util.Utils;

import java.net.URLEncoder;

public class X5UrlUtils {
    /**
     * 兼容H5链接异常路径
     */
    public static String compatAbnormalPathUrl(String url) {
        // The from tag depends on the app's package name; unlisted packages get the same tag as
        // the first branch.
        String packageName = PackageUtil.getPackageName(Utils.getApp());
        String from = "";
        if ("com.dt.abm".equals(packageName)) {
            from = "DT";
        } else if ("com.bravolin.intl.sea".equals(packageName)) {
            from = "DT";
        } else if ("com.bravolin.app".equals(packageName)) {
            from = "ABM";
        } else if ("com.elbevik.intl.sea".equals(packageName)) {
            from = "ABM";
        } else {
            from = "DT";
        }
        try {
            // Only paths with these two prefixes are rewritten; other URLs come back as is, and a
            // null URL throws inside the try and is returned as null.
            if (url.startsWith("app/specialV2/index") || url.startsWith("app/article/index")) {
                String scheme = "wap-tools";
                String hostByScheme = X5WebViewManager.getInstance().getIX5User().getH5HostByScheme(scheme);
                if (EmptyUtil.isEmpty(hostByScheme)) {
                    hostByScheme = "https://wap-tools.example/";
                }
                StringBuilder urlSb = new StringBuilder(hostByScheme);
                urlSb.append(url);
                // The separator depends on whether the path already has a query, so a path ending
                // in ?id=1 gets &device=android next.
                if (url.contains("?")) {
                    urlSb.append("&");
                } else {
                    urlSb.append("?");
                }
                urlSb.append("device=")
                        .append("android")
                        .append("&").append("from=")
                        .append(from)
                        .append("&")
                        .append("dt_version=")
                        .append(PackageUtil.getVersionName(Utils.getApp()))
                        .append("&")
                        .append("version=")
                        .append(PackageUtil.getVersionName(Utils.getApp()));
                return urlSb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 处理过特殊环境的url之后添加公共参数
     */
    public static String urlAppendCommonParams(String originalUrl) {
        String finalUrl = UrlInterceptManager.getInstance().dealSpecialUrl(originalUrl);
        if (finalUrl != null) {
            // A non-empty router result replaces the whole URL, not only its host.
            String h5HostByRouter = X5WebViewManager.getInstance().getIX5User().getH5HostByRouter(finalUrl);
            if (!TextUtils.isEmpty(h5HostByRouter)) {
                finalUrl = h5HostByRouter;
            }
            finalUrl = X5CommonUtil.appendCommonParamsToUrl(finalUrl);
            try {
                // 如果b里面有特殊值或者特殊字符，需要把b的值encode
                String b = LinkHandler.getInstance().getQueryParams(finalUrl, "b");
                // A b value starting with { is encoded whole, so { becomes %7B; when replace
                // yields nothing the earlier URL is kept.
                if (EmptyUtil.isNotEmpty(b) && b.startsWith("{")) {
                    b = URLEncoder.encode(b, "UTF-8");
                    String replace = LinkHandler.getInstance().replace(finalUrl, "b", b);
                    if (EmptyUtil.isNotEmpty(replace)) {
                        finalUrl = replace;
                    }
                }

                String title = LinkHandler.getInstance().getQueryParams(finalUrl, "title");
                // Titles containing | are encoded, so a|b becomes a%7Cb. An encoding failure ends
                // the try and keeps the URL as built so far.
                if (EmptyUtil.isNotEmpty(title) && title.contains("|")) {
                    title = URLEncoder.encode(title, "UTF-8");
                    String replace = LinkHandler.getInstance().replace(finalUrl, "title", title);
                    if (EmptyUtil.isNotEmpty(replace)) {
                        finalUrl = replace;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalUrl;
    }

}
