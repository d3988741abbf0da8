/*
 * Assigns and releases the commitQr and qr fields of ABM_WxQrActivity; the constructor finds both
 * by id under a root view, and unbind sets them back to null.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_WxQrActivity_ViewBinding implements Unbinder {
    private ABM_WxQrActivity target;

    @UiThread
    public ABM_WxQrActivity_ViewBinding(ABM_WxQrActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_WxQrActivity_ViewBinding(ABM_WxQrActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has a different view type than the field.
        target.commitQr = Utils.findRequiredViewAsType(source, R.id.commitQr, "field 'commitQr'", TextView.class);
        target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_WxQrActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commitQr = null;
        target.qr = null;
    }
}
