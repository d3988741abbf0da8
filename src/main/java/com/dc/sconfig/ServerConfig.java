/*
 * Chooses backend base URLs from the environment mode stored through ServerUtil. initServerApi
 * builds a map from domain key to URL: three keys get fixed values, and the abm, user and material
 * keys take the ENV_REL values whatever mode is stored, since the mode is only logged. serverApi,
 * moduleApi and weexApi return the URL for the stored mode, fall back to TEST for unlisted
 * numbers, and in ZDY mode return the custom URL saved in preferences. salesApi has no custom URL
 * and maps ZDY to its DEV address.
 */
package com.dc.sconfig;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台地址
 */

public final class ServerConfig {
    private static final String TAG = "ServerConfig";

    /**
     * 初始化Server API
     */
    public static Map<String, String> initServerApi() {
        Log.d(TAG, "initServerApi => initServerApi = " + ServerUtil.getInstance().serverType());

        // Keys are the DOMAIN_KEY names, such as "user", the same value that the loginWeChat
        // request carries in its Domain-Name header.
        Map<String, String> serverMap = new HashMap<>();

        serverMap.put(ServerConstant.DOMAIN_KEY.GLOBAL_API, ServerConstant.DOMAIN_VALUE.GLOBAL_API);
        serverMap.put(ServerConstant.DOMAIN_KEY.RAPI_API, ServerConstant.DOMAIN_VALUE.RAPI_API);
        serverMap.put(ServerConstant.DOMAIN_KEY.OSSWEEX_API, ServerConstant.DOMAIN_VALUE.OSSWEEX_API);

        // The three environment-specific keys below take the ENV_REL values unconditionally, and
        // the mode read above appears only in the log.
        Log.d(TAG, "initServerApi => BuildConfig.DEBUG = false");
        serverMap.put(ServerConstant.DOMAIN_KEY.SERVER_API, ServerConstant.DOMAIN_VALUE.ENV_REL.SERVER_API);
        serverMap.put(ServerConstant.DOMAIN_KEY.USER_API, ServerConstant.DOMAIN_VALUE.ENV_REL.USER_API);
        serverMap.put(ServerConstant.DOMAIN_KEY.MATERIAL_API, ServerConstant.DOMAIN_VALUE.ENV_REL.MATERIAL_API);
        return serverMap;
    }

    /**
     * Server地址的设置
     */
    public static String serverApi() {
        // TEST is the starting value, so mode 0 and any number not listed below, for example 7,
        // resolve to SERVER_API.TEST.
        String server = ServerConstant.SERVER_API.TEST;
        switch (ServerUtil.getInstance().serverType()) {
            case ServerConstant.ENV_MODE.DEV:
                server = ServerConstant.SERVER_API.DEV;
                break;
            case ServerConstant.ENV_MODE.PRE:
                server = ServerConstant.SERVER_API.PRE;
                break;
            case ServerConstant.ENV_MODE.REL:
                server = ServerConstant.SERVER_API.REL;
                break;
            case ServerConstant.ENV_MODE.REL_CHARLES:
                server = ServerConstant.SERVER_API.REL_CHARLES;
                break;
            case ServerConstant.ENV_MODE.ZDY:
                // In ZDY mode the stored custom URL is returned as is, without checking it against
                // any preset.
                server = ServerUtil.getInstance().getZdyServerApi();
                break;
        }
        Log.d(TAG, "serverApi = " + server);
        return server;
    }

    /**
     * 模块地址的设置
     */
    public static String moduleApi() {
        // Same selection as serverApi, using the MODULE_API set and the custom module URL for ZDY.
        String module = ServerConstant.MODULE_API.TEST;
        switch (ServerUtil.getInstance().serverType()) {
            case ServerConstant.ENV_MODE.DEV:
                module = ServerConstant.MODULE_API.DEV;
                break;
            case ServerConstant.ENV_MODE.PRE:
                module = ServerConstant.MODULE_API.PRE;
                break;
            case ServerConstant.ENV_MODE.REL:
                module = ServerConstant.MODULE_API.REL;
                break;
            case ServerConstant.ENV_MODE.REL_CHARLES:
                module = ServerConstant.MODULE_API.REL_CHARLES;
                break;
            case ServerConstant.ENV_MODE.ZDY:
                module = ServerUtil.getInstance().getZdyModuleApi();
                break;
        }
        Log.d(TAG, "moduleApi = " + module);
        return module;
    }

    /**
     * Weex地址的设置
     */
    public static String weexApi() {
        // Same selection as serverApi, using the WEEX_API set and the custom weex URL for ZDY.
        String weex = ServerConstant.WEEX_API.TEST;
        switch (ServerUtil.getInstance().serverType()) {
            case ServerConstant.ENV_MODE.DEV:
                weex = ServerConstant.WEEX_API.DEV;
                break;
            case ServerConstant.ENV_MODE.PRE:
                weex = ServerConstant.WEEX_API.PRE;
                break;
            case ServerConstant.ENV_MODE.REL:
                weex = ServerConstant.WEEX_API.REL;
                break;
            case ServerConstant.ENV_MODE.REL_CHARLES:
                weex = ServerConstant.WEEX_API.REL_CHARLES;
                break;
            case ServerConstant.ENV_MODE.ZDY:
                weex = ServerUtil.getInstance().getZdyWeexApi();
                break;
        }
        Log.d(TAG, "weexApi = " + weex);
        return weex;
    }

    /**
     * 销售子平台地址
     */
    public static String salesApi() {
        String salesApi;
        switch (ServerUtil.getInstance().serverType()) {
            case ServerConstant.ENV_MODE.DEV:
            // No custom sales URL exists, so ZDY falls through to the DEV sales address.
            case ServerConstant.ENV_MODE.ZDY:
                salesApi = ServerConstant.SALES_API.DEV;
                break;
            case ServerConstant.ENV_MODE.PRE:
                salesApi = ServerConstant.SALES_API.PRE;
                break;
            case ServerConstant.ENV_MODE.REL:
                salesApi = ServerConstant.SALES_API.REL;
                break;
            case ServerConstant.ENV_MODE.REL_CHARLES:
                salesApi = ServerConstant.SALES_API.REL_CHARLES;
                break;
            // Covers TEST and any unlisted mode number.
            default:
                salesApi = ServerConstant.SALES_API.TEST;
        }
        Log.d(TAG, "salesApi = " + salesApi);
        return salesApi;
    }
}
