/*
 * Resolves base URLs for the native API, sales, material, WebView and Weex code by reading keys
 * from the host map held by HostConfigManager. Most getters log the map value and return it as is,
 * so a missing key comes back as null. moduleApi also asks ServerUtil for the Weex environment to
 * pick a JS folder, and webApi picks a WebView host by the app package name.
 */
package com.dalverix.library.hostconfig.config;

import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.constants.AppInfoConstants.PKG_NAME;
import com.dalverix.library.hostconfig.constants.EnvMode;
import com.dalverix.library.hostconfig.constants.HostConstants;

import java.util.Map;

public final class ServerConfig {

    private static final String TAG = "ServerConfig";

    /**
     * API
     */
    public static String serverApi() {
        String serverApi = HostConfigManager.getInstance().getHostMap().get(HostConstants.API.API_API);
        LogUtils.d(TAG, "serverApi = " + serverApi);
        return serverApi;
    }

    /**
     * weex模块js路径，按weex环境选择目录
     */
    public static String moduleApi(boolean isLocal) {
        int evnType = ServerUtil.getInstance().getWeexEvnType();
        String weexConfig =  HostConfigManager.getInstance().getHostMap().get(HostConstants.RESOURCE.WEEX_CONFIG);
        // A local request gets the same folder as RELEASE, whatever the environment.
        if (isLocal) {
            return weexConfig + "module-weexSource_weex/js/";
        }
        // For example, PRE maps to the _release folder, while RELEASE, ZDY and unknown codes share
        // the plain folder; if the weex-config key is absent, concatenation yields a path starting
        // with "null".
        switch (evnType) {
            case EnvMode.TEST:
                return weexConfig + "module-weexSource_weex_testing/js/";
            case EnvMode.DEV:
                return weexConfig + "module-weexSource_weex_dev/js/";
            case EnvMode.PRE:
                return weexConfig + "module-weexSource_weex_release/js/";
            case EnvMode.RELEASE:
            case EnvMode.ZDY:
            default:
                return weexConfig + "module-weexSource_weex/js/";
        }
    }

    /**
     * weex代码下载路径
     */
    public static String getWeexCodeBaseUrl(boolean isLocal) {
        // Joins the weex-config host with the Weex code HTTP path taken from the app environment
        // config.
        String weexCodeBaseUrl = HostConfigManager.getInstance().getHostMap().get(HostConstants.RESOURCE.WEEX_CONFIG) +
                HostConfigManager.getInstance().getmAppEnvConfigInfo().getWeexCodeHttpPath();
        return weexCodeBaseUrl;
    }

    public static String salesApi() {
        String salesApi = HostConfigManager.getInstance().getHostMap().get(HostConstants.API.SALES_API);
        LogUtils.d(TAG, "salesApi = " + salesApi);
        return salesApi;
    }

    /**
     * 资源站
     * 适用于Webview加载的资源站
     */
    public static String webApi() {
        // Any package other than ABM and VTN keeps this initial value, the VTN host from the map.
        Map<String, String> hostConfigMap = HostConfigManager.getInstance().getHostMap();
        String webApi = hostConfigMap.get(HostConstants.WEBVIEW.APP.WAP_VTN);
        String pkgName = HostConfigManager.getInstance().getAppPkgName();
        // Switching on a String throws NullPointerException if the package name is null.
        switch (pkgName) {
            case PKG_NAME.ABM:
                webApi = hostConfigMap.get(HostConstants.WEBVIEW.APP.WAP_ABM);
                break;
            case PKG_NAME.VTN:
                webApi = hostConfigMap.get(HostConstants.WEBVIEW.APP.WAP_VTN);
                break;
        }
        LogUtils.d(TAG, "webApi = " + webApi);
        return webApi;
    }

    /**
     * 物料服务
     */
    public static String materialApi() {
        // Reads the gate key; ImServerConfig builds its order and cart URLs on top of this value.
        String materialApi = HostConfigManager.getInstance().getHostMap().get(HostConstants.API.GATE_API);
        LogUtils.d(TAG, "materialApi = " + materialApi);
        return materialApi;
    }

}
