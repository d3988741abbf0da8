/*
 * Reports the developer-chosen environment for native code, Weex and mini-program sharing, plus an
 * optional custom Weex URL. Every query looks up DevConfigProviderI through ARouter on each call.
 * When no provider is registered, the environment getters fall back to RELEASE (or 0 for sharing)
 * and the URL getters fall back to an empty string. The instance is a lazily created singleton.
 */
package com.dalverix.library.hostconfig.config;

import android.text.TextUtils;

import com.dalverix.library.base.provider.DevConfigProviderI;
import com.dalverix.library.hostconfig.cache.SPHostFactory;
import com.dalverix.library.hostconfig.cache.ServerApiSp;
import com.dalverix.library.hostconfig.constants.EnvMode;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 环境配置选择
 * 微信小程序环境：
 * 0 TESTING 体验版
 * 1 DEV 开发版
 * 2 RELEASE 发布版
 */

public final class ServerUtil {
    private static final String TAG = "ServerUtil";
    private ServerApiSp mServerApiSp = SPHostFactory.createServerApiSP();

    private static volatile ServerUtil sInstance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps two threads from both creating one.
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


    public int getNativeEvnType() {
        DevConfigProviderI devConfig = ARouter.getInstance().navigation(DevConfigProviderI.class);
        if (devConfig != null) {
            return devConfig.getNativeEvnType();
        }
        return EnvMode.RELEASE;
    }

    public String getNativeEvnTypeString() {
        int type = getNativeEvnType();
        String text = "";
        // RELEASE, ZDY and unknown codes leave the empty string, so only TEST, DEV and PRE produce
        // a label.
        switch (type) {
            case EnvMode.TEST:
                text = "test";
                break;
            case EnvMode.DEV:
                text =  "dev";
                break;
            case EnvMode.PRE:
                text =  "pre";
                break;
            default:
        }
        return text;
    }


    public int getWeexEvnType() {
        DevConfigProviderI devConfig = ARouter.getInstance().navigation(DevConfigProviderI.class);
        if (devConfig != null) {
            return devConfig.getWeexEvnType();
        }
        return EnvMode.RELEASE;
    }
    // 0：体验版  1：开发版  2：正式版
    public int getShareMiniEvnType() {
        DevConfigProviderI devConfig = ARouter.getInstance().navigation(DevConfigProviderI.class);
        if (devConfig != null) {
            int type = devConfig.getNativeEvnType();
            // Maps the native environment code so that TEST and DEV give 1, PRE gives 2 and
            // RELEASE gives 0; ZDY or unknown codes fall through to the final return of 0.
            switch (type) {
                case EnvMode.TEST:
                case EnvMode.DEV:
                    return 1;
                case EnvMode.PRE:
                    return 2;
                case EnvMode.RELEASE:
                    return 0;
                default:
                    break;
            }
        }
        return 0;
    }


    public boolean isUseCustomWeexUrl() {
        return !TextUtils.isEmpty(getCustomWeexUrl());
    }

    public String getCustomWeexUrl() {
        DevConfigProviderI devConfig = ARouter.getInstance().navigation(DevConfigProviderI.class);
        if (devConfig != null) {
            String weexUrl = devConfig.getCustomWeexUrl();
            if (TextUtils.isEmpty(weexUrl)) {
                return "";
            }
            // Normalizes to a trailing slash: "abc" becomes "abc/", while "abc/" is returned
            // unchanged.
            return weexUrl.endsWith("/") ? weexUrl : weexUrl + "/";
        }
        return "";
    }
}
