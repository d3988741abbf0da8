/*
 * Connects the four view fields of ABM_AccountManagerActivity to views in its layout and
 * disconnects them again. The one-argument constructor searches from the window's decor view. Each
 * lookup goes through ButterKnife's findRequiredViewAsType, which throws when the id is absent or
 * the view has another type, and names the field in its message.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_AccountManagerActivity_ViewBinding implements Unbinder {
    private ABM_AccountManagerActivity target;

    @UiThread
    public ABM_AccountManagerActivity_ViewBinding(ABM_AccountManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_AccountManagerActivity_ViewBinding(ABM_AccountManagerActivity target, View source) {
        this.target = target;

        target.btn_outLogin = Utils.findRequiredViewAsType(source, R.id.btn_out_login, "field 'btn_outLogin'", TextView.class);
        target.add_account_title = Utils.findRequiredViewAsType(source, R.id.add_account_title, "field 'add_account_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addAccountLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_account, "field 'addAccountLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_AccountManagerActivity target = this.target;
        // The saved target is cleared first, so a second unbind fails here instead of running
        // again; after it the activity's view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_outLogin = null;
        target.add_account_title = null;
        target.recyclerView = null;
        target.addAccountLayout = null;
    }
}
