/*
 * Looks up the coupon-giving screen's root layout, provider list and search box under a source
 * view and assigns them to the activity's fields; unbind nulls them again. No click listeners are
 * set here. The one-argument form searches the window's decor view, so the content view must
 * already be set.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;

public class ABM_AwayCouponsActivity_ViewBinding implements Unbinder {
  private ABM_AwayCouponsActivity target;

  @UiThread
  public ABM_AwayCouponsActivity_ViewBinding(ABM_AwayCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AwayCouponsActivity_ViewBinding(ABM_AwayCouponsActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.proxyLv = Utils.findRequiredViewAsType(source, R.id.coupons_rv, "field 'proxyLv'", RecyclerView.class);
    target.proxy_search = Utils.findRequiredViewAsType(source, R.id.proxy_search, "field 'proxy_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AwayCouponsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.proxyLv = null;
    target.proxy_search = null;
  }
}
