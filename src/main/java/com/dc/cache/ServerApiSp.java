/*
 * Stores the chosen server environment and the custom "Zdy" base URLs as string entries in a
 * SharedPreferences-backed store. Each getter and setter pair reads or writes one key, and the
 * environment number is written as text and parsed back on read.
 */
package com.dc.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalverix.library.framework.base.sp.BaseSharedPreferences;

public class ServerApiSp extends BaseSharedPreferences {

    /**
     * The environment mode is kept under this key as a decimal string, and each key below holds
     * one custom URL.
     */
    public static final String SERVER_TYPE = "server_type";
    public static final String ZDY_SERVER_API = "zdy_server_api";
    public static final String ZDY_MODULE_API = "zdy_module_api";
    public static final String ZDY_WEEX_API = "zdy_weex_api";
    public static final String ZDY_USER_API = "zdy_user_api";
    public static final String ZDY_MATERIAL_API = "zdy_material_api";

    public ServerApiSp(SharedPreferences sp) {
        super(sp);
    }

    /**
     * A null or empty entry yields 0, the TEST mode in ServerConstant.ENV_MODE. Any other text is
     * parsed with Integer.valueOf, which throws NumberFormatException if the text is not a number.
     */
    public int serverType() {
        String type = getValue(SERVER_TYPE);
        return TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type);
    }

    public void setServerType(int type) {
        // Written as text, so mode 4 is saved as "4" and fits the string-only getValue and
        // saveValue pair.
        saveValue(SERVER_TYPE, "" + type);
    }

    /**
     * Each custom URL is returned exactly as saved, so it may be whatever a manual setter was
     * given.
     */
    public String getZdyServerApi() {
        return getValue(ZDY_SERVER_API);
    }

    public void setZdyServerApi(String value) {
        saveValue(ZDY_SERVER_API, value);
    }

    public String getZdyModuleApi() {
        return getValue(ZDY_MODULE_API);
    }

    public void setZdyModuleApi(String value) {
        saveValue(ZDY_MODULE_API, value);
    }

    public String getZdyWeexApi() {
        return getValue(ZDY_WEEX_API);
    }

    public void setZdyWeexApi(String value) {
        saveValue(ZDY_WEEX_API, value);
    }

    public String getZdyUserApi() {
        return getValue(ZDY_USER_API);
    }

    public void setZdyUserApi(String value) {
        saveValue(ZDY_USER_API, value);
    }

    public String getZdyMaterialApi() {
        return getValue(ZDY_MATERIAL_API);
    }

    public void setZdyMaterialApi(String value) {
        saveValue(ZDY_MATERIAL_API, value);
    }
}
