/*
 * Binds the screen's root layout, a view pager and a tab bar into the activity and clears them on
 * unbind. Binding must follow setting the content view, because the one-argument constructor
 * searches the window's decor view.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Binds relativeLayout, viewPager, tabSelect into the activity; unbind() clears them along with the target.
 */
public class ABM_DrawOutsActivity_ViewBinding implements Unbinder {
  private ABM_DrawOutsActivity target;

  @UiThread
  public ABM_DrawOutsActivity_ViewBinding(ABM_DrawOutsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_DrawOutsActivity_ViewBinding(ABM_DrawOutsActivity target, View source) {
    this.target = target;

    // relativeLayout is bound to R.id.parent; the lookup searches only this activity's view tree,
    // so the same id in another layout does not clash.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field tabSelect comes from the id tab_select, and a missing or mistyped view fails here
    // with the quoted field name.
    target.tabSelect = Utils.findRequiredViewAsType(source, R.id.tab_select, "field 'tabSelect'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_DrawOutsActivity target = this.target;
    // A repeated unbind throws rather than setting fields to null twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.viewPager = null;
    target.tabSelect = null;
  }
}
