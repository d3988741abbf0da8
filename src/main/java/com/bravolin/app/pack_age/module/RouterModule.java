/*
 * Routes a JSON message from a Weex page either to a native handler class looked up in the
 * "router.yaml" asset or, when no class is mapped, to the router library's intent provider.
 * doActionWithMessage reads the "action" string, strips its scheme prefix and query, builds a
 * Bundle from the query pairs and any "params" object, then resolves a handler from the bare path
 * through getBaseRouterModule. Handlers are created by reflection once per class name and kept in
 * routerModules, which the activity lifecycle methods fan out to. Failures reach the JS side
 * through invoke as a map whose "ok" is false.
 */
package com.bravolin.app.pack_age.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravolin.app.pack_age.module.router.BaseRouterModule;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.utils.RouterParamsSpliceUtils;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.yaml.snakeyaml.Yaml;

/**
 * <p>
 * 路由模块
 */
public class RouterModule extends BaseMessageModule {

    /**
     * Keyed by the fully qualified class name read from router.yaml, so all paths mapped to the
     * same class share one instance; filled lazily by getBaseRouterModule and set to null by
     * onActivityDestroy.
     */
    private Map<String, BaseRouterModule> routerModules = new HashMap<>();

    public RouterModule() {
    }

    /**
     * path must be JSON holding a "data" object with an "action" string. Any exception below is
     * logged, and the callback then receives a failure result.
     */
    @Override
    public void doActionWithMessage(String path, JSCallback callback) {
        // Without a Weex instance or its context nothing can be opened; these early returns do not
        // call the callback.
        if (mWXSDKInstance == null) {
            return;
        }
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        LogUtils.d("路由", "path = " + path);

        try {
            // 1.解析path
            JSONObject jsonObject = new JSONObject(path);
            // optJSONObject gives null when "data" is missing or not an object; the next line then
            // throws and the catch reports failure.
            JSONObject data = jsonObject.optJSONObject("data");
            String action = data.optString("action", "");
            // An empty action returns silently, with no callback.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.contains(":/")) {
                String[] split = action.split(":/");
                if (split.length > 1) {
                    path = action.replace(split[0] + ":/", "");
                } else {
                    invoke(false, callback);
                    return;
                }
            } else {
                path = action;
            }
            Bundle bundle = new Bundle();

            // The query is cut at the first "?", e.g. "/goods/detail?id=3&from=home" leaves path
            // "/goods/detail" and a bundle holding id=3 and from=home.
            if (path.contains("?")) {
                StringBuilder paramBuilder = new StringBuilder(path);
                int interrogativeIndex = path.indexOf("?");
                String actionParams = paramBuilder.substring(0, interrogativeIndex);
                String params = paramBuilder.substring(interrogativeIndex + 1, paramBuilder.length());
                path = actionParams;
                bundle = getBundle(params);
            }

            // 带参数的模式
            if (data.has("params")) {
                // The whole "params" object goes into the same bundle as one JSON string under
                // "attachParams", next to any query pairs.
                JSONObject paramsJsonObject = data.optJSONObject("params");
                if (paramsJsonObject != null) {
                    bundle.putString("attachParams", paramsJsonObject.toString());
                }
            }

            // Lookup uses the path without scheme and query. A null result, from an unmapped path
            // or any lookup error, falls back to navigationRouter with the full original action.
            BaseRouterModule routerModule = getBaseRouterModule(path);
            if (routerModule != null) {
                // A mapped handler gets two calls in this order: first the path and bundle, then a
                // URI rebuilt from the original action with "params" spliced in.
                routerModule.doPathWithBundle(mWXSDKInstance, path, bundle, callback);
                //已实例化模块 支持uri
                routerModule.doActionWidthUri(Uri.parse(RouterParamsSpliceUtils.spliceParamsToUri(action, data.optJSONObject("params"))), callback);
            } else {
                // 路由跳转路由
                navigationRouter(action, data.optJSONObject("params"), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or handler exception above ends here as an "ok" false result.
            invoke(false, callback);
        }
    }

    /**
     * router.yaml is opened and parsed on every call; its keys are paths and its values class
     * names. The class must extend BaseRouterModule and have a no-arg constructor, otherwise the
     * exception is logged and null is returned.
     */
    private BaseRouterModule getBaseRouterModule(String path) {
        InputStream assets = null;
        try {
            assets = mWXSDKInstance.getContext().getAssets().open("router.yaml");
            Map<String, String> o = new Yaml().loadAs(assets, HashMap.class);
            String s = o.get(path);
            if (!TextUtils.isEmpty(s)) {
                BaseRouterModule baseRouterModule = routerModules.get(s);
                if (baseRouterModule == null) {
                    Class<?> aClass = Class.forName(s);
                    baseRouterModule = (BaseRouterModule) aClass.newInstance();
                    routerModules.put(s, baseRouterModule);
                }
                return baseRouterModule;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the asset stream on both the return and the exception path.
            if (assets != null) {
                try {
                    assets.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 跳转原生自定义路由
     */
    private void navigationRouter(String path, JSONObject paramsJsonObject, JSCallback callback) {
        // The full action, with the params spliced in as URI parameters, is handed to the intent
        // provider; only handleException reports back, as "ok" false, so success sends nothing to
        // the callback.
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(mWXSDKInstance.getContext(), RouterParamsSpliceUtils.spliceParamsToUri(path, paramsJsonObject), new RouterCallBack() {
            @Override
            public void handleException(String exceptionString) {
                super.handleException(exceptionString);
                invoke(false, callback);
            }
        });
    }

    /**
     * 页面跳转接口回调
     */
    private void invoke(boolean isSuccess, JSCallback callback) {
        // A null callback means nothing is reported; otherwise the JS side receives a single "ok"
        // entry.
        if (callback == null) {
            return;
        }
        Map initdata = new HashMap();
        initdata.put("ok", isSuccess);
        callback.invoke(initdata);
    }

    /**
     * Splits on "&" and then "=", keeping only pairs with exactly two parts, e.g. "a=1&b&c=x=y&k="
     * yields only a=1. Values are stored as they appear, without decoding.
     */
    private Bundle getBundle(String params) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(params)) {
            return bundle;
        }
        String[] keys = params.split("&");
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                String[] split = key.split("=");
                if (split.length == 2) {
                    bundle.putString(split[0], split[1]);
                }

            }
        }
        return bundle;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Only handlers already created by an earlier route receive lifecycle events.
        if (routerModules != null && !routerModules.isEmpty()) {
            for (Map.Entry<String, BaseRouterModule> stringBaseRouterModuleEntry : routerModules.entrySet()) {
                if (stringBaseRouterModuleEntry.getValue() != null) {
                    stringBaseRouterModuleEntry.getValue().onActivityResume();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (routerModules != null && !routerModules.isEmpty()) {
            for (Map.Entry<String, BaseRouterModule> stringBaseRouterModuleEntry : routerModules.entrySet()) {
                if (stringBaseRouterModuleEntry.getValue() != null) {
                    stringBaseRouterModuleEntry.getValue().onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (routerModules != null) {
            for (Map.Entry<String, BaseRouterModule> stringBaseRouterModuleEntry : routerModules.entrySet()) {
                if (stringBaseRouterModuleEntry.getValue() != null) {
                    stringBaseRouterModuleEntry.getValue().onActivityDestroy();
                }
            }
            // The map is cleared and then set to null, which is why the resume and result methods
            // check for null.
            routerModules.clear();
            routerModules = null;
        }
    }
}
