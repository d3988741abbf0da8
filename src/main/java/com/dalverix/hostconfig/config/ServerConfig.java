/*
 * Resolves server and weex base addresses from HostConfigManager's host map, using the same key
 * strings that HostConstants lists. Each weex address joins the "weex-config" base to a path. The
 * path depends on the release flag; for non-release it also depends on ServerUtil's weex
 * environment type or a custom URL. Plain API getters return map entries as they are and yield
 * null when a key is absent.
 */
package com.dalverix.hostconfig.config;

import com.dalverix.hostconfig.HostConfigManager;
import com.dalverix.library.framework.utils.LogUtils;

/**
 * @description 服务器地址配置类
 */

public final class ServerConfig {
    private static final String TAG = "ServerConfig";


    /**
     * 获取网关入口地址
     */
    public static String serverApi() {
        return HostConfigManager.getInstance().getHostMap().get("api");
    }

    /**
     * 获取静态资源地址
     *
     * @param release 是否为release版本
     */
    public static String moduleApi(boolean release) {
        // The environment is read even when release is true, but only the non-release branch uses
        // it.
        int env = ServerUtil.getInstance().getWeexEvnType();
        String baseUrl = HostConfigManager.getInstance().getHostMap().get("weex-config");
        if (release) {
            return baseUrl + "module-weexSource_weex/js/";
        } else {
            // TEST, DEV and PRE get their own folders; REL, ZDY and any other code share the
            // release path. For example, env 2 gives base + "module-weexSource_weex_release/js/",
            // and env 6 falls to default.
            switch (env) {
                case EnvMode.TEST:
                    return baseUrl + "module-weexSource_weex_testing/js/";
                case EnvMode.DEV:
                    return baseUrl + "module-weexSource_weex_dev/js/";
                case EnvMode.PRE:
                    return baseUrl + "module-weexSource_weex_release/js/";
                case EnvMode.REL:
                    //正式环境
                    return baseUrl + "module-weexSource_weex/js/";
                case EnvMode.ZDY:
                default:
                    // 自定义环境
                    return baseUrl + "module-weexSource_weex/js/";
            }
        }
    }

    /**
     * @param release 是否为release版本
     */
    public static String getWeexCodeBaseUrl(boolean release) {
        String baseUrl = HostConfigManager.getInstance().getHostMap().get("weex-config");
        if (release) {
            // Release builds always use the fixed path; only non-release builds consult the custom
            // URL or the environment type.
            return getReleaseWeexCodeBaseurl(baseUrl);
        } else {
            return getDevWeexCodeBaseurl(baseUrl);
        }
    }

    /**
     * 获取开发团队用的weexcode base url
     */
    private static String getDevWeexCodeBaseurl(String baseUrl) {
        // 开发团队用的weex code地址，应该以开发自定义的地址为优先
        // 判断当前app是否是自定义开发地址
        if (ServerUtil.getInstance().isUseCustomWeexUrl()) {
            // getCustomWeexUrl guarantees a trailing "/", so the suffix joins cleanly. Unlike the
            // environment-based paths, this path has no "js/" segment.
            return ServerUtil.getInstance().getCustomWeexUrl() + "abm-weexSource_weex/";
        } else {
            // 否则走环境部署后的code地址
            return convertEvnTypeToBaseUrl(baseUrl);
        }
    }


    /**
     * 根据环境转为对应的weex地址
     */
    private static String convertEvnTypeToBaseUrl(String baseUrl) {
        int env = ServerUtil.getInstance().getWeexEvnType();
        // Unlike moduleApi, codes 4, 5, 6 and any unknown value fall to default and yield an empty
        // string, not a URL. For example, env 4 returns "".
        switch (env) {
            case EnvMode.TEST:
                return baseUrl + "abm-weexSource_weex_testing/js/";
            case EnvMode.DEV:
                return baseUrl + "abm-weexSource_weex_dev/js/";
            case EnvMode.PRE:
                return baseUrl + "abm-weexSource_weex_release/js/";
            case EnvMode.REL:
                return baseUrl + "abm-weexSource_weex/js/";
            default: {
                // 暂时处理为，不开启加载
                return "";
            }
        }
    }


    // release时
    private static String getReleaseWeexCodeBaseurl(String baseUrl) {
        // Ignores the environment type entirely; the result is the same as the REL case.
        return baseUrl + "abm-weexSource_weex/js/";
    }


    /**
     * 获取订单详情
     */
    public static String salesApi() {
        String url = HostConfigManager.getInstance().getHostMap().get("sales-api");
        // Logs the resolved value on every call, including null when "sales-api" is missing.
        LogUtils.d(TAG, "salesApi = " + url);
        return url;
    }

    /**
     * 获取物料地址
     */
    public static String materialApi() {
        // The "gate" entry serves as the base that ImServerConfig appends order and cart paths to.
        return HostConfigManager.getInstance().getHostMap().get("gate");
    }


}
