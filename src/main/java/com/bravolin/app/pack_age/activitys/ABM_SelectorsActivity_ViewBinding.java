/*
 * Connects ABM_SelectorsActivity's four @BindView fields to their views and releases them on
 * unbind. The views are the touched-letter overlay, the list, the tips view and the side letter
 * bar. Lookups search the decor view or a given source and fail if an id is missing or its view
 * has the wrong type. unbind nulls the same four fields and throws if called a second time.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SideBar;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;

public class ABM_SelectorsActivity_ViewBinding implements Unbinder {
  private ABM_SelectorsActivity target;

  @UiThread
  public ABM_SelectorsActivity_ViewBinding(ABM_SelectorsActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_SelectorsActivity_ViewBinding(ABM_SelectorsActivity target, View source) {
    this.target = target;

    target.mtvLetter = Utils.findRequiredViewAsType(source, R.id.act_city_list_tv_touched_letter, "field 'mtvLetter'", TextView.class);
    target.selectorRv = Utils.findRequiredViewAsType(source, R.id.selector_list, "field 'selectorRv'", RecyclerView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    // The side bar must be the app's own SideBar class, because the activity calls setLetters and
    // the touch-listener setter on it.
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_SelectorsActivity target = this.target;
    // A repeated unbind fails here, because the reference was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvLetter = null;
    target.selectorRv = null;
    target.quickSideBarTipsView = null;
    target.quickSideBarView = null;
  }
}
