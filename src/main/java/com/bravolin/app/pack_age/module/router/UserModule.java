/*
 * Handles account routes: when the instance has a context, the logout path asks the account
 * provider from the router helper to log out. Any other path, or a missing context, does nothing,
 * and the callback is never invoked.
 */
package com.bravolin.app.pack_age.module.router;

import android.os.Bundle;

import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.taobao.weex.bridge.JSCallback;

public class UserModule extends BaseRouterModule {
    @Override
    void doPathWithBundle(String path,  Bundle bundle, JSCallback jsCallback) {

        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null){
            return;
        }
        switch (path){
            case "/accountManagement/logout":
                ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).logout();
                break;
                default:
        }
    }
}
