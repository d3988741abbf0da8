package com.dalverix.library.network.base;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the MVP models: request bodies as JSON (a String is sent as it is).
 */
public class BaseModel {
    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    protected Gson getGson() {
        return GSON;
    }

    public RequestBody getRequestBody(Object params) {
        String content;
        if (params == null) {
            content = "{}";
        } else if (params instanceof String) {
            content = (String) params;
        } else {
            content = getGson().toJson(params);
        }
        return RequestBody.create(JSON, content);
    }
}
