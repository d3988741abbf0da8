/*
 * Finds an EditText, a TextView and an ImageView in a root view and writes them to the activity's
 * etDes, tvNum and clear fields; unbind() nulls them again, once only.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Binds etDes, tvNum, clear into the activity; unbind() clears them along with the target.
 */
public class ABM_StoreDesActivity_ViewBinding implements Unbinder {
  private ABM_StoreDesActivity target;

  @UiThread
  public ABM_StoreDesActivity_ViewBinding(ABM_StoreDesActivity target) {
    // The decor view serves as the root, so this constructor belongs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_StoreDesActivity_ViewBinding(ABM_StoreDesActivity target, View source) {
    this.target = target;

    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_StoreDesActivity target = this.target;
    // The target doubles as the bound flag: null means unbind() already ran, so a second call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDes = null;
    target.tvNum = null;
    target.clear = null;
  }
}
