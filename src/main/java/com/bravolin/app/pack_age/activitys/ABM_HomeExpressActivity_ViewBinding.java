/*
 * Finds ABM_HomeExpressActivity's two @BindView fields by id on construction, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the layout holding
 * those ids must already be set as the content view.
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

public class ABM_HomeExpressActivity_ViewBinding implements Unbinder {
  private ABM_HomeExpressActivity target;

  @UiThread
  public ABM_HomeExpressActivity_ViewBinding(ABM_HomeExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeExpressActivity_ViewBinding(ABM_HomeExpressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, and
    // quotes the field name.
    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeExpressActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
