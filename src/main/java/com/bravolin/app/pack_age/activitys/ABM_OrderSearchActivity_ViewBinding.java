/*
 * Connects ABM_OrderSearchActivity's three view fields to views under a root and clears them again
 * in unbind. By default the root is the window's decor view.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_OrderSearchActivity_ViewBinding implements Unbinder {
    private ABM_OrderSearchActivity target;

    @UiThread
    public ABM_OrderSearchActivity_ViewBinding(ABM_OrderSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_OrderSearchActivity_ViewBinding(ABM_OrderSearchActivity target, View source) {
        this.target = target;

        // Each id must exist under source with the field's type, or the lookup fails with an error
        // naming the field.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
        target.orderCenterOrderRv = Utils.findRequiredViewAsType(source, R.id.rv_orderCenterOrderList, "field 'orderCenterOrderRv'", LRecyclerView.class);
        target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_OrderSearchActivity target = this.target;
        // unbind works once; a second call throws because target has been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentLayout = null;
        target.orderCenterOrderRv = null;
        target.empty_parent = null;

    }
}
