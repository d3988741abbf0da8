/*
 * Binds the activity's parentLayout field to the RelativeLayout with id parent and clears it on
 * unbind. By default the view is looked up under the window's decor view.
 */
package com.bravolin.app.pack_age.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_GoodsWBActivity_ViewBinding implements Unbinder {
    private ABM_GoodsWBActivity target;

    public ABM_GoodsWBActivity_ViewBinding(ABM_GoodsWBActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ABM_GoodsWBActivity_ViewBinding(ABM_GoodsWBActivity target, View source) {
        this.target = target;

        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ABM_GoodsWBActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentLayout = null;
    }
}
