/*
 * Finds five views of ABM_MatterSearchActivity by resource id, stores them in the activity's
 * fields, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view, so the layout must already be set. A second unbind throws.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_MatterSearchActivity_ViewBinding implements Unbinder {
  private ABM_MatterSearchActivity target;

  @UiThread
  public ABM_MatterSearchActivity_ViewBinding(ABM_MatterSearchActivity target) {
    // The search root is the whole window, so only views in the current content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_MatterSearchActivity_ViewBinding(ABM_MatterSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.search_matterRv = Utils.findRequiredViewAsType(source, R.id.search_matterRv, "field 'search_matterRv'", LRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'tvFinish'", TextView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_MatterSearchActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled, so the activity stops holding these views.
    target.parentLayout = null;
    target.search_matterRv = null;
    target.etSearch = null;
    target.tvFinish = null;
    target.empty_parent = null;
  }
}
