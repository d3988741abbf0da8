package com.dalverix.library.network;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.StubHostConfig;

import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;

/**
 * The network start of the app (as its Application does it) against the stand-in server: host config
 * from the server, then RequestManager with the host map. ApiClient is made once per JVM, so the
 * interceptors of the first call stay.
 */
public final class StubNetworkAccess {
    private static boolean sStarted;

    private StubNetworkAccess() {
    }

    public static synchronized Application start(Interceptor... interceptors) {
        Application app = RuntimeEnvironment.getApplication();
        StubHostConfig.install(app);
        Utils.init(app);
        ARouter.init(app);
        HostConfigManager.getInstance().resolveCacheHostConfig();
        if (!sStarted) {
            RequestManager.Build build = RequestManager.with(app, false)
                    .resolve(HostConfigManager.getInstance().getHostMap());
            for (Interceptor i : interceptors) {
                build.addInterceptor(i);
            }
            build.build();
            sStarted = true;
        }
        return app;
    }
}
