/*
 * Singleton that answers environment questions by looking up a DevConfigProviderI through
 * ProviderRouterHelper on every call. When no provider is found, each method falls back to release
 * behaviour: REL (3) for environment types, 0 for the mini-program share type, and "" for the
 * custom URL. Constructing the instance calls SPHostFactory.createServerApiSP, so
 * SPHostFactory.init must have run before the first getInstance.
 */
package com.dalverix.hostconfig.config;

import android.text.TextUtils;

import com.dalverix.hostconfig.cache.SPHostFactory;
import com.dalverix.hostconfig.cache.ServerApiSp;
import com.dalverix.library.base.provider.DevConfigProviderI;
import com.dalverix.router.ProviderRouterHelper;

/**
 * @description 服务器地址工具类
 */
public final class ServerUtil {
    private static final String TAG = "ServerUtil";

    private static volatile ServerUtil sInstance;
    private ServerApiSp mServerApiSp = SPHostFactory.createServerApiSP();

    /**
     * Double-checked locking: the volatile field ensures that a thread skipping the lock sees a
     * fully constructed instance, and the inner check stops two threads from both creating one.
     */
    public static ServerUtil getInstance() {
        if (sInstance == null) {
            synchronized (ServerUtil.class) {
                if (sInstance == null) {
                    sInstance = new ServerUtil();
                }
            }
        }
        return sInstance;
    }


    /**
     * 原生环境
     * 0 测试
     * 1 开发
     * 2 预发
     * 3 正式
     */
    public int getNativeEvnType() {
        DevConfigProviderI providerI = ProviderRouterHelper.getInstance().findRouterServer(DevConfigProviderI.class);
        if (providerI != null) {
            return providerI.getNativeEvnType();
        }
        return EnvMode.REL;
    }


    /**
     * 获取String类型的原生环境
     */
    public String getNativeEvnTypeString() {
        // Both 0 and 1 map to "dev" and 2 maps to "pre"; 3, any other code, and the no-provider
        // fallback of 3 all give "".
        int type = getNativeEvnType();
        if (type == EnvMode.TEST) {
            return "dev";
        } else if (type == EnvMode.DEV) {
            return "dev";
        } else if (type == EnvMode.PRE) {
            return "pre";
        } else {
            return "";
        }
    }


    /**
     * weex加载哪个地址的环境
     */
    public int getWeexEvnType() {
        DevConfigProviderI providerI = ProviderRouterHelper.getInstance().findRouterServer(DevConfigProviderI.class);
        if (providerI != null) {
            return providerI.getWeexEvnType();
        }
        return EnvMode.REL;
    }

    /**
     * 分享小程序 0 正式 1 测试 2 预发
     */
    public int getShareMiniEvnType() {
        // Uses its own numbering, derived from the native type rather than the weex type: TEST or
        // DEV gives 1, PRE gives 2, and anything else or a missing provider gives 0.
        DevConfigProviderI providerI = ProviderRouterHelper.getInstance().findRouterServer(DevConfigProviderI.class);
        if (providerI != null) {
            int type = providerI.getNativeEvnType();
            if (type == EnvMode.TEST || type == EnvMode.DEV) {
                return 1;
            } else if (type == EnvMode.PRE) {
                return 2;
            }
        }
        return 0;
    }

    public boolean isUseCustomWeexUrl() {
        // True only when a provider exists and returns a non-empty URL.
        return !TextUtils.isEmpty(getCustomWeexUrl());
    }

    public String getCustomWeexUrl() {
        DevConfigProviderI providerI = ProviderRouterHelper.getInstance().findRouterServer(DevConfigProviderI.class);
        if (providerI != null) {
            // Normalises the trailing slash: null or empty gives "", "host/" is returned
            // unchanged, and "host" becomes "host/".
            String url = providerI.getCustomWeexUrl();
            if (TextUtils.isEmpty(url)) {
                return "";
            } else if (url.endsWith("/")) {
                return url;
            } else {
                // 自定义环境默认加上/
                return url + "/";
            }
        }
        return "";
    }
}
