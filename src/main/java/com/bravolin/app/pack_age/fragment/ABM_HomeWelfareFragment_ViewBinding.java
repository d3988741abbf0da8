/*
 * Fills the welfare fragment's five view fields, namely the parent layout, two title views, the
 * tab bar and the pager, from the inflated layout root, and nulls them in unbind. Each lookup
 * throws if its id is missing or the view has a different type. The stored target is cleared
 * before the fields, so unbind works once and throws if called again.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.WrapContentHeightViewPager;

public class ABM_HomeWelfareFragment_ViewBinding implements Unbinder {
  private ABM_HomeWelfareFragment target;

  @UiThread
  public ABM_HomeWelfareFragment_ViewBinding(ABM_HomeWelfareFragment target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
    target.welfare_title_des = Utils.findRequiredViewAsType(source, R.id.welfare_title_des, "field 'welfare_title_des'", TextView.class);
    target.welfare_title = Utils.findRequiredViewAsType(source, R.id.welfare_title, "field 'welfare_title'", TextView.class);
    target.welfare_tab = Utils.findRequiredViewAsType(source, R.id.welfare_tab, "field 'welfare_tab'", TabLayout.class);
    target.welfare_vp = Utils.findRequiredViewAsType(source, R.id.welfare_vp, "field 'welfare_vp'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeWelfareFragment target = this.target;
    // A null target shows the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the views from the old layout.
    target.parentLayout = null;
    target.welfare_title_des = null;
    target.welfare_title = null;
    target.welfare_tab = null;
    target.welfare_vp = null;
  }
}
