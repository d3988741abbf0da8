/*
 * Binds the view with id kf_rv as a RecyclerView into the activity's kfRv field and clears it
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source to search.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_KfActivity_ViewBinding implements Unbinder {
  private ABM_KfActivity target;

  @UiThread
  public ABM_KfActivity_ViewBinding(ABM_KfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_KfActivity_ViewBinding(ABM_KfActivity target, View source) {
    this.target = target;

    target.kfRv = Utils.findRequiredViewAsType(source, R.id.kf_rv, "field 'kfRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_KfActivity target = this.target;
    // A second unbind call throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kfRv = null;
  }
}
