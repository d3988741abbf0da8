/*
 * Connects ABM_ApplyRefundActivity's three view fields to views found under a root view, and
 * clears them again on unbind.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_ApplyRefundActivity_ViewBinding implements Unbinder {
    private ABM_ApplyRefundActivity target;

    @UiThread
    public ABM_ApplyRefundActivity_ViewBinding(ABM_ApplyRefundActivity target) {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_ApplyRefundActivity_ViewBinding(ABM_ApplyRefundActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the error names the field.
        target.tv_apply_refund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tv_apply_refund'", TextView.class);
        target.recycler_apply_refund_list = Utils.findRequiredViewAsType(source, R.id.recycler_apply_refund_list, "field 'recycler_apply_refund_list'", LRecyclerView.class);
        target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_ApplyRefundActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_apply_refund = null;
        target.recycler_apply_refund_list = null;
        target.empty_parent = null;
    }
}
