package com.dalverix.login.router;

import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;

/**
 * Route /accountManagement/logout: logs the current user out through the account service, which clears
 * the session and opens the login page.
 */
public class LogoutPageProvider extends ICommonPageProvider {
    public static final String ROUTER_PATH_LOGOUT = "/accountManagement/logout";

    @Override
    public void doJump(String url) {
        // The url argument is not read: the route only logs out.
        IAccountProvider accountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        if (accountProvider != null) {
            accountProvider.logout();
        }
    }
}
