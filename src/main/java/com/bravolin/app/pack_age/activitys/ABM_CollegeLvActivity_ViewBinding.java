/*
 * Binds a tab bar, a view pager and a plain view from the activity's layout into its fields, and
 * clears them on unbind. The one-argument constructor searches the whole window, so the content
 * view must be set first.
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
 * Binds college_tab, viewPager, line into the activity; unbind() clears them along with the target.
 */
public class ABM_CollegeLvActivity_ViewBinding implements Unbinder {
  private ABM_CollegeLvActivity target;

  @UiThread
  public ABM_CollegeLvActivity_ViewBinding(ABM_CollegeLvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_CollegeLvActivity_ViewBinding(ABM_CollegeLvActivity target, View source) {
    this.target = target;

    target.college_tab = Utils.findRequiredViewAsType(source, R.id.college_tab, "field 'college_tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // findRequiredView has no type argument, so line is stored as a plain View and any view class
    // at that id fits.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CollegeLvActivity target = this.target;
    // Throws on a repeated call, once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.college_tab = null;
    target.viewPager = null;
    target.line = null;
  }
}
