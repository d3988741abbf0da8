/*
 * Looks up the grid screen's LRecyclerView and empty-state layout under a source view and assigns
 * them to the activity's fields. unbind nulls both fields and throws if the binding is already
 * cleared. The one-argument constructor searches the window's decor view, so the content view must
 * already be in place.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_BabiesRusActivity_ViewBinding implements Unbinder {
  private ABM_BabiesRusActivity target;

  @UiThread
  public ABM_BabiesRusActivity_ViewBinding(ABM_BabiesRusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_BabiesRusActivity_ViewBinding(ABM_BabiesRusActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, at binding time, rather than later.
    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_BabiesRusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
