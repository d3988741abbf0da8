/*
 * Binds the two views of the add-folder screen to the activity's fields by id, and clears them
 * again on unbind.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_AddFoldersActivity_ViewBinding implements Unbinder {
  private ABM_AddFoldersActivity target;

  @UiThread
  public ABM_AddFoldersActivity_ViewBinding(ABM_AddFoldersActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AddFoldersActivity_ViewBinding(ABM_AddFoldersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold both views.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.inputFolderTitle = Utils.findRequiredViewAsType(source, R.id.input_folder_title, "field 'inputFolderTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AddFoldersActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.inputFolderTitle = null;
  }
}
