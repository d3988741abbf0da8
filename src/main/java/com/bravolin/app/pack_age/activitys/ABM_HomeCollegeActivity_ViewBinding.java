/*
 * ButterKnife binding for ABM_HomeCollegeActivity. It looks up six required views in the
 * activity's window (or a given root), casts each one to its field's type, stores them in the
 * activity's fields, and sets every field back to null on unbind.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SDSelectorLinearLayout;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_HomeCollegeActivity_ViewBinding implements Unbinder {
  private ABM_HomeCollegeActivity target;

  @UiThread
  public ABM_HomeCollegeActivity_ViewBinding(ABM_HomeCollegeActivity target) {
    // Without an explicit root, the views are searched under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeCollegeActivity_ViewBinding(ABM_HomeCollegeActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.college_category = Utils.findRequiredViewAsType(source, R.id.college_category, "field 'college_category'", RecyclerView.class);
    target.college_rv = Utils.findRequiredViewAsType(source, R.id.college_rv, "field 'college_rv'", LRecyclerView.class);
    // mBg is declared as a plain View, so it is looked up without a type cast, unlike the other
    // fields.
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.college_sort = Utils.findRequiredViewAsType(source, R.id.college_sort, "field 'college_sort'", SDSelectorLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeCollegeActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null, so the activity no longer holds references to views from its old
    // layout.
    target.refreshLayout = null;
    target.appBarLayout = null;
    target.college_category = null;
    target.college_rv = null;
    target.mBg = null;
    target.college_sort = null;
  }
}
