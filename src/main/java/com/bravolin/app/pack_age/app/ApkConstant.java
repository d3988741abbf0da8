/*
 * Holds build switches and server base URLs, most of them forwarded from ServerConfig together
 * with the release flag.
 */
package com.bravolin.app.pack_age.app;

import com.dalverix.library.hostconfig.config.ServerConfig;

public class ApkConstant {
    /**
     * With these literals the comparison is false, so SOCKET_URL is
     * websocket-service.app.example/.
     */
    public static final String SOCKET_URL = "test".equals("release") ? "websocket-service-dev.app.example/" : "websocket-service.app.example/";

    /**
     * Compares two equal literals, so it returns true.
     */
    public static boolean isRelease() {
        return "release".equals("release");
    }

    public static String serverApi() {
        return ServerConfig.serverApi();
    }

    /**
     * Plain concatenation with no separator added, so url must supply any slash needed between the
     * two parts.
     */
    public static String getServerApiUrl(String url) {
        return serverApi() + url;
    }

    public static String moduleApi() {
        return ServerConfig.moduleApi(isRelease());
    }

    public static String weexApi() {
        return ServerConfig.getWeexCodeBaseUrl(isRelease());
    }

    public static String getSaleServerApi() {
        return ServerConfig.salesApi();
    }

    /**
     * Mutable static flags that start false; nothing shown here sets or reads them.
     */
    public static boolean IS_CACHE_WEEX = false;
    public static boolean IS_CACHE_HOME_TAB = false;
}
