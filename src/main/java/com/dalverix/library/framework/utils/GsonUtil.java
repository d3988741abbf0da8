package com.dalverix.library.framework.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String gsonToString(Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    /**
     * Returns null for an empty or malformed string.
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            LogUtils.e("GsonUtil", "gsonToBean " + e.getMessage());
            return null;
        }
    }

    public static <T> T gsonToBean(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtils.e("GsonUtil", "gsonToBean " + e.getMessage());
            return null;
        }
    }
}
