/*
 * Fills the combo fragment's four view fields with views looked up by id in the layout root passed
 * to the constructor, and nulls them again in unbind. The constructor runs on the UI thread.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or the view has a different type.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_HomeComboFragment_ViewBinding implements Unbinder {
  private ABM_HomeComboFragment target;

  @UiThread
  public ABM_HomeComboFragment_ViewBinding(ABM_HomeComboFragment target, View source) {
    this.target = target;

    target.combo_rv = Utils.findRequiredViewAsType(source, R.id.combo_rv, "field 'combo_rv'", RecyclerView.class);
    target.combo_title = Utils.findRequiredViewAsType(source, R.id.combo_title, "field 'combo_title'", TextView.class);
    target.combo_title_des = Utils.findRequiredViewAsType(source, R.id.combo_title_des, "field 'combo_title_des'", TextView.class);
    target.comboParent = Utils.findRequiredViewAsType(source, R.id.combo_parent, "field 'comboParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeComboFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.combo_rv = null;
    target.combo_title = null;
    target.combo_title_des = null;
    target.comboParent = null;
  }
}
