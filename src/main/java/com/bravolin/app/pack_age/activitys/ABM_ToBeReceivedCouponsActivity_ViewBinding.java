/*
 * Connects ABM_ToBeReceivedCouponsActivity's relativeLayout field to the R.id.parent view and
 * clears it on unbind. The view is searched under the activity's decor view unless another root is
 * passed, and a missing view makes the lookup throw.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_ToBeReceivedCouponsActivity_ViewBinding implements Unbinder {
  private ABM_ToBeReceivedCouponsActivity target;

  @UiThread
  public ABM_ToBeReceivedCouponsActivity_ViewBinding(ABM_ToBeReceivedCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ToBeReceivedCouponsActivity_ViewBinding(ABM_ToBeReceivedCouponsActivity target,
      View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ToBeReceivedCouponsActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
  }
}
