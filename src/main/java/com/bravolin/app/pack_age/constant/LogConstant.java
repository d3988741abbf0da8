/*
 * String constants for log records about loading script pages and their remote config. Keyword
 * holds the tag that names each log category, and Content holds the message strings written under
 * those tags. Each Keyword entry has a Content entry of the same name, except where Content splits
 * one category into two outcomes.
 */
package com.bravolin.app.pack_age.constant;

public class LogConstant {
    /**
     * Category tags; each one pairs with the Content message or messages of the same name.
     */
    public interface Keyword{
        //动态配置本地开关
        String WEEX_LOCAL = "weex-config-switch-status-log";
        //动态配置本地开关获取状态--api错误日志
        String WEEX_CONFIG_API = "weex-config-api-err-log";
        //动态配置本地开关获取状态--配置文件
        String WEEX_CONFIG_STATUS = "weex-config-configfile-fail-log";
        //获取js文件状态--MD5
        String WEEX_LOAD_STATUS = "weex-config-md5-log";
        //js下载状态
        String WEEX_DOWNLOAD_STATUS = "weex-js-download-log";
        //加载页面info
        String WEEX_LOAD_INFO = "weex-load-page-info-log";
        //js文件加载失败日志
        String WEEX_LOAD_JS_ERR = "weex-local-fail-log";
        //动态配置拉取本页面的版本变化日志
        String WEEX_CONFIG_VERSION = "weex-config-version-log";
    }

    public interface Content{
        //动态配置本地开关
        String WEEX_LOCAL = "weex-config-switch-status";
        //动态配置本地开关获取状态--api错误日志
        String WEEX_CONFIG_API = "weex-config-fetch-api";
        //动态配置本地开关获取状态--配置文件失败/降级
        String WEEX_CONFIG_STATUS_FAILED = "weex-get-net-config-file-failed";
        /**
         * The downgrade outcome of the config-file category; it and WEEX_CONFIG_STATUS_FAILED
         * share the single tag Keyword.WEEX_CONFIG_STATUS.
         */
        String WEEX_CONFIG_STATUS_DOWNGRADING = "weex-get-net-config-file-downgrading";
        //获取js文件状态--MD5
        String WEEX_LOAD_STATUS = "weex-get-js-file-load";
        //js下载状态
        String WEEX_DOWNLOAD_SUCCESS = "weex-js-download-success";
        /**
         * The failure counterpart of WEEX_DOWNLOAD_SUCCESS; both belong under the one tag
         * Keyword.WEEX_DOWNLOAD_STATUS.
         */
        String WEEX_DOWNLOAD_FAIL = "weex-js-download-fail";
        //加载页面info
        String WEEX_LOAD_INFO = "weex-load-js-file-time";
        //js文件加载失败日志
        String WEEX_LOAD_JS_ERR = "weex-load-local-source-failed";
        //动态配置拉取本页面的版本变化日志
        String WEEX_CONFIG_VERSION = "weex-get-config-version";
    }
}
