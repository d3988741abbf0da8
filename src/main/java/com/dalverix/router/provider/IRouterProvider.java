/*
 * Router service contract, published under ROUTER_SERVICE. It covers navigation by path with an
 * optional Bundle and NavigationCallback, opening weex pages by url, and a separate nextNavigation
 * entry.
 */
package com.dalverix.router.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 功能描述：路由跳转的路由
 */
public interface IRouterProvider extends IProvider {
    String ROUTER_SERVICE = "/app/router";

    void navigation(String path);

    void navigation(String path, Bundle bundle);

    void navigation(String path, Bundle bundle, NavigationCallback navigationCallback);

    void nextOpenWeexPage(String url);

    void nextOpenWeexPage(String url,NavigationCallback navigationCallback);

    void nextNavigation(String path);

}
