/*
 * Builds the ServerApiSp wrapper around the app's private "acg_server_api" preferences file. It
 * caches the wrapper in a static map so that later calls reuse the same instance.
 */
package com.dalverix.library.hostconfig.cache;

import android.content.Context;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;
import com.blankj.utilcode.util.Utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description:SP创建工厂
 */
public class SPHostFactory {
    private final static String SERVER_API_KEY = "acg_server_api";
    /**
     * Keyed by preferences file name; that name is also the key createServerApiSP looks up before
     * building a new wrapper.
     */
    private static ConcurrentHashMap<String, BaseSharedPreferences> mSpHashMap = new ConcurrentHashMap<>();


    public static ServerApiSp createServerApiSP() {
        if (null != mSpHashMap.get(SERVER_API_KEY)) {
            return (ServerApiSp) mSpHashMap.get(SERVER_API_KEY);
        }
        ServerApiSp sp = new ServerApiSp(Utils.getApp().getSharedPreferences(SERVER_API_KEY, Context.MODE_PRIVATE));
        mSpHashMap.put(SERVER_API_KEY, sp);
        return sp;
    }
}
