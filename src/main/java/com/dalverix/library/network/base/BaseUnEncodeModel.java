package com.dalverix.library.network.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Like BaseModel, but the JSON keeps characters such as '<', '>', '=' and '&' as they are instead of
 * escaping them (\u003c ...), for servers that read the body literally.
 */
public class BaseUnEncodeModel extends BaseModel {
    private static final Gson UN_ESCAPED = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    protected Gson getGson() {
        return UN_ESCAPED;
    }
}
