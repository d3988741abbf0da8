package com.bravolin.app.pack_age.utils;

import com.google.gson.Gson;

/**
 * An object as JSON text.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String object2Json(Object object) {
        return object == null ? "" : GSON.toJson(object);
    }
}
