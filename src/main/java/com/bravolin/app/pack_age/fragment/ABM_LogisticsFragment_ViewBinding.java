/*
 * Connects an ABM_LogisticsFragment to its inflated layout: the constructor looks up six views
 * inside source by resource id and assigns them to the fragment's fields, and unbind() sets those
 * same fields back to null. Each binding is meant to be unbound once; a second unbind() call
 * throws because target is already null.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_LogisticsFragment_ViewBinding implements Unbinder {
    private ABM_LogisticsFragment target;

    @UiThread
    public ABM_LogisticsFragment_ViewBinding(ABM_LogisticsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from source or belongs to a different
        // view type, so the layout must hold all six; logisticsContent is taken from the stepView
        // id.
        target.sn = Utils.findRequiredViewAsType(source, R.id.sn, "field 'sn'", TextView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
        target.itemLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.item_logistics_company, "field 'itemLogisticsCompany'", TextView.class);
        target.logisticsContent = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'logisticsContent'", LRecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'topLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_LogisticsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sn = null;
        target.copy = null;
        target.itemLogisticsCompany = null;
        target.logisticsContent = null;
        target.parentLayout = null;
        target.topLayout = null;
    }
}
