/*
 * Binds and releases the WebView field of ABM_WebStatusActivity: the constructor looks up
 * R.id.web_status under a root view and assigns it, and unbind sets it back to null.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_WebStatusActivity_ViewBinding implements Unbinder {
    private ABM_WebStatusActivity target;

    @UiThread
    public ABM_WebStatusActivity_ViewBinding(ABM_WebStatusActivity target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_WebStatusActivity_ViewBinding(ABM_WebStatusActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a WebView.
        target.webStatus = Utils.findRequiredViewAsType(source, R.id.web_status, "field 'webStatus'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_WebStatusActivity target = this.target;
        // Clearing target before the field makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webStatus = null;
    }
}
