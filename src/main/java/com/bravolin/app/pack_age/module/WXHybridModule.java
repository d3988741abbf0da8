/*
 * Dispatches JSON messages from Weex to native message handlers chosen by the "type" field,
 * mapping each type to a class name through the "hybrid.yaml" asset. Handlers are created by
 * reflection on first use, cached by class name in modules, and reused for later messages of any
 * type mapped to that class. Activity resume and result events are forwarded to every cached
 * handler, and destroy forwards onActivityDestroy before it clears and nulls the cache. Errors are
 * only logged; no failure result is sent to the callback from here.
 */
package com.bravolin.app.pack_age.module;

import android.content.Context;
import android.content.Intent;

import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.yaml.snakeyaml.Yaml;

/**
 * weex调用原生的托管中间模块
 */
public class WXHybridModule extends WXSDKEngine.DestroyableModule {

    /**
     * Keyed by handler class name, not by message type, so several types mapped to one class share
     * one instance.
     */
    private Map<String, BaseMessageModule> modules = new HashMap<>();

    /**
     * Runs on the UI thread because uiThread is true; the YAML asset is opened and parsed on every
     * call.
     */
    @JSMethod(uiThread = true)
    public void doActionWithParams(String params, JSCallback callback) {
        if (mWXSDKInstance == null) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        InputStream assets = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // getString throws when "type" is missing, and that exception goes to the catch, which
            // only logs it.
            String type = jsonObject.getString("type");
            assets = context.getAssets().open("hybrid.yaml");
            HashMap<String, String> configmap = new Yaml().loadAs(assets, HashMap.class);
            // An unmapped type, or one mapped to null, returns with no callback.
            if (configmap.containsKey(type)) {
                String fullName = configmap.get(type);
                if (fullName == null) {
                    return;
                }
                /*
                 * 是否缓存，
                 */
                if (modules.containsKey(fullName)) {
                    BaseMessageModule baseMessageModule = modules.get(fullName);
                    if (baseMessageModule != null) {
                        // The handler receives the whole params string, "type" included.
                        baseMessageModule.doActionWithMessage(mWXSDKInstance, params, callback);
                        return;
                    }
                }
                Class<?> aClass = Class.forName(fullName);
                Object o = aClass.newInstance();
                // An instance that is not a BaseMessageModule is dropped and not cached; a valid
                // one is cached before it handles its first message.
                if (o instanceof BaseMessageModule) {
                    modules.put(fullName, (BaseMessageModule) o);
                    ((BaseMessageModule) o).doActionWithMessage(mWXSDKInstance, params, callback);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the asset stream on every path, including the early returns
            // inside the try.
            if (assets != null) {
                try {
                    assets.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (modules != null && !modules.isEmpty()) {
            for (Map.Entry<String, BaseMessageModule> stringBaseMessageModuleEntry : modules.entrySet()) {
                if (stringBaseMessageModuleEntry.getValue() != null) {
                    stringBaseMessageModuleEntry.getValue().onActivityDestroy();
                }
            }
            modules.clear();
            // After this the cache is null, and the lifecycle methods below check for that.
            modules = null;
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (modules != null && !modules.isEmpty()) {
            for (Map.Entry<String, BaseMessageModule> stringBaseMessageModuleEntry : modules.entrySet()) {
                if (stringBaseMessageModuleEntry.getValue() != null) {
                    stringBaseMessageModuleEntry.getValue().onActivityResume();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (modules != null && !modules.isEmpty()) {
            for (Map.Entry<String, BaseMessageModule> stringBaseMessageModuleEntry : modules.entrySet()) {
                if (stringBaseMessageModuleEntry.getValue() != null) {
                    stringBaseMessageModuleEntry.getValue().onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
