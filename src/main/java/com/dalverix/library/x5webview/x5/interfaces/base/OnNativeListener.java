/*
 * Declares the native callbacks that a host implements to answer web-page bridge calls: logging,
 * image saving, sharing and its outcomes, mini-program opening, analytics upload, app id lookup
 * and routing. Only shareABMSpecial has a default empty body, so every concrete implementer must
 * supply all the other methods.
 */
package com.dalverix.library.x5webview.x5.interfaces.base;

import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.share.bean.ShareConfig;

import java.util.Map;

/**
 * Share outcomes are split across methods: completion goes to shareRgtClk or shareABMSpecial with
 * a ShareConfig, while failure goes to shareFail with a message string.
 */
public interface OnNativeListener {
    /**
     * 追踪原生页面启动情况
     */
    void uploadOnCreateLog(String activityHash);

    /**
     * H5异常日志上报
     */
    void uploadExceptionLog(String webUrl, String message, String errDetail);

    /**
     * 将图片保存到本地
     */
    void saveImage(String imageUrl);

    /**
     * 分享URL 或 Base64Img
     */
    void share(Map<String, String> params, ShareConfig config);

    /**
     * 分享完成回调
     */
    void shareRgtClk(ShareConfig config);

    /***
     * 自定义内、外部跳转方式：微信小程序
     */
    void openMiniProgram(int type, String uri);

    /**
     * 分享地址
     */
    void shareWebLink(Map<String, String> params);

    /**
     * 如果H5调原生传了specialShare为Y，说明需求是在ABM中分享的特殊情况，此时将分享成功或者失败的回调告知ABM，让ABM落地页显示banner方便安装
     */
    default void shareABMSpecial(ShareConfig config) {
    }

    /**
     * 分享失败
     */
    void shareFail(String msg);

    /**
     * @return AppId
     */
    String getAppId();

    /**
     * 上报数据
     */
    void uploadBigDataBuriedPoint(WebViewPageEvent webViewPageEvent, WebViewClkEvent webviewClkEvent, Map<String, String> clkData);

    /**
     * 不需要走处理拦截 比如直接关闭Activity等
     */
    boolean isCutBridge(String link);

    /**
     * h5走JsBridge调用原生路由
     *
     * @param link 每一个插件独立开启Activity时所跳转的页面
     */
    void openPluginPrivate(String link);

    /**
     * It takes no arguments and returns nothing, so any condition for showing the tips lies with
     * the implementer.
     */
    void showDevelopTips();
}
