/*
 * Abstract callback for OkHttp requests, with hooks for request start, typed success, error and
 * failure; subclasses supply each hook.
 */
package com.bravolin.app.pack_age.okhttp.listener;

import com.bravolin.app.pack_age.utils.SDOtherUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallBack<T> {

    public final Type type;

    public BaseCallBack() {
        // getClass() is the concrete subclass, so the stored Type is computed for it with index 0.
        type = SDOtherUtil.getType(getClass(), 0);
    }

    public abstract void onStart(Request request);

    public abstract void onSuccess(String url, T t);

    public abstract void onError(Response response, int errorNo, Exception e);

    public abstract void onFailure(Call call, IOException e);
}
