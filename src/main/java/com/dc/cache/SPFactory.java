/*
 * Caches one preferences wrapper per file name in a ConcurrentHashMap, building it on first
 * request over the app's private SharedPreferences file of that name. Each create method returns
 * the cached instance, so all callers share one object per file.
 */
package com.dc.cache;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One preferences object per file, made on first use over the app's private SharedPreferences.
 */
public class SPFactory {
    private static final String USER_KEY = "acg_user";
    private static final String DATA_KEY = "acg_data";
    private static final String OTHER_KEY = "acg_other";
    private static final String APP_CONFIG_KEY = "acg_app_config";
    private static final String SERVER_API_KEY = "acg_dc_server_api";
    /**
     * Keyed by file name; the cast in each creator relies on the entry under that name having been
     * built with the matching type.
     */
    private static final ConcurrentHashMap<String, BaseSharedPreferences> mSpHashMap = new ConcurrentHashMap<>();

    private SPFactory() {
    }

    private static android.content.SharedPreferences file(String name) {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static UserSharedPreferences createUserSP() {
        // computeIfAbsent runs the factory at most once per key, even when callers arrive at the
        // same time.
        return (UserSharedPreferences) mSpHashMap.computeIfAbsent(USER_KEY, k -> new UserSharedPreferences(file(k)));
    }

    public static CommonSharedPreferences createDataSP() {
        return (CommonSharedPreferences) mSpHashMap.computeIfAbsent(DATA_KEY, k -> new CommonSharedPreferences(file(k)));
    }

    public static CommonSharedPreferences createOtherSP() {
        return (CommonSharedPreferences) mSpHashMap.computeIfAbsent(OTHER_KEY, k -> new CommonSharedPreferences(file(k)));
    }

    public static AppConfigSp createAppConfigSP() {
        return (AppConfigSp) mSpHashMap.computeIfAbsent(APP_CONFIG_KEY, k -> new AppConfigSp(file(k)));
    }

    /** A preferences file of the caller's own name (e.g. "dns", "acg_protocol"). */
    public static CommonSharedPreferences createCustomizeSP(String name) {
        // A custom name equal to acg_user, acg_app_config or acg_dc_server_api would get that
        // file's cached object and fail the cast with ClassCastException.
        return (CommonSharedPreferences) mSpHashMap.computeIfAbsent(name, k -> new CommonSharedPreferences(file(k)));
    }

    public static ServerApiSp createServerApiSP() {
        return (ServerApiSp) mSpHashMap.computeIfAbsent(SERVER_API_KEY, k -> new ServerApiSp(file(k)));
    }
}
