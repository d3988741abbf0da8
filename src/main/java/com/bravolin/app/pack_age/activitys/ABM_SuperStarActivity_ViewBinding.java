/*
 * Binds a TabLayout and a ViewPager from a root view into the activity's fields and clears them
 * again in unbind(), which may run only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Binds star_tab, viewPager into the activity; unbind() clears them along with the target.
 */
public class ABM_SuperStarActivity_ViewBinding implements Unbinder {
  private ABM_SuperStarActivity target;

  @UiThread
  public ABM_SuperStarActivity_ViewBinding(ABM_SuperStarActivity target) {
    // The root is the window's decor view, so setContentView must come first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_SuperStarActivity_ViewBinding(ABM_SuperStarActivity target, View source) {
    this.target = target;

    target.star_tab = Utils.findRequiredViewAsType(source, R.id.star_tab, "field 'star_tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_SuperStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling its fields marks the binding as spent, even though the
    // fields are cleared right after.
    this.target = null;

    target.star_tab = null;
    target.viewPager = null;
  }
}
