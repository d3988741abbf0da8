/*
 * Exposes a fetch call to Weex JavaScript that takes a JSON string of request parameters and reads
 * its "method" and "url" entries. For "GET" it sends the request through OkHttpHelper and reports
 * back through the JSCallback. Each outcome builds a result map and invokes the callback once, and
 * invokeFailure is shared by the failure and error paths. The helper instance is created lazily on
 * the first fetch that has a usable activity and is dropped in destroy.
 */
package com.bravolin.app.pack_age.module;

import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsModule extends WXSDKEngine.DestroyableModule {
    private OkHttpHelper okHttpHelper = null;

    @JSMethod(uiThread = true)
    public void fetch(String paramsJson, final JSCallback callback){
        // The cast assumes the string is a JSON object, for example {"method":"GET","url":"..."};
        // "method" and "url" are read as strings.
        Map<String,Object> param = (Map<String,Object>) JSON.parse(paramsJson);
        String method = (String) param.get("method");
        String url = (String) param.get("url");
        // The instance context is cast to BaseActivity; with a null context the method returns
        // before any request, so JavaScript gets no reply at all.
        BaseActivity activity = (BaseActivity) mWXSDKInstance.getContext();
        if (activity == null){
            return;
        }
        // Created once and kept across calls until destroy clears it.
        if (okHttpHelper == null){
            okHttpHelper = OkHttpHelper.getInstance(activity);
        }
        switch (method){
            case "GET":
                OkHttpHelper.requestInter_Get(url, new BaseCallBack<BaseEntity>() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport-level failure and an HTTP error (onError below) produce the
                        // same {ok: false} reply, so JavaScript cannot tell them apart.
                        invokeFailure(callback);
                    }

                    @Override
                    public void onSuccess(String response, BaseEntity object) {
                        // A successful response reaches JavaScript as {ok: true, data: body
                        // parsed as JSON}; a failure reaches it as {ok: false}.
                        if (callback != null){
                            Map<String, Object> data = new HashMap<>();
                            data.put("ok", true);
                            // The body is parsed with fastjson, so a JSON object or array arrives
                            // in JavaScript as a nested structure rather than as text.
                            data.put("data", JSONObject.parse(response));
                            callback.invoke(data);
                        }
                    }

                    @Override
                    public void onStart(Request request) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        invokeFailure(callback);
                    }
                });
                break;
            case "POST":

                break;
            case "PUT":


                break;
            case "DELETE":

                break;
        }
    }

    /**
     * Static and shared by both failure paths; the reply has no "data" key, and a null callback
     * means nothing is sent.
     */
    private static void invokeFailure(JSCallback callback) {
        if (callback != null){
            Map<String, Object> data = new HashMap<>();
            data.put("ok", false);
            callback.invoke(data);
        }
    }

    @Override
    public void destroy() {
        // After this the next fetch on the same module obtains the helper again through
        // getInstance.
        if (okHttpHelper != null){
            okHttpHelper = null;
        }
    }
}
