package com.bravolin.app.pack_age.module.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

/**
 * 处理 各个路由的抽象类
 */

public abstract class BaseRouterModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {

    }

    public void onActivityDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * RouterModule 从path 和 bundle 中获取path 对应的参数
     *
     * @param path         path
     * @param bundle       数据对象
     * @param jsCallback   回调
     */
    abstract void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback);
    /**
     * 不依赖self-path 自己解析url
     * @param uri 地址
     * @param jsCallback 回调
     */
    public void doActionWidthUri(Uri uri, JSCallback jsCallback){

    }

    public void doPathWithBundle(WXSDKInstance instance, String path, Bundle bundle, JSCallback jsCallback) {
        this.mWXSDKInstance = instance;
        doPathWithBundle(path, bundle, jsCallback);
    }

}
