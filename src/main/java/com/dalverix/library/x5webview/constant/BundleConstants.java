/*
 * Holds the string keys for passing page options in an Android Bundle: URL, full-screen flag,
 * title, right icon, status-bar handling and window.open interception.
 */
package com.dalverix.library.x5webview.constant;

/**
 * 页面通用的bundle KEY
 */
public interface BundleConstants {

    String BUNDLE_IS_FULLSCREEN = "fullscreen";

    /**
     * The key text is link, not url, so code that sends or reads the URL must use this constant.
     */
    String BUNDLE_WEB_URL = "link";

    String BUNDLE_RIGHT_ICON_KEY = "defaultRightIcon";

    String BUNDLE_DEFAULT_TITLE = "default_title";
    /**
     * true-标题栏放入状态栏处理器
     */
    String BUNDLE_IS_CALC_STATUSBAR_H = "isCalcStatusBarH";
    //webView 是否中转window.open打开链接
    String BUNDLE_INTERCEPT = "intercept";
}
