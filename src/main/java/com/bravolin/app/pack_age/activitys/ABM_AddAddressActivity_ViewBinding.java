/*
 * Looks up fourteen views in the add-address layout and stores each in a field of the activity,
 * then sets those fields back to null when the screen is torn down. The one-argument constructor
 * searches the window's decor view, so it must run after the activity's content view is set.
 * unbind may be called only once per binding.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bravolin.app.pack_age.views.SelectorLinearLayout;
import com.bravolin.app.pack_age.views.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Binds name, name_title, parentLayout, mobile, mobile_title, type, address, address_title, address_des_title, toggleButton, toggleButton_title, addressLayout, tvAddress, selector_user into the activity; unbind() clears them along with the target.
 */
public class ABM_AddAddressActivity_ViewBinding implements Unbinder {
  private ABM_AddAddressActivity target;

  @UiThread
  public ABM_AddAddressActivity_ViewBinding(ABM_AddAddressActivity target) {
    // The decor view spans the whole window, so every id below must already be inflated into it
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AddAddressActivity_ViewBinding(ABM_AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view is not of the given class, so a layout change breaks here rather than later.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
    // The field parentLayout is bound to R.id.parent; the id and the field name differ, so
    // renaming either needs the other side checked.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.mobile_title = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobile_title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
    target.address_des_title = Utils.findRequiredViewAsType(source, R.id.address_des_title, "field 'address_des_title'", TextView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    target.toggleButton_title = Utils.findRequiredViewAsType(source, R.id.toggleButton_title, "field 'toggleButton_title'", TextView.class);
    // addressLayout and tvAddress come from rl_address and tv_address; the activity code uses the
    // field names, not the ids.
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'addressLayout'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.selector_user = Utils.findRequiredViewAsType(source, R.id.selector_user, "field 'selector_user'", SelectorLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AddAddressActivity target = this.target;
    // A second call fails here instead of clearing fields on an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's code reads null from every bound field, so any view access
    // after unbind must be guarded.
    target.name = null;
    target.name_title = null;
    target.parentLayout = null;
    target.mobile = null;
    target.mobile_title = null;
    target.type = null;
    target.address = null;
    target.address_title = null;
    target.address_des_title = null;
    target.toggleButton = null;
    target.toggleButton_title = null;
    target.addressLayout = null;
    target.tvAddress = null;
    target.selector_user = null;
  }
}
