/*
 * Binds three views of BaseCouponsFragment from the root view (the container at parent_layout, the
 * coupons list and the refresh layout) and sets them to null on unbind.
 */
package com.bravolin.app.pack_age.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

/**
 * Binds the views BaseCouponsFragment looks up with @BindView (relativeLayout, couponsRv, refreshLayout), and clears them in unbind.
 */
public class BaseCouponsFragment_ViewBinding implements Unbinder {
  private BaseCouponsFragment target;

  @UiThread
  public BaseCouponsFragment_ViewBinding(BaseCouponsFragment target, View source) {
    this.target = target;

    // The field relativeLayout comes from R.id.parent_layout, not from an id of the same name. A
    // missing id or a wrong view type throws IllegalStateException here.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.couponsRv = Utils.findRequiredViewAsType(source, R.id.coupons_rv, "field 'couponsRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCouponsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is dropped first, calling unbind twice throws rather than silently
    // clearing the fields again.
    this.target = null;

    target.relativeLayout = null;
    target.couponsRv = null;
    target.refreshLayout = null;
  }
}
