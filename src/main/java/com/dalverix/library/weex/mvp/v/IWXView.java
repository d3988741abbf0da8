/*
 * Callbacks the Weex page implements so that WXPresenter can deliver template content, trigger a
 * config request and ask whether local caching is enabled.
 */
package com.dalverix.library.weex.mvp.v;

import com.dalverix.library.framework.base.IView;

/**
 * 模板展示页面
 */
public interface IWXView extends IView {
    void getWXContent(boolean isSuccess, boolean isCache, String result);

    void requestConfig(String moduleId);

    void loadWX();

    boolean checkMD5(String md5);

    void reloadJS(String url);

    boolean isOpenWXLocal();

    void setLoadingViewStatus(boolean show);

    void setErrViewStatus(boolean show);

    int getLoadingLayout();

    int getErrLayout();
}
