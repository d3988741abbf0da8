/*
 * Finds ABM_HomeDiscoActivity's two @BindView fields by id when constructed, and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view, so it only works
 * once setContentView has put views with these ids in place.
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

public class ABM_HomeDiscoActivity_ViewBinding implements Unbinder {
  private ABM_HomeDiscoActivity target;

  @UiThread
  public ABM_HomeDiscoActivity_ViewBinding(ABM_HomeDiscoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_HomeDiscoActivity_ViewBinding(ABM_HomeDiscoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.babiesRus_rv = Utils.findRequiredViewAsType(source, R.id.babiesRus_rv, "field 'babiesRus_rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeDiscoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babiesRus_rv = null;
    target.empty_parent = null;
  }
}
