/*
 * Lazily creates SharedPreferences-backed wrappers and caches them by preference file name. init
 * must run before createServerApiSP, because that method reads the context and map that only init
 * sets. init acts only on its first call, so later calls with another Application change nothing.
 */
package com.dalverix.hostconfig.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 负责创建缓存配置SP类
 */
public class SPHostFactory {
    private static ConcurrentHashMap<String, BaseSharedPreferences> mSpHashMap;
    private static Context context;
    private static final String SERVER_API_KEY = "acg_server_api";


    public static void init(Application application) {
        if (context == null) {
            context = application.getBaseContext();
            mSpHashMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * 创建后台服务器地址的缓存
     * configurable api
     */
    public static ServerApiSp createServerApiSP() {
        SharedPreferences sp;
        // Returns the cached wrapper when there is one, so repeated callers share a single
        // ServerApiSp instance.
        if (mSpHashMap.get(SERVER_API_KEY) != null) {
            return (ServerApiSp) mSpHashMap.get(SERVER_API_KEY);
        } else {
            // The cache key doubles as the preference file name, which is opened in MODE_PRIVATE.
            sp = context.getSharedPreferences(SERVER_API_KEY, Context.MODE_PRIVATE);
            ServerApiSp serverApiSp = new ServerApiSp(sp);
            mSpHashMap.put(SERVER_API_KEY, serverApiSp);
            return serverApiSp;
        }
    }
}
