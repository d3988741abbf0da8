/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One page. With no JS engine, a bundle is not run: render() takes the page's node tree when the bundle
 * is the engine's JSON node form ({"type", "ref", "attr", "style", "event", "children"}), builds the
 * registered components from it, and reports the render to the listeners as the engine does. Page calls
 * (callModuleMethod, callComponentMethod) reach the registered modules and components; what native code
 * sends back to the page (fireEvent, fireGlobalEventCallback) is kept in the order it was sent.
 */
public class WXSDKInstance {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    public static final String ROOT_REF = "_root";

    private final String mInstanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private Context mContext;
    private IWXRenderListener mRenderListener;
    private IWXStatisticsListener mStatisticsListener;
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final Map<String, WXComponent> mComponents = new HashMap<>();
    private final List<Object[]> mSentToPage = Collections.synchronizedList(new ArrayList<>());
    private WXComponent mRootComponent;
    private FrameLayout mContainerView;
    private String mBundleUrl;
    private String mTemplate;
    private int mViewPortWidth = WXViewUtils.DEFAULT_WIDTH;
    private boolean mTrackComponent;
    private boolean mNeedLoad;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        this.mContext = context;
        WXSDKManager.getInstance().addInstance(this);
    }

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public String getTemplate() {
        return mTemplate;
    }

    /** Resolves a relative address against the page's bundle address, as the engine's default URI adapter. */
    public android.net.Uri rewriteUri(android.net.Uri uri, String type) {
        if (uri == null || uri.isAbsolute() || TextUtils.isEmpty(mBundleUrl)) {
            return uri;
        }
        return android.net.Uri.parse(java.net.URI.create(mBundleUrl).resolve(uri.toString()).toString());
    }

    public int getInstanceViewPortWidth() {
        return mViewPortWidth;
    }

    public void setInstanceViewPortWidth(int width) {
        this.mViewPortWidth = width;
    }

    public void setTrackComponent(boolean trackComponent) {
        this.mTrackComponent = trackComponent;
    }

    public void setNeedLoad(boolean needLoad) {
        this.mNeedLoad = needLoad;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.mRenderListener = listener;
    }

    public void registerStatisticsListener(IWXStatisticsListener listener) {
        this.mStatisticsListener = listener;
    }

    public WXComponent getRootComponent() {
        return mRootComponent;
    }

    public View getContainerView() {
        return mContainerView;
    }

    // ---------------------------------------------------------------- render

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        // The pageName, jsonInitData and flag arguments are not used in this stub, while the real
        // SDK hands the init data and the render strategy to the JS engine along with the bundle.
        if (options != null && options.get("bundleUrl") != null && mBundleUrl == null) {
            mBundleUrl = String.valueOf(options.get("bundleUrl"));
        }
        if (mStatisticsListener != null) {
            mStatisticsListener.onSDKEngineInitialize();
            mStatisticsListener.onJsFrameworkStart();
            mStatisticsListener.onJsFrameworkReady();
        }
        if (TextUtils.isEmpty(template)) {
            reportException("wx_create_instance_error", "template is empty");
            return;
        }
        mTemplate = template;
        WXSDKManager.getInstance().postOnUiThread(() -> {
            if (mDestroyed || mContext == null) {
                return;
            }
            buildPage(template);
            if (mRenderListener != null) {
                mRenderListener.onViewCreated(this, mContainerView);
            }
            if (mStatisticsListener != null) {
                mStatisticsListener.onFirstView();
                mStatisticsListener.onFirstScreen();
            }
            if (mRenderListener != null) {
                // The container was made in this same task and has not been laid out yet, so this
                // stub reports a size of 0 by 0, while the real SDK reports the laid-out size of
                // the page.
                mRenderListener.onRenderSuccess(this, mContainerView.getWidth(), mContainerView.getHeight());
            }
        }, 0);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        mBundleUrl = url;
        if (TextUtils.isEmpty(url)) {
            reportException("wx_create_instance_error", "url is empty");
            return;
        }
        if (mStatisticsListener != null) {
            mStatisticsListener.onHttpStart();
        }
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "GET";
        request.instanceId = mInstanceId;
        WXSDKManager.getInstance().getIWXHttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
                if (mStatisticsListener != null) {
                    mStatisticsListener.onHeadersReceived();
                }
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                WXSDKManager.getInstance().postOnUiThread(() -> {
                    if (mStatisticsListener != null) {
                        mStatisticsListener.onHttpFinish();
                    }
                    if (response != null && "200".equals(response.statusCode) && response.originalData != null) {
                        render(pageName, new String(response.originalData, StandardCharsets.UTF_8), options,
                                jsonInitData, flag);
                    } else {
                        reportException("wx_network_error", response == null ? "no response" : response.errorMsg);
                    }
                }, 0);
            }
        });
    }

    private void reportException(String errCode, String msg) {
        WXSDKManager.getInstance().postOnUiThread(() -> {
            if (mRenderListener != null) {
                mRenderListener.onException(this, errCode, msg);
            }
            if (mStatisticsListener != null) {
                mStatisticsListener.onException(mInstanceId, errCode, msg);
            }
        }, 0);
    }

    private void buildPage(String template) {
        destroyComponents();
        mContainerView = new FrameLayout(mContext);
        JSONObject body = null;
        String trimmed = template.trim();
        if (trimmed.startsWith("{")) {
            try {
                body = JSON.parseObject(trimmed);
            } catch (RuntimeException notJson) {
                body = null;
            }
        }
        if (body != null && body.getString("type") != null) {
            mRootComponent = createComponent(null, body);
        }
        // In this stub, anything that is not a JSON node tree with a type, a real script bundle
        // included, leaves an empty div as the root, and the render is still reported as a
        // success; the real engine runs the bundle's JavaScript to build the page.
        if (mRootComponent == null) {
            mRootComponent = new WXDiv(this, null, new BasicComponentData(ROOT_REF, "div", null));
            mRootComponent.createView();
            mComponents.put(ROOT_REF, mRootComponent);
        }
        if (mRootComponent.getHostView() != null) {
            mContainerView.addView(mRootComponent.getHostView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private WXComponent createComponent(WXVContainer parent, JSONObject node) {
        String ref = node.getString("ref");
        if (ref == null) {
            ref = parent == null ? ROOT_REF : String.valueOf(mComponents.size() + 1);
        }
        Map<String, Object> attrs = node.getJSONObject("attr");
        Map<String, Object> styles = node.getJSONObject("style");
        JSONArray events = node.getJSONArray("event");
        WXComponent component = addComponent(parent == null ? null : parent.getRef(), ref, node.getString("type"),
                attrs, styles, events == null ? null : events.toJavaList(String.class));
        JSONArray children = node.getJSONArray("children");
        if (component instanceof WXVContainer && children != null) {
            for (int i = 0; i < children.size(); i++) {
                createComponent((WXVContainer) component, children.getJSONObject(i));
            }
        }
        return component;
    }

    /**
     * What the engine does for a node of the page: builds the registered component for the tag (a plain
     * div for a tag nothing registered), gives it its styles, events and attributes, and adds it to its
     * parent. Returns null when the component can't be built.
     */
    public WXComponent addComponent(String parentRef, String ref, String type, Map<String, Object> attrs,
                                    Map<String, Object> styles, List<String> events) {
        WXComponent parentComponent = parentRef == null ? null : mComponents.get(parentRef);
        WXVContainer parent = parentComponent instanceof WXVContainer ? (WXVContainer) parentComponent : null;
        WXDomObject data = new WXDomObject(ref, type, parentRef);
        if (styles != null) {
            data.getStyles().putAll(styles);
        }
        if (events != null) {
            data.getEvents().addAll(events);
        }
        WXComponent component;
        try {
            ComponentCreator creator = WXSDKEngine.getComponentCreator(type);
            Class<? extends WXComponent> clazz = WXSDKEngine.getComponentClass(type);
            if (creator != null) {
                component = creator.createInstance(this, data, parent);
            } else if (clazz != null) {
                component = newComponent(clazz, parent, data);
            } else {
                component = new WXDiv(this, parent, data);
            }
        } catch (Exception e) {
            reportException("wx_create_component_error", type + ": " + e);
            return null;
        }
        mComponents.put(ref, component);
        if (parent != null) {
            parent.addChild(component);
        } else {
            component.createView();
        }
        component.updateProperties(attrs);
        return component;
    }

    private WXComponent newComponent(Class<? extends WXComponent> clazz, WXVContainer parent, BasicComponentData data)
            throws Exception {
        for (java.lang.reflect.Constructor<?> constructor : clazz.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 3 && types[2] == BasicComponentData.class) {
                return (WXComponent) constructor.newInstance(this, parent, data);
            }
            if (types.length == 4 && types[3] == BasicComponentData.class) {
                Object second = types[2] == boolean.class ? Boolean.FALSE : 0;
                return (WXComponent) constructor.newInstance(this, parent, second, data);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + " has no component constructor");
    }

    public WXComponent getComponent(String ref) {
        return mComponents.get(ref);
    }

    /** A page's call of a component method (this.$refs.x.method(...)). */
    public Object callComponentMethod(String ref, String methodName, Object... args) {
        WXComponent component = mComponents.get(ref);
        if (component == null) {
            throw new IllegalArgumentException("no component " + ref);
        }
        Method method = WXSDKEngine.findJSMethod(component.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException(component.getClass().getName() + " has no @JSMethod " + methodName);
        }
        return WXSDKEngine.invoke(component, method, args);
    }

    /** A page's call of a module method (weex.requireModule(name)[method](...)): one module object per page. */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        Method method = WXSDKEngine.findJSMethod(module.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException(module.getClass().getName() + " has no @JSMethod " + methodName);
        }
        return WXSDKEngine.invoke(module, method, args);
    }

    private WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(moduleName);
            if (clazz == null) {
                return null;
            }
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    // ---------------------------------------------------------------- native to page

    public void fireEvent(String elementRef, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        // The domChanges argument is dropped and nothing reaches a script here, while the real SDK
        // sends the event and its DOM changes across the bridge to the page's JavaScript.
        mSentToPage.add(new Object[]{elementRef, type, data});
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        mSentToPage.add(new Object[]{null, eventName, params});
    }

    /** What native code sent to the page so far: each entry {ref (null for a global event), type, data}. */
    public List<Object[]> getSentToPage() {
        return new ArrayList<>(mSentToPage);
    }

    // ---------------------------------------------------------------- host lifecycle

    public void onActivityCreate() {
        for (WXModule module : modules()) {
            module.onActivityCreate();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXModule module : modules()) {
            module.onActivityStart();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXModule module : modules()) {
            module.onActivityResume();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules()) {
            module.onActivityPause();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (WXModule module : modules()) {
            module.onActivityStop();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules()) {
            module.onActivityDestroy();
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityDestroy();
        }
        destroy();
    }

    public boolean onActivityBack() {
        for (WXModule module : modules()) {
            if (module.onActivityBack()) {
                return true;
            }
        }
        return mRootComponent != null && mRootComponent.onActivityBack();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        if (mRootComponent != null) {
            mRootComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mRootComponent != null) {
            mRootComponent.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private List<WXModule> modules() {
        return new ArrayList<>(mModules.values());
    }

    private void destroyComponents() {
        if (mRootComponent != null) {
            mRootComponent.destroy();
            mRootComponent = null;
        }
        mComponents.clear();
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (WXModule module : modules()) {
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        mModules.clear();
        destroyComponents();
        WXSDKManager.getInstance().removeInstance(this);
    }
}
