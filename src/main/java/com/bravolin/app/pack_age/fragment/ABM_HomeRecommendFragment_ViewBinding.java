/*
 * Fills the recommend fragment's list, its two title views and its parent layout from the layout
 * root given to the constructor, and nulls all four in unbind. Each lookup throws if its id is
 * missing or the view has a different type. The binding reference is cleared before the fields, so
 * a repeated unbind throws.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_HomeRecommendFragment_ViewBinding implements Unbinder {
  private ABM_HomeRecommendFragment target;

  @UiThread
  public ABM_HomeRecommendFragment_ViewBinding(ABM_HomeRecommendFragment target, View source) {
    this.target = target;

    target.recommend_rv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommend_rv'", RecyclerView.class);
    target.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
    target.recommend_title_des = Utils.findRequiredViewAsType(source, R.id.recommend_title_des, "field 'recommend_title_des'", TextView.class);
    target.recommendParent = Utils.findRequiredViewAsType(source, R.id.recommend_parent, "field 'recommendParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeRecommendFragment target = this.target;
    // The null check makes unbind one-shot. A fragment whose views were already cleared cannot be
    // unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_rv = null;
    target.recommend_title = null;
    target.recommend_title_des = null;
    target.recommendParent = null;
  }
}
