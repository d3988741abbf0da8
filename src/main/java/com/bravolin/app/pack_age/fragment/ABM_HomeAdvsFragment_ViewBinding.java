/*
 * Binds the banner and its container to ABM_HomeAdvsFragment's fields from the inflated layout,
 * and nulls them on unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.youth.banner.Banner;

public class ABM_HomeAdvsFragment_ViewBinding implements Unbinder {
  private ABM_HomeAdvsFragment target;

  @UiThread
  public ABM_HomeAdvsFragment_ViewBinding(ABM_HomeAdvsFragment target, View source) {
    this.target = target;

    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mConvenientBanner'", Banner.class);
    target.advsParent = Utils.findRequiredViewAsType(source, R.id.advs_parent, "field 'advsParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeAdvsFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConvenientBanner = null;
    target.advsParent = null;
  }
}
