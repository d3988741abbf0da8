/*
 * Looks up the three views of ABM_RefundActivity by id, assigns them to its bound fields, and
 * clears those fields again in unbind. The one-argument constructor searches the activity window's
 * decor view. findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
 * field in the message.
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

public class ABM_RefundActivity_ViewBinding implements Unbinder {
    private ABM_RefundActivity target;

    @UiThread
    public ABM_RefundActivity_ViewBinding(ABM_RefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_RefundActivity_ViewBinding(ABM_RefundActivity target, View source) {
        this.target = target;

        target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
        target.recycler_refund_list = Utils.findRequiredViewAsType(source, R.id.recycler_refund_list, "field 'recycler_refund_list'", LRecyclerView.class);
        target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_RefundActivity target = this.target;
        // Nulling target marks the bindings as cleared, so a second unbind call throws here
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_refund = null;
        target.recycler_refund_list = null;
        target.empty_parent = null;
    }
}
