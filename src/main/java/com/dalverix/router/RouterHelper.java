/*
 * Lazily created singleton that looks up ARouter provider services by interface class;
 * getAccountOutInProvider is a shortcut to the account provider.
 */
package com.dalverix.router;

import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterHelper {
    private static final String TAG = "RouterHelper";
    private static RouterHelper sRouterHelper;

    public static RouterHelper getInstance() {
        if (sRouterHelper == null) {
            sRouterHelper = new RouterHelper();
        }
        return sRouterHelper;
    }

    public <T extends IProvider> T findRouterServer(Class<T> cls) {
        // ARouter resolves the provider registered for this interface class.
        return ARouter.getInstance().navigation(cls);
    }

    public static IAccountProvider getAccountOutInProvider(){
        return RouterHelper.getInstance().findRouterServer(IAccountProvider.class);
    }

}
