package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * The legacy screens' user store (one preferences file): token, user id, level, WeChat ids, payment type and
 * the plain values they save by key.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "abm_user";

    private static SharedPreferences sp() {
        return ZXApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String gettoken() {
        return getString("token", "");
    }

    /** The user id as text (the key under which per-user values are kept). */
    public static String getUserID() {
        return String.valueOf(getInt("id", -1));
    }

    public static int getLevelID() {
        return getInt("level_id", 0);
    }

    public static String getWXAppID() {
        return getString("wx_appID", "");
    }

    public static String getWxShareAppID() {
        return getString("wx_share_appID", "");
    }

    /** 1 WeChat and Alipay, 2 WeChat only, 3 Alipay only, 4 neither. */
    public static int getPaymentType() {
        return getInt("payment_type", 0);
    }

    public static String getDebugServer() {
        return getString("debug_server", "");
    }

    public static String getCartUrl() {
        return getString("cart_url", "");
    }
}
