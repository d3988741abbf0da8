/*
 * Butter Knife binding for ABM_FolderLvActivity: the constructor looks up the list, its parent
 * layout and its empty view by id under the given view and assigns them to the activity's fields,
 * and unbind clears those fields again.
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

public class ABM_FolderLvActivity_ViewBinding implements Unbinder {
  private ABM_FolderLvActivity target;

  @UiThread
  public ABM_FolderLvActivity_ViewBinding(ABM_FolderLvActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_FolderLvActivity_ViewBinding(ABM_FolderLvActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.folderRv = Utils.findRequiredViewAsType(source, R.id.folder_Rv, "field 'folderRv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_FolderLvActivity target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.folderRv = null;
    target.empty_parent = null;
  }
}
