/*
 * Gives a single shared instance through which ARouter is asked for service objects by interface,
 * and starts DCPostcard builders for path-based jumps. The instance is created on the first
 * getInstance call and reused afterwards.
 */
package com.dalverix.library.router;

import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class CRouterHelper {

    private static CRouterHelper cRouterHelper;

    public static CRouterHelper getInstance() {
        if (null == cRouterHelper) {
            cRouterHelper = new CRouterHelper();
        }
        return cRouterHelper;
    }

    /**
     * ARouter resolves the service by its class, so the argument is a Class object and not a route
     * string.
     */
    public <T extends IMultipleIntentProvider> T findRouterServer(Class<T> path) {
        return ARouter.getInstance().navigation(path);
    }

    public IMultipleIntentProvider findMultipleIntentProvider() {
        return findRouterServer(IMultipleIntentProvider.class);
    }

    public DCPostcard build(String path) {
        return new DCPostcard(path);
    }

}
