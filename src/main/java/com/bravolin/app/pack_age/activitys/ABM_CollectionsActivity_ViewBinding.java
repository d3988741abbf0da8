/*
 * Binds the four annotated fields of ABM_CollectionsActivity to their layout views and clears them
 * on unbind, following the same pattern as the status screen's binding. Lookups are required and
 * type-checked, with the decor view as the root when only the activity is given. A second unbind
 * throws IllegalStateException.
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

public class ABM_CollectionsActivity_ViewBinding implements Unbinder {
  private ABM_CollectionsActivity target;

  @UiThread
  public ABM_CollectionsActivity_ViewBinding(ABM_CollectionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_CollectionsActivity_ViewBinding(ABM_CollectionsActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.btnAddFolder = Utils.findRequiredViewAsType(source, R.id.add_folder, "field 'btnAddFolder'", RelativeLayout.class);
    // collection_rv is looked up as LRecyclerView, so binding fails if the layout uses another
    // class for that id.
    target.collectionRv = Utils.findRequiredViewAsType(source, R.id.collection_rv, "field 'collectionRv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CollectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.btnAddFolder = null;
    target.collectionRv = null;
    target.empty_parent = null;
  }
}
