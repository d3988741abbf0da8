/*
 * Contract a tab page implements so its host can read its module id, refresh its data, reload it
 * by URL or in place, and pass on single, double and changed tab clicks.
 */
package com.bravolin.app.pack_age.weex;

import com.dalverix.library.tabbar.bean.TabMenuBean;

/**
 * 刷新
 */
public interface IHomeFragment {

    String getModuleId();

    void refreshData();

    /***
     * 按targetUrl重新加载页面
     * @param targetUrl 目标页面地址
     */
    void reloadPage(String targetUrl);

    /**
     * 重新加载当前页面
     */
    void reloadUrl();

    /**
     * 双击了tab
     */
    void onTabDoubleClick(TabMenuBean.DataBean dataBean);

    /**
     * 单击了tab
     */
    void onTabSingleClick(TabMenuBean.DataBean dataBean);

    /**
     * 切换了tab
     */
    void onTabChangeClick(TabMenuBean.DataBean dataBean);
}
