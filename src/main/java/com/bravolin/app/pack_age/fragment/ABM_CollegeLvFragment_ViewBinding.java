/*
 * Binds the six view fields of ABM_CollegeLvFragment to views in its inflated layout and releases
 * them again. The constructor looks each field up by id and expected type, and unbind sets every
 * field back to null.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SDSelectorLinearLayout;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_CollegeLvFragment_ViewBinding implements Unbinder {
  private ABM_CollegeLvFragment target;

  @UiThread
  public ABM_CollegeLvFragment_ViewBinding(ABM_CollegeLvFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.college_sort = Utils.findRequiredViewAsType(source, R.id.college_sort, "field 'college_sort'", SDSelectorLinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.emptyParent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'emptyParent'", RelativeLayout.class);
    // mBg is a plain View, so no type cast is needed.
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.college_rv = Utils.findRequiredViewAsType(source, R.id.college, "field 'college_rv'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CollegeLvFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment instance lives on.
    target.appBarLayout = null;
    target.college_sort = null;
    target.refreshLayout = null;
    target.emptyParent = null;
    target.mBg = null;
    target.college_rv = null;
  }
}
