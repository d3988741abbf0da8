/*
 * Handles "router" messages from Weex pages by turning a JSON action into a route path plus a
 * Bundle of query parameters. Paths listed in the assets file router.yaml go to the
 * BaseRouterModule classes named there, which are created by reflection and cached per class name.
 * Unlisted paths go first to two built-in modules and otherwise to ARouter navigation. This class
 * reports its own results to JavaScript as a map with an "ok" flag. Cached modules receive
 * activity resume calls and are dropped on destroy.
 */
package com.dalverix.library.weex.module.hybrid;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.framework.tools.FrameWorkLogger;
import com.dalverix.library.weex.R;
import com.dalverix.library.weex.module.router.BaseRouterModule;
import com.dalverix.library.weex.module.router.OpenOtherAPPModule;
import com.dalverix.library.weex.module.router.ToastModule;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.yaml.snakeyaml.Yaml;

/**
 * router
 * 支撑weex界面的路由
 */
public class RouterModule extends BaseMessageModule {

    public static final String HYBRID_TYPE = "router";

    /**
     * Module cache keyed by fully qualified class name, shared by yaml-listed and built-in
     * modules; set to null in onActivityDestroy.
     */
    private Map<String, BaseRouterModule> routerModules = new HashMap<>();

    @Override
    public void doActionWithMessage(String path, final JSCallback callback) {
        if (mWXSDKInstance == null) return;
        if (mWXSDKInstance.getContext() == null) return;
        FrameWorkLogger.d("路由", "path = " + path);
        InputStream ins = null;
        try {
            // Expected shape is {"data":{"action":"..."}}; a missing data object or empty action
            // returns without calling back.
            JSONObject jsonObject = new JSONObject(path);
            JSONObject data = jsonObject.optJSONObject("data");
            if(data == null) return;
            String action = data.optString("action","");
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.contains(":/")) {//跳转地址包含scheme等字段
                String[] split = action.split(":/");
                if (split.length <= 1) {
                    invoke(false, callback);
                    return;
                }
                //去除scheme部分
                action = action.replace(split[0] + ":/", "");
            }
            Bundle bundle = new Bundle();
            // Continuing the example, the path becomes "/home/detail" and "id=5" is parsed into
            // the bundle; without "?" the bundle stays empty.
            if (action.contains("?")) {//如果路由地址包含参数
                StringBuilder sb = new StringBuilder(action);
                //剥离出路由路径
                int index = action.indexOf("?");
                action = sb.substring(0, index);
                //构造bundle集合
                String args = sb.substring(index + 1, sb.length());
                bundle = getBundle(args);
            }

            // The yaml file is read on every message; its top-level map goes from route path to
            // class name.
            ins = mWXSDKInstance.getContext().getAssets().open("router.yaml");
            Yaml yaml = new Yaml();
            HashMap map = yaml.loadAs(ins, HashMap.class);
            if (!map.containsKey(action)) {
                //未在router.yaml中声明：先处理内置模块，否则走路由跳转
                if (!checkType(action, bundle, callback)) {
                    navigationRouter(action, bundle, callback);
                }
                return;
            }
            String className = (String) map.get(action);
            if (className == null) {
                return;
            }
            BaseRouterModule module;
            // A cached instance is reused; otherwise the class needs a public no-argument
            // constructor, and a class that is not a BaseRouterModule is skipped without any
            // callback.
            if (routerModules.containsKey(className) && (module = routerModules.get(className)) != null) {
                module.doPathWithBundle(mWXSDKInstance, action, bundle, callback);
            }else{
                Object o = Class.forName(className).newInstance();
                if (o instanceof BaseRouterModule) {//是该类型才处理
                    routerModules.put(className, (BaseRouterModule) o);
                    ((BaseRouterModule) o).doPathWithBundle(mWXSDKInstance, action, bundle, callback);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing yaml file or a non-string class entry, is only
            // printed.
            e.printStackTrace();
        } finally {
            // The asset stream is closed on every path, including early returns inside the try.
            if(ins != null){
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 路由跳转
     *
     * @param path     路由路径
     * @param callback js回调事件
     */
    private void navigationRouter(final String path, Bundle bundle, final JSCallback callback) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        // Only the login route gets the slide-in-from-bottom enter transition, with no exit
        // animation.
        if(TextUtils.equals("/login/login", path)){//登录页从底部滑入
            postcard.withTransition(R.anim.module_framework_slide_in_from_bottom, 0);
        }
        // onFound and onLost each call back once with ok true or false; arrival and interruption
        // send nothing.
        postcard.navigation(mWXSDKInstance.getContext(), new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
                //路由存在
                invoke(true, callback);
            }

            @Override
            public void onLost(Postcard postcard) {
                //路由不存在
                invoke(false, callback);
            }

            @Override
            public void onArrival(Postcard postcard) {
                //路由到达

            }

            @Override
            public void onInterrupt(Postcard postcard) {
                //路由被拦截

            }
        });
    }

    /**
     * 调用回调事件
     *
     * @param flag     true：路由存在，反之不存在
     * @param callback js回调事件
     */
    private void invoke(boolean flag, JSCallback callback) {
        // With no callback nothing is sent; otherwise JavaScript receives {"ok": flag}.
        if (callback == null) {
            return;
        }
        Map map = new HashMap();
        map.put("ok", flag);
        callback.invoke(map);
    }

    /**
     * 根据?后面的参数构造bundle参数集合
     */
    private Bundle getBundle(String arg) {
        Bundle bundle = new Bundle();
        if(TextUtils.isEmpty(arg)) return bundle;
        // Example: "a=1&b&c=2=3" yields only a="1"; "b" has no value and "c=2=3" splits into three
        // parts, so both are skipped. Values stay raw strings with no decoding.
        String[] params = arg.split("&");
        for (String p : params) {
            if(TextUtils.isEmpty(p)) continue;
            String[] kv = p.split("=");
            if (kv.length != 2) continue;
            bundle.putString(kv[0], kv[1]);
        }
        return bundle;
    }


    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (routerModules != null && !routerModules.isEmpty()) {
            for (Map.Entry<String, BaseRouterModule> entry : routerModules.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onActivityResume();
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // After this the cache is null; onActivityResume checks for that before iterating.
        if (routerModules != null) {
            routerModules.clear();
            routerModules = null;
        }
    }

    /**
     * Returns true when the action is one of the two built-in routes and has been handed to a
     * cached or new module; any other action returns false so the caller falls back to ARouter.
     */
    private boolean checkType(String action, Bundle bundle, JSCallback callback) {
        if (TextUtils.isEmpty(action)) return false;
        switch (action) {
            case "/system/openUrl"://开源两个模块：打开其他应用；应用内toast
                if (routerModules.containsKey(OpenOtherAPPModule.class.getName())) {
                    BaseRouterModule cachedModule = routerModules.get(OpenOtherAPPModule.class.getName());
                    if (cachedModule != null) {
                        cachedModule.doPathWithBundle(mWXSDKInstance, action, bundle, callback);
                        return true;
                    }
                }
                OpenOtherAPPModule module = new OpenOtherAPPModule();
                routerModules.put(OpenOtherAPPModule.class.getName(), module);
                module.doPathWithBundle(mWXSDKInstance, action, bundle, callback);
                return true;
            case "/toast/show"://开源两个模块：打开其他应用；应用内toast
                if (routerModules.containsKey(ToastModule.class.getName())) {
                    BaseRouterModule cachedModule = routerModules.get(ToastModule.class.getName());
                    if (cachedModule != null) {
                        cachedModule.doPathWithBundle(mWXSDKInstance, action, bundle, callback);
                        return true;
                    }
                }
                ToastModule toastModule = new ToastModule();
                routerModules.put(ToastModule.class.getName(), toastModule);
                toastModule.doPathWithBundle(mWXSDKInstance, action, bundle, callback);
                return true;
            default:
                return false;
        }
    }

}
