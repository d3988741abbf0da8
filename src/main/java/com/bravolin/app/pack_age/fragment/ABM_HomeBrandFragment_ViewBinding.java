/*
 * Binds the grid, the two title texts and their container to ABM_HomeBrandFragment's fields from
 * the inflated layout, and nulls them on unbind so the views can be collected.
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

public class ABM_HomeBrandFragment_ViewBinding implements Unbinder {
  private ABM_HomeBrandFragment target;

  @UiThread
  public ABM_HomeBrandFragment_ViewBinding(ABM_HomeBrandFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.brand_rc = Utils.findRequiredViewAsType(source, R.id.brand_rc, "field 'brand_rc'", RecyclerView.class);
    target.brand_title = Utils.findRequiredViewAsType(source, R.id.brand_title, "field 'brand_title'", TextView.class);
    target.brand_title_des = Utils.findRequiredViewAsType(source, R.id.brand_title_des, "field 'brand_title_des'", TextView.class);
    target.brandParent = Utils.findRequiredViewAsType(source, R.id.brand_parent, "field 'brandParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeBrandFragment target = this.target;
    // target is cleared first, so calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_rc = null;
    target.brand_title = null;
    target.brand_title_des = null;
    target.brandParent = null;
  }
}
