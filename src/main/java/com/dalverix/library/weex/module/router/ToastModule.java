/*
 * Shows the bundle's title string as a toast when the Weex instance has a context; without a title
 * key it does nothing, and it never invokes the callback.
 */
package com.dalverix.library.weex.module.router;

import android.os.Bundle;

import com.dalverix.library.framework.toast.DCToastUtils;
import com.taobao.weex.bridge.JSCallback;

public class ToastModule extends BaseRouterModule {

    public static final String ROUTER_PATH = "/toast/show";

    @Override
    public void doPathWithBundle(String path, Bundle bundle, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        if (bundle.containsKey("title")) {
            DCToastUtils.show(bundle.getString("title"));
        }
    }
}
