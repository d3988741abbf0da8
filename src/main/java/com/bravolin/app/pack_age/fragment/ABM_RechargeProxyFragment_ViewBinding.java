/*
 * Binds the fragment's four annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor looks up each view as a required view of the given
 * type. unbind sets the fields to null so the fragment no longer holds the views.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_RechargeProxyFragment_ViewBinding implements Unbinder {
    private ABM_RechargeProxyFragment target;

    @UiThread
    public ABM_RechargeProxyFragment_ViewBinding(ABM_RechargeProxyFragment target, View source) {
        this.target = target;

        target.proxyRV = Utils.findRequiredViewAsType(source, R.id.proxy_rv, "field 'proxyRV'", RecyclerView.class);
        target.clickAgreement = Utils.findRequiredViewAsType(source, R.id.click_agreement, "field 'clickAgreement'", RelativeLayout.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ABM_RechargeProxyFragment target = this.target;
        // A second unbind call fails fast here, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proxyRV = null;
        target.clickAgreement = null;
        target.msg = null;
        target.agreement = null;
    }
}
