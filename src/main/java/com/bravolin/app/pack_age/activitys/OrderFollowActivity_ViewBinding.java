/*
 * Writes the activity's TabLayout, ViewPager and the RelativeLayout with id parent into its fields
 * from a root view; unbind() clears all three and the target, and fails if called twice.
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
 * Binds tabLayout, viewPager, relativeLayout into the activity; unbind() clears them along with the target.
 */
public class OrderFollowActivity_ViewBinding implements Unbinder {
  private OrderFollowActivity target;

  @UiThread
  public OrderFollowActivity_ViewBinding(OrderFollowActivity target) {
    // The decor view stands as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFollowActivity_ViewBinding(OrderFollowActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field name and the view id differ here: relativeLayout is looked up under R.id.parent.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFollowActivity target = this.target;
    // A null target means the bindings were cleared already.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.relativeLayout = null;
  }
}
