/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.ui.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;

/** A node with children; their host views are added to this host view in order. */
public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    protected final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    /** The constructor of Weex before 0.19 (node instead of component data). */
    public WXVContainer(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, parent, node);
    }

    public int childCount() {
        return mChildren.size();
    }

    public WXComponent getChild(int index) {
        return index < 0 || index >= mChildren.size() ? null : mChildren.get(index);
    }

    public void addChild(WXComponent child) {
        addChild(child, -1);
    }

    public void addChild(WXComponent child, int index) {
        if (child == null) {
            return;
        }
        child.setParent(this);
        if (index < 0 || index > mChildren.size()) {
            mChildren.add(child);
            index = mChildren.size() - 1;
        } else {
            mChildren.add(index, child);
        }
        child.createView();
        View childView = child.getHostView();
        ViewGroup host = getRealView() instanceof ViewGroup ? (ViewGroup) getRealView() : null;
        // The child's view is created and attached right here, at the list index clamped to the
        // host's child count; in Weex addChild only records the child, and its view is attached in
        // a later step.
        if (host != null && childView != null && childView.getParent() == null) {
            host.addView(childView, Math.min(index, host.getChildCount()));
        }
    }

    public void remove(WXComponent child, boolean destroy) {
        if (child == null || !mChildren.remove(child)) {
            return;
        }
        View childView = child.getHostView();
        if (childView != null && childView.getParent() instanceof ViewGroup) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
        if (destroy) {
            child.destroy();
        }
    }

    @Override
    public void destroy() {
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.destroy();
        }
        super.destroy();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityStart();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityResume();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityPause();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (WXComponent child : new ArrayList<>(mChildren)) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
