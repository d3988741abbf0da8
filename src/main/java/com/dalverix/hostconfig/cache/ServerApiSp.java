/*
 * Typed accessors over one SharedPreferences file for the server type, the local-weex flag and a
 * custom weex address. Each value is stored under a fixed key through the BaseSharedPreferences
 * helpers. Only serverType adds a rule: outside debug builds, as reported by HostConfigManager, it
 * ignores the stored value.
 */
package com.dalverix.hostconfig.cache;

import android.content.SharedPreferences;

import com.dalverix.hostconfig.HostConfigManager;
import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

/**
 * @description 后台服务器地址的本地缓存
 */
public class ServerApiSp extends BaseSharedPreferences {

    public static final String SERVER_TYPE = "server_type_fix";
    // 容器是否加载本地weex
    public static final String IS_OPEN_WEEX_LOCAL = "is_open_weex_local";
    // 自定义地址
    public static final String ZDY_WEEX_API = "zdy_weex_api";

    public ServerApiSp(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * 6，hwy promet环境 5，抓包 4，自定义 3，正式 2，预发 1，开发 0，测试
     */
    public int serverType() {
        // Defaults to 0 when nothing is stored. When isDebug is false the result is forced to 3,
        // the EnvMode.REL code. For example, a stored 1 is read back as 3 in such a build.
        int serverType = getIntValue(SERVER_TYPE, 0);
        //release包一直为正式环境，不允许修改
        if (!HostConfigManager.getInstance().isDebug()) {
            serverType = 3;
        }
        return serverType;
    }

    public void setServerType(int value) {
        // Stores any int unchecked; outside debug builds the stored value is still overridden when
        // read.
        saveIntValue(SERVER_TYPE, value);
    }

    /**
     * 是否开启本地容器部署
     */
    public boolean isOpenWeexLocal() {
        return getBoolValue(IS_OPEN_WEEX_LOCAL);
    }

    public void setIsOpenWeexLocal(boolean value) {
        saveBoolValue(IS_OPEN_WEEX_LOCAL, value);
    }


    public String getZdyWeexApi() {
        return getValue(ZDY_WEEX_API);
    }

    public void setZdyWeexApi(String value) {
        saveValue(ZDY_WEEX_API, value);
    }
}
