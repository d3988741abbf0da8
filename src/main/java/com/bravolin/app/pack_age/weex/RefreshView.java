/*
 * Provides a Weex container component whose host view is a PullScrollView, letting the Weex
 * "display" property start or finish its pull-to-refresh. setRefreshStatus acts only on "show" and
 * "hide"; any other value does nothing. mPendingPull links the two branches so a hide can cancel a
 * show that is still queued. The nested Ceator builds instances for Weex component registration.
 */
package com.bravolin.app.pack_age.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.view.PullScrollView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class RefreshView extends WXVContainer<PullScrollView> {
    /**
     * Most recently posted pull Runnable, kept so either branch can remove it; null before the
     * first show and after a hide.
     */
    private Runnable mPendingPull;

    public RefreshView(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
    }

    @Override
    protected PullScrollView initComponentHostView(@NonNull Context context) {
        PullScrollView refreshLayout = new PullScrollView(context);
        refreshLayout.setHeaderViewColor(R.color.text_7d7d7d, R.color.text_7d7d7d, R.color.bg);
        refreshLayout.setRefreshProgressStyle(23);
        // Starts a pull refresh as soon as the host view is built, before any "display" value
        // arrives.
        refreshLayout.refreshWithPull();
        return refreshLayout;
    }

    @WXComponentProp(name = "display")
    public void setRefreshStatus(String refreshStatus) {
        if (TextUtils.equals("show", refreshStatus)) {//触发show刷新
            // "show" is deferred by 100 ms. A "hide" inside that window cancels the
            // delayed pull.
            getHostView().removeCallbacks(mPendingPull);
            // A fresh Runnable follows removal of the old one, so two shows 50 ms apart give one
            // pull, 100 ms after the second.
            mPendingPull = new Runnable() {
                @Override
                public void run() {
                    getHostView().refreshWithPull();
                }
            };
            getHostView().postDelayed(mPendingPull, 100);
        } else if (TextUtils.equals("hide", refreshStatus)) {//触发hide刷新
            getHostView().removeCallbacks(mPendingPull);
            mPendingPull = null;
            // Completes the refresh even when no show was pending, e.g. the one started in
            // initComponentHostView.
            getHostView().setRefreshCompleted();
        }

    }


    /**
     * Factory Weex calls per component instance; it only forwards its three arguments to the
     * constructor.
     */
    public static class Ceator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXDomObject node, WXVContainer parent) throws IllegalAccessException, InvocationTargetException, InstantiationException {
            return new RefreshView(instance, node, parent);
        }
    }
}
