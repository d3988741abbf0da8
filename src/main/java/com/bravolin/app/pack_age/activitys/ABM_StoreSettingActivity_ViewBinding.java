/*
 * Finds each of the activity's annotated view fields by id under a root view and assigns it, then
 * clears them all again in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Each lookup passes the field name so a missing or wrongly typed view can be
 * reported by name.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.RoundImageView;

public class ABM_StoreSettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ABM_StoreSettingActivity target;

    @UiThread
    public ABM_StoreSettingActivity_ViewBinding(ABM_StoreSettingActivity target) {
        // The decor view is the window's top view, so every view inflated by setContentView can be
        // found under it; the activity must have set its content first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_StoreSettingActivity_ViewBinding(ABM_StoreSettingActivity target, View source) {
        this.target = target;

        // Each id must exist under the root and be assignable to the given class; the ids and
        // types match the activity's @BindView declarations.
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
        target.share_wxq = Utils.findRequiredViewAsType(source, R.id.share_wxq, "field 'share_wxq'", TextView.class);
        target.share_wx = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'share_wx'", TextView.class);
        target.share_copy = Utils.findRequiredViewAsType(source, R.id.share_copy, "field 'share_copy'", TextView.class);
        target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
        target.des_title = Utils.findRequiredViewAsType(source, R.id.des_title, "field 'des_title'", TextView.class);
        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.storeDes = Utils.findRequiredViewAsType(source, R.id.store_des, "field 'storeDes'", TextView.class);
        target.rlDes = Utils.findRequiredViewAsType(source, R.id.rl_des, "field 'rlDes'", RelativeLayout.class);
        target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", RoundImageView.class);
        target.rlStoreImg = Utils.findRequiredViewAsType(source, R.id.rl_store_img, "field 'rlStoreImg'", RelativeLayout.class);
        target.ll_wxq = Utils.findRequiredViewAsType(source, R.id.ll_wxq, "field 'll_wxq'", RelativeLayout.class);
        target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", RelativeLayout.class);
        target.ll_copy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'll_copy'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_StoreSettingActivity target = this.target;
        // target is set to null before the fields are cleared, so a second call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every view field to null means the activity no longer refers to these views
        // after unbinding.
        target.des = null;
        target.share_wxq = null;
        target.share_wx = null;
        target.share_copy = null;
        target.name_title = null;
        target.des_title = null;
        target.iv_title = null;
        target.parentLayout = null;
        target.storeName = null;
        target.rlName = null;
        target.storeDes = null;
        target.rlDes = null;
        target.storeImg = null;
        target.rlStoreImg = null;
        target.ll_wxq = null;
        target.ll_wx = null;
        target.ll_copy = null;
    }
}
