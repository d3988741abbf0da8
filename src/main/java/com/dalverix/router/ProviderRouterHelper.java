/*
 * Looks up ARouter service providers by their interface class through one shared helper, and
 * offers a static shortcut for the account provider. Callers go through getInstance and then
 * findRouterServer, which hands the class to ARouter's navigation lookup and returns whatever it
 * resolves.
 */
package com.dalverix.router;

import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Describe 跳转提供服务路由帮助类
 */
public class ProviderRouterHelper {
    private static final String TAG = "RouterHelper";
    private static ProviderRouterHelper sProviderRouterHelper;

    /**
     * Creates the helper on the first call and returns that same instance on every later call.
     */
    public static ProviderRouterHelper getInstance() {
        if (sProviderRouterHelper == null) {
            sProviderRouterHelper = new ProviderRouterHelper();
        }
        return sProviderRouterHelper;
    }

    /**
     * 查找服务
     * @param className 接口类
     * @return 接口实例
     */
    public <T extends IProvider> T findRouterServer(Class<T> className) {
        return ARouter.getInstance().navigation(className);
    }

    public static IAccountProvider getAccountOutInProvider(){
        return ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
    }
}
