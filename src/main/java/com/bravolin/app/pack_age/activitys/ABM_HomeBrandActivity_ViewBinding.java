/*
 * Butter Knife binding for ABM_HomeBrandActivity: it finds the brand list and its empty view by id
 * under the given view, assigns them to the activity's fields, and unbind sets both back to null.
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

public class ABM_HomeBrandActivity_ViewBinding implements Unbinder {
  private ABM_HomeBrandActivity target;

  @UiThread
  public ABM_HomeBrandActivity_ViewBinding(ABM_HomeBrandActivity target) {
    // Defaults to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeBrandActivity_ViewBinding(ABM_HomeBrandActivity target, View source) {
    this.target = target;

    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeBrandActivity target = this.target;
    // Calling unbind a second time throws, since the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
