/*
 * Finds ABM_HomeRecommendActivity's two @BindView fields by id on construction, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, so it can only
 * succeed after the content view containing those ids has been set.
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

public class ABM_HomeRecommendActivity_ViewBinding implements Unbinder {
  private ABM_HomeRecommendActivity target;

  @UiThread
  public ABM_HomeRecommendActivity_ViewBinding(ABM_HomeRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeRecommendActivity_ViewBinding(ABM_HomeRecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type, and names
    // the field in the error.
    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeRecommendActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
