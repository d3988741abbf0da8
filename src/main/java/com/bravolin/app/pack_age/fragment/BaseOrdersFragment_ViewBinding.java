/*
 * Finds BaseOrdersFragment's order list and empty-state container in the inflated view by id and
 * assigns them to its fields; unbind() clears those fields again.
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

public class BaseOrdersFragment_ViewBinding implements Unbinder {
  private BaseOrdersFragment target;

  @UiThread
  public BaseOrdersFragment_ViewBinding(BaseOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, so the
    // layout must contain both views.
    target.orderCenterOrderRv = Utils.findRequiredViewAsType(source, R.id.rv_orderCenterOrderList, "field 'orderCenterOrderRv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrdersFragment target = this.target;
    // Unbinding is allowed only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderCenterOrderRv = null;
    target.empty_parent = null;
  }
}
