/*
 * Connects ABM_ApplyRefundDetailsActivity's five view fields to views found under a root view, and
 * sets them back to null on unbind.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_ApplyRefundDetailsActivity_ViewBinding implements Unbinder {
    private ABM_ApplyRefundDetailsActivity target;

    @UiThread
    public ABM_ApplyRefundDetailsActivity_ViewBinding(ABM_ApplyRefundDetailsActivity target) {
        // The one-argument form uses the activity window's decor view as the root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_ApplyRefundDetailsActivity_ViewBinding(ABM_ApplyRefundDetailsActivity target, View source) {
        this.target = target;

        // Every lookup throws when the id is missing from the layout or the view has a different
        // class, and the quoted field name appears in that error.
        target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'edit_amount'", EditText.class);
        target.tv_refundable_amount = Utils.findRequiredViewAsType(source, R.id.tv_refundable_amount, "field 'tv_refundable_amount'", TextView.class);
        target.edit_refund_cause = Utils.findRequiredViewAsType(source, R.id.edit_refund_cause, "field 'edit_refund_cause'", EditText.class);
        target.tv_refund_commit = Utils.findRequiredViewAsType(source, R.id.tv_refund_commit, "field 'tv_refund_commit'", TextView.class);
        target.tv_all_refund = Utils.findRequiredViewAsType(source, R.id.tv_all_refund, "field 'tv_all_refund'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_ApplyRefundDetailsActivity target = this.target;
        // Target is nulled before the fields, so unbinding twice throws rather than repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_amount = null;
        target.tv_refundable_amount = null;
        target.edit_refund_cause = null;
        target.tv_refund_commit = null;
        target.tv_all_refund = null;
    }
}
