/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One node of a page. The engine builds it with the (instance, parent, data) constructor, creates its host
 * view, hands it the node's attributes (setProperty, then the @WXComponentProp setter) and calls its
 * @JSMethod methods for the page.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private WXVContainer mParent;
    private BasicComponentData mBasicComponentData;
    private T mHost;
    private boolean mDestroyed;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.mInstance = instance;
        this.mParent = parent;
        this.mBasicComponentData = basicComponentData != null ? basicComponentData
                : new BasicComponentData(null, null, null);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    protected void onHostViewInitialized(T host) {
    }

    /** Makes the host view once. */
    public final void createView() {
        if (mHost == null && !mDestroyed) {
            createViewImpl();
        }
    }

    protected void createViewImpl() {
        if (getContext() != null) {
            mHost = initComponentHostView(getContext());
            onHostViewInitialized(mHost);
        }
    }

    /** Applies the node's attributes: the common ones first, then the component's own @WXComponentProp setters. */
    public void updateProperties(Map<String, Object> props) {
        if (props == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            getAttrs().put(entry.getKey(), entry.getValue());
            if (!setProperty(entry.getKey(), entry.getValue())) {
                Method setter = WXSDKEngine.findProp(getClass(), entry.getKey());
                if (setter != null) {
                    WXSDKEngine.invoke(this, setter, new Object[]{entry.getValue()});
                }
            }
        }
    }

    /**
     * Only visibility is handled here ("hidden" gives GONE, anything else VISIBLE); Weex's own
     * setProperty also applies keys such as opacity and background color, which here fall through
     * to the annotated setters.
     */
    protected boolean setProperty(String key, Object param) {
        if ("visibility".equals(key) && mHost != null) {
            mHost.setVisibility("hidden".equals(String.valueOf(param)) ? View.GONE : View.VISIBLE);
            return true;
        }
        return false;
    }

    public T getHostView() {
        return mHost;
    }

    public View getRealView() {
        return mHost;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    void setParent(WXVContainer parent) {
        this.mParent = parent;
    }

    public String getRef() {
        return mBasicComponentData.getRef();
    }

    public String getComponentType() {
        return mBasicComponentData.getComponentType();
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public Map<String, Object> getAttrs() {
        return mBasicComponentData.getAttrs();
    }

    public Map<String, Object> getStyles() {
        return mBasicComponentData.getStyles();
    }

    public Set<String> getEvents() {
        return mBasicComponentData.getEvents();
    }

    public void addEvent(String type) {
        getEvents().add(type);
    }

    public boolean containsEvent(String event) {
        return getEvents().contains(event);
    }

    public int getViewPortWidth() {
        return mInstance == null ? WXViewUtils.DEFAULT_WIDTH : mInstance.getInstanceViewPortWidth();
    }

    /** The laid-out size in screen pixels: the host's size once measured, else the node's style. */
    public float getLayoutWidth() {
        return layoutSize("width", mHost == null ? 0 : mHost.getWidth());
    }

    public float getLayoutHeight() {
        return layoutSize("height", mHost == null ? 0 : mHost.getHeight());
    }

    /**
     * Sizes come from the measured host, or else from the style text with "px" removed and scaled
     * to the screen (375 on a 750 view port and a 1080-pixel screen gives 540; text that does not
     * parse gives 0); Weex reads them from its layout engine instead.
     */
    private float layoutSize(String key, int measured) {
        if (measured > 0) {
            return measured;
        }
        Object style = getStyles().get(key);
        if (style == null) {
            return 0;
        }
        try {
            return WXViewUtils.getRealPxByWidth(Float.parseFloat(style.toString().replace("px", "")), getViewPortWidth());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireEvent(getRef(), type, params, null);
        }
    }

    public void notifyAppearStateChange(String wxEventType, String direction) {
        if (containsEvent("appear") || containsEvent("disappear")) {
            Map<String, Object> params = new HashMap<>();
            params.put("direction", direction);
            fireEvent(wxEventType, params);
        }
    }

    public boolean isDestoryed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public boolean onActivityBack() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
