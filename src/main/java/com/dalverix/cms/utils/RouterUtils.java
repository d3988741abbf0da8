/*
 * Turns a jump configuration's schema, path and query into a full URL and hands it to a router
 * provider. jump reads the config, calls buildCompleteUrl, stops silently if no URL results, and
 * picks the provider by URL prefix. buildCompleteUrl either joins a recognised schema with "://"
 * or looks the schema up in the host map from HostConfigManager, then appends the query through
 * LinkHandler.
 */
package com.dalverix.cms.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.cms.model.info.JumpConfigInfo;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IMultipleIntentProvider;
import com.dalverix.router.provider.IRouterProvider;

import java.util.Map;

public class RouterUtils {

    public static void jump(Context context, String cmsUrl, JumpConfigInfo jumpConfigInfo, String title) {
        // Passed to both intent calls as a ready-made "title=..." string, or empty when there is
        // no title; navigation ignores it.
        String appendTitle = "";
        if (!TextUtils.isEmpty(title)) {
            appendTitle = "title=" + title;
        }
        Map<String, String> query = jumpConfigInfo.getQuery();
        String schema = jumpConfigInfo.getSchema();
        String path = jumpConfigInfo.getPath();
        String completionUrl = buildCompleteUrl(schema, path, query);
        if (TextUtils.isEmpty(completionUrl)) {
            return;
        }

        if (completionUrl.startsWith("https") || completionUrl.startsWith("http")) {
            RouterHelper.getInstance()
                    .findRouterServer(IMultipleIntentProvider.class)
                    .executeIntentCommonH5(context, completionUrl, appendTitle);
        } else if (completionUrl.startsWith("weex")) {
            RouterHelper.getInstance()
                    .findRouterServer(IMultipleIntentProvider.class)
                    .executeIntent(context, completionUrl, appendTitle);
        } else {
            RouterHelper.getInstance()
                    .findRouterServer(IRouterProvider.class)
                    .navigation(completionUrl);
        }
    }

    private static String buildCompleteUrl(String schema, String path, Map<String, String> query,
                                                         boolean... appendCommParams) {
        // A null schema or path gives null, which jump treats as nothing to open.
        if (schema == null || path == null) {
            return null;
        }
        String schemaHeader;
        //详细url
        if (schema.startsWith("vtn")
                || schema.startsWith("dc")
                || schema.startsWith("weex")
                || schema.startsWith("https")
                || schema.startsWith("http")
                || schema.startsWith("miniprogram-vtn")
                || schema.startsWith("plugin-private")) {
            schemaHeader = schema + "://";
        } else {
            //缩略url
            Map<String, String> allHostList = HostConfigManager.getInstance().getHostMap();
            if (EmptyUtil.isEmpty(allHostList)) {
                return null;
            }
            // The mapped value is the whole header and is joined to the path with nothing between,
            // so it must carry its own separator; an empty map or missing entry gives null.
            String schemaRealHeader = allHostList.get(schema);
            if (TextUtils.isEmpty(schemaRealHeader)) {
                return null;
            }
            schemaHeader = schemaRealHeader;
        }
        String schemaPath = schemaHeader + path;
        if (query == null) {
            return schemaPath;
        }
        if (appendCommParams != null && appendCommParams.length > 0) {
            boolean appendComm = appendCommParams[0];
        }
        // An empty query returns the bare URL, the same as a null query.
        if (query.size() == 0) {
            return schemaPath;
        }
        return LinkHandler.getInstance().appendUrl(schemaPath, query);
    }
}
