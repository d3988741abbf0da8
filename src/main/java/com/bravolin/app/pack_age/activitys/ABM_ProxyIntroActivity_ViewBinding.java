/*
 * Binding for ABM_ProxyIntroActivity: it looks up the storeName edit field by id in a source view
 * (the decor view by default) and assigns it. unbind clears the field once and throws if called
 * again.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;

public class ABM_ProxyIntroActivity_ViewBinding implements Unbinder {
  private ABM_ProxyIntroActivity target;

  @UiThread
  public ABM_ProxyIntroActivity_ViewBinding(ABM_ProxyIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ProxyIntroActivity_ViewBinding(ABM_ProxyIntroActivity target, View source) {
    this.target = target;

    // The id must resolve to a ClearEditText, or the lookup fails.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ProxyIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
  }
}
