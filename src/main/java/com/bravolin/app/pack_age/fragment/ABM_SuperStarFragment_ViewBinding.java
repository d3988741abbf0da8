/*
 * Binds the fragment's list view and empty-view container from the inflated layout, and clears
 * both on unbind. Calling unbind a second time throws.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_SuperStarFragment_ViewBinding implements Unbinder {
    private ABM_SuperStarFragment target;

    @UiThread
    public ABM_SuperStarFragment_ViewBinding(ABM_SuperStarFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails at bind time rather
        // than leaving the field null.
        target.frag_rv = Utils.findRequiredViewAsType(source, R.id.frag_rv, "field 'frag_rv'", LRecyclerView.class);
        target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_SuperStarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frag_rv = null;
        target.empty_parent = null;
    }
}
