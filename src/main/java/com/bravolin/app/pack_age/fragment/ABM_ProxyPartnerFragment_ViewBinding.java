/*
 * Fills the six view fields of ABM_ProxyPartnerFragment from the given root view and sets them
 * back to null in unbind. It uses the same ids as the dealers binding (appBar, rl_search,
 * proxy_rv, proxy_search, refresh, empty_parent), only in another order.
 */
package com.bravolin.app.pack_age.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the views ABM_ProxyPartnerFragment looks up with @BindView (rl_search, proxyRv, refreshLayout, empty_parent, appBarLayout, proxy_search), and clears them in unbind.
 */
public class ABM_ProxyPartnerFragment_ViewBinding implements Unbinder {
  private ABM_ProxyPartnerFragment target;

  @UiThread
  public ABM_ProxyPartnerFragment_ViewBinding(ABM_ProxyPartnerFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when source lacks the id or holds a view of another
    // type, so the fragment never gets a null field from here.
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.proxyRv = Utils.findRequiredViewAsType(source, R.id.proxy_rv, "field 'proxyRv'", LRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.proxy_search = Utils.findRequiredViewAsType(source, R.id.proxy_search, "field 'proxy_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ProxyPartnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeat call fail at the null check above rather than clear
    // the fields a second time.
    this.target = null;

    target.rl_search = null;
    target.proxyRv = null;
    target.refreshLayout = null;
    target.empty_parent = null;
    target.appBarLayout = null;
    target.proxy_search = null;
  }
}
