/*
 * Base for router handlers: the public four-argument entry stores the Weex instance, then calls
 * the subclass's three-argument handler, which reads mWXSDKInstance.
 */
package com.dalverix.library.weex.module.router;

import android.os.Bundle;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

public abstract class BaseRouterModule {

    public WXSDKInstance mWXSDKInstance;

    public BaseRouterModule() {
    }

    /**
     * @param path   注册的逻辑路由
     * @param bundle 路由匹配后的所带参数
     */
    public void doPathWithBundle(WXSDKInstance wxsdkInstance,
                                 String path, Bundle bundle, JSCallback callback) {
        this.mWXSDKInstance = wxsdkInstance;
        doPathWithBundle(path, bundle, callback);
    }

    public void onActivityResume() {
    }

    /**
     * Subclasses read mWXSDKInstance here, so the four-argument entry must run first;
     * onActivityResume does nothing unless overridden.
     */
    abstract void doPathWithBundle(String path, Bundle bundle, JSCallback callback);

}
