/*
 * Connects ABM_OrderManagersActivity's six view fields to views in a layout and later releases
 * them. The one-argument constructor searches the activity's window decor view, while the
 * two-argument form searches any given root. unbind clears the fields and may be called only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;

public class ABM_OrderManagersActivity_ViewBinding implements Unbinder {
    private ABM_OrderManagersActivity target;

    @UiThread
    public ABM_OrderManagersActivity_ViewBinding(ABM_OrderManagersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_OrderManagersActivity_ViewBinding(ABM_OrderManagersActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the field's type. A
        // missing id or wrong type fails with an error naming the field, so the layout must
        // contain all six views.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_center, "field 'relativeLayout'", RelativeLayout.class);
        target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'orderViewPager'", ViewPager.class);
        target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderTab, "field 'orderLayout'", TabLayout.class);
        target.view_search = Utils.findRequiredView(source, R.id.view_search, "field 'view_search'");
        target.edit_order_search = Utils.findRequiredViewAsType(source, R.id.edit_order_search, "field 'edit_order_search'", ClearEditText.class);
        target.tv_order_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_order_search_cancel, "field 'tv_order_search_cancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_OrderManagersActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.relativeLayout = null;
        target.orderViewPager = null;
        target.orderLayout = null;
        target.view_search = null;
        target.edit_order_search = null;
        target.tv_order_search_cancel = null;

    }
}
