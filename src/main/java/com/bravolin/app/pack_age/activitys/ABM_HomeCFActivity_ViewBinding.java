/*
 * ButterKnife binding that finds the two views ABM_HomeCFActivity needs, looks them up in its
 * window, casts them, stores them in its fields, and clears those fields on unbind.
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

public class ABM_HomeCFActivity_ViewBinding implements Unbinder {
  private ABM_HomeCFActivity target;

  @UiThread
  public ABM_HomeCFActivity_ViewBinding(ABM_HomeCFActivity target) {
    // With no root view given, the activity's decor view serves as the root that both views are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeCFActivity_ViewBinding(ABM_HomeCFActivity target, View source) {
    this.target = target;

    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeCFActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
