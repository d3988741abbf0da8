/*
 * ARouter service contract, looked up under the path in ROUTER_SERVICE, that reports the native
 * and weex environment types and a custom weex URL.
 */
package com.dalverix.library.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DevConfigProviderI extends IProvider {
    String ROUTER_SERVICE = "/develop/tools";

    /**
     * @return 原生环境类型
     */
    int getNativeEvnType();

    /**
     * @return weex环境类型
     */
    int getWeexEvnType();

    /**
     * @return 获取自定义的url
     */
    String getCustomWeexUrl();
}
