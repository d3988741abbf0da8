/*
 * Binds the container, list and refresh layout of BaseProxyFragment from the given root and sets
 * them to null in unbind. Each instance binds one target once.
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
 * Binds the views BaseProxyFragment looks up with @BindView (relativeLayout, proxyRv, refresh), and clears them in unbind.
 */
public class BaseProxyFragment_ViewBinding implements Unbinder {
  private BaseProxyFragment target;

  @UiThread
  public BaseProxyFragment_ViewBinding(BaseProxyFragment target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    // The id proxy_Rv, with a capital R, is distinct from the lower-case proxy_rv that the ABM
    // proxy bindings use, since resource ids are case-sensitive.
    target.proxyRv = Utils.findRequiredViewAsType(source, R.id.proxy_Rv, "field 'proxyRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProxyFragment target = this.target;
    // A repeat unbind reaches this check with the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.proxyRv = null;
    target.refresh = null;
  }
}
