/*
 * Reads and writes the server settings kept in one preferences store: a server type code, a flag
 * for local weex code, and two custom weex API addresses. Each getter and setter pair shares one
 * key constant, so a read returns what the matching setter last saved.
 */
package com.dalverix.library.hostconfig.cache;

import android.content.SharedPreferences;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

public class ServerApiSp extends BaseSharedPreferences {
    public static final String SERVER_TYPE = "server_type_fix";

    public static final String IS_OPEN_WEEX_LOCAL = "is_open_weex_local";
    public static final String ZDY_WEEX_API = "zdy_weex_api";
    public static final String ZDY_WEEX_COMMON_API = "zdy_weex_common_api";

    public ServerApiSp(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public int serverType() {
        // Returns 3 when nothing has yet been saved under SERVER_TYPE.
        return getIntValue(SERVER_TYPE, 3);
    }

    public void setServerType(int type) {
        saveIntValue(SERVER_TYPE, type);
    }

    public boolean isOpenWeexLocal() {
        return getBoolValue(IS_OPEN_WEEX_LOCAL);
    }

    public void setIsOpenWeexLocal(boolean isOpenWeexLocal) {
        saveBoolValue(IS_OPEN_WEEX_LOCAL, isOpenWeexLocal);
    }

    public String getZdyWeexApi() {
        // Getter and setter both go through SharedPreferences by key, so a later save replaces the
        // earlier address.
        return getValue(ZDY_WEEX_API);
    }

    public void setZdyWeexApi(String api) {
        saveValue(ZDY_WEEX_API, api);
    }

    public String getZdyWeexCommonApi() {
        return getValue(ZDY_WEEX_COMMON_API);
    }

    public void setZdyWeexCommonApi(String api) {
        saveValue(ZDY_WEEX_COMMON_API, api);
    }


}
