/*
 * Finds the notification screen's RecyclerView and its parent RelativeLayout by id and assigns
 * them to ABM_MessageActivity's fields. Unbind sets both fields to null.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_MessageActivity_ViewBinding implements Unbinder {
    private ABM_MessageActivity target;

    @UiThread
    public ABM_MessageActivity_ViewBinding(ABM_MessageActivity target) {
        // Uses the decor view as the search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_MessageActivity_ViewBinding(ABM_MessageActivity target, View source) {
        this.target = target;

        // Fails at bind time if msg_recyclerView or parent is missing or is not of the expected
        // type.
        target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'msgRecyclerView'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_MessageActivity target = this.target;
        // Calling unbind twice throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgRecyclerView = null;
        target.parentLayout = null;
    }
}
