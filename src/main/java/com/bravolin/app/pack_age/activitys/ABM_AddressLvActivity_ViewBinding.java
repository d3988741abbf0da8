/*
 * Binds five views of the address list screen, including the list, search box and empty view, to
 * the activity's fields by id, and clears them on unbind.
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
import com.bravolin.app.pack_age.views.ClearEditText;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_AddressLvActivity_ViewBinding implements Unbinder {
  private ABM_AddressLvActivity target;

  @UiThread
  public ABM_AddressLvActivity_ViewBinding(ABM_AddressLvActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AddressLvActivity_ViewBinding(ABM_AddressLvActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another type, so the
    // layout must contain all five.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.address_Rv, "field 'addressRv'", LRecyclerView.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.bt_addAddress, "field 'btnAddAddress'", TextView.class);
    target.address_search = Utils.findRequiredViewAsType(source, R.id.address_search, "field 'address_search'", ClearEditText.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AddressLvActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity no longer holds these views.
    target.relativeLayout = null;
    target.addressRv = null;
    target.btnAddAddress = null;
    target.address_search = null;
    target.empty_parent = null;
  }
}
