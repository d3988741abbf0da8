/*
 * Connects the agreements screen's WebView field to its layout view by id, and sets it to null in
 * unbind, which throws if it is called a second time.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_AgreementsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ABM_AgreementsActivity target;

  @UiThread
  public ABM_AgreementsActivity_ViewBinding(ABM_AgreementsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_AgreementsActivity_ViewBinding(ABM_AgreementsActivity target, View source) {
    this.target = target;

    target.webStatus = Utils.findRequiredViewAsType(source, R.id.web_status, "field 'webStatus'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_AgreementsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webStatus = null;
  }
}
