/*
 * Binding for ABM_ParentQrActivity: it looks up saveQr and qr by id in a source view (the window's
 * decor view by default) and assigns them to the activity's fields. unbind clears both fields and
 * throws if the bindings were already cleared.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_ParentQrActivity_ViewBinding implements Unbinder {
  private ABM_ParentQrActivity target;

  @UiThread
  public ABM_ParentQrActivity_ViewBinding(ABM_ParentQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ParentQrActivity_ViewBinding(ABM_ParentQrActivity target, View source) {
    this.target = target;

    target.saveQr = Utils.findRequiredViewAsType(source, R.id.saveQr, "field 'saveQr'", TextView.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ParentQrActivity target = this.target;
    // A second unbind fails fast instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveQr = null;
    target.qr = null;
  }
}
