package com.dalverix.library.x5webview.x5.interfaces;

import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;

import java.util.Map;

/**
 * Native hooks for VTN pages, adding login, visitor state and lucky-draw sharing to
 * OnNativeListener.
 */
public interface OnNativeVtnListener extends OnNativeListener {
    /**
     * 跳转登录页，且结果回调到当前页面
     */
    void showLogin();

    /**
     * 是否游客状态
     *
     * @return true为游客态，false为非游客态
     */
    boolean isVisitorToken();

    /**
     * 显示抽奖界面好友助力分享图片弹层
     *
     * @param descriptValue webView 传给原生的参数
     * @param shareConfig   分享中的配置
     */
    void handleLuckyDrawShare(Map<String, Object> descriptValue, ShareConfig shareConfig);
}
