/*
 * Connects the address screen's layout views to the activity's fields and clears them again. The
 * one-argument constructor looks the views up in the activity's window decor view; the
 * two-argument one looks them up in the given view, and each lookup fails if the id is missing or
 * the view has another type. unbind sets the fields to null and works once; a second call throws
 * IllegalStateException.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_AddressManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  private ABM_AddressManagerActivity target;

  @UiThread
  public ABM_AddressManagerActivity_ViewBinding(ABM_AddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AddressManagerActivity_ViewBinding(ABM_AddressManagerActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", LinearLayout.class);
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.address_Rv, "field 'addressRv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    target.address_search = Utils.findRequiredViewAsType(source, R.id.address_search, "field 'address_search'", ClearEditText.class);
    target.rl_address_search = Utils.findRequiredViewAsType(source, R.id.rl_address_search, "field 'rl_address_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.addressRv = null;
    target.empty_parent = null;
    target.address_search = null;
    target.rl_address_search = null;
  }
}
