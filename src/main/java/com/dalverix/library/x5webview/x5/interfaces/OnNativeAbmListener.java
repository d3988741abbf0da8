/*
 * Extends the base native-listener contract with six more callbacks, so a concrete implementer
 * must supply these plus every abstract inherited method.
 */
package com.dalverix.library.x5webview.x5.interfaces;

import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;

import java.util.Map;

/**
 * Most callbacks receive the page's parameters as a string-to-string map; choiceCountry's boolean
 * lets one method serve both the result page and the drawing page.
 */
public interface OnNativeAbmListener extends OnNativeListener {
    /**
     * H5进行抽奖及查看抽奖TAB 抽奖结果页记录
     *
     * @param isResultPage true:结果页 false:抽取页
     */
    void choiceCountry(Map<String, String> params, boolean isResultPage);

    /**
     * abm进行分享海报,参考shareWebLink方法
     */
    void openAbmRankPoster(Map<String, String> params);

    /**
     * 分享小程序
     */
    void shareMiniProgram(Map<String, String> params);

    /**
     * rgt点击事件记录
     */
    void searchRgtClk();

    /**
     * 打开 level 弹框
     */
    void openLevelPopWindow(Map<String, String> params);

    /**
     * 关闭h5 跳转到原生页
     */
    void lsKillActivity(String viewHash);
}
