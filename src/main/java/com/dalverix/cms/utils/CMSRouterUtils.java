/*
 * Turns a jump configuration into a URL and hands it to the router. jump has buildCompleteUrl join
 * the schema, path and query. It adds a title query parameter when a title is given and the URL
 * has none, then passes the string to the multiple-intent provider from CRouterHelper.
 * buildCompleteUrl uses listed schema prefixes directly as URL schemes and looks any other schema
 * up as a key in the HostConfigManager host map.
 */
package com.dalverix.cms.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.cms.model.info.JumpConfigInfo;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.x5.LinkHandler;

import java.util.Map;

public class CMSRouterUtils {

    /**
     * 根据跳转配置拼接完整链接并路由跳转，链接没有 title 参数时补上 title
     */
    public static void jump(Context context, String properties, JumpConfigInfo jumpInfo, String title) {

        // jumpInfo is dereferenced at once, so it must not be null; a null or empty URL ends the
        // jump without routing.
        String completeUrl = buildCompleteUrl(jumpInfo.getSchema(), jumpInfo.getPath(), jumpInfo.getQuery());
        if (TextUtils.isEmpty(completeUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(completeUrl);
            // Uri returns null only when the key is absent, so a link that already carries an
            // empty title keeps it.
            String filedTitle = uri.getQueryParameter("title");
            if (filedTitle == null && !TextUtils.isEmpty(title)) {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("title", title);
                completeUrl = builder.toString();
            }
        } catch (Exception e) {
            // Any failure while adding the title still leaves the URL built so far, which is
            // routed below.
            e.printStackTrace();
        }
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, completeUrl);
    }


    /**
     * Returns null when schema or path is null, when the host map is empty, or when the schema has
     * no host entry.
     */
    private static String buildCompleteUrl(String schema, String path, Map<String, String> query, boolean... singleTop) {
        if (schema == null || path == null) {
            return null;
        }
        String completeUrl = null;
        if (schema.startsWith("vtn") || schema.startsWith("dc") || schema.startsWith("weex") || schema.startsWith("https") || schema.startsWith("http") || schema.startsWith("miniprogram-vtn") || schema.startsWith("plugin-private")) {
            completeUrl = schema + "://" + path;
        } else {
            Map<String, String> hostMap = HostConfigManager.getInstance().getHostMap();
            if (EmptyUtil.isEmpty(hostMap)) {
                return null;
            }
            String hosHost = hostMap.get(schema);
            //拼接host加path
            if (TextUtils.isEmpty(hosHost)) {
                return null;
            }
            // Host and path are joined with no separator, so the host value must end where the
            // path begins, e.g. host "h/" plus path "p" gives "h/p".
            completeUrl = hosHost + path;
        }
        //拼上配置参数
        if (query != null) {
            boolean isSingleTop = false;
            if (singleTop != null && singleTop.length > 0) {
                isSingleTop = singleTop[0];
            }
            // An empty map leaves the URL unchanged; otherwise LinkHandler appends the entries as
            // query parameters.
            if (query.size() == 0) {
                return completeUrl;
            } else {
                return LinkHandler.getInstance().appendUrl(completeUrl, query);
            }
        }
        return completeUrl;
    }


}
