/*
 * Finds eleven views in the matter-tag screen's layout and stores each one in a field of the
 * activity. It clears those fields again when unbind is called. The single-argument constructor
 * searches the activity window's decor view, so it can only run after the activity's content view
 * has been set. After unbind, every bound field is null, and a second unbind throws.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_MatterTagActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses a null value here to detect that it has
   * already run.
   */
  private ABM_MatterTagActivity target;

  @UiThread
  public ABM_MatterTagActivity_ViewBinding(ABM_MatterTagActivity target) {
    // Searches the whole window's decor view, so every required id must already be inflated into
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_MatterTagActivity_ViewBinding(ABM_MatterTagActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has a different type; the quoted
    // field name is used in that failure message.
    target.tag_parent = Utils.findRequiredViewAsType(source, R.id.tag_parent, "field 'tag_parent'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.matter_layout = Utils.findRequiredViewAsType(source, R.id.matter_layout, "field 'matter_layout'", LinearLayout.class);
    target.matter_tagRv = Utils.findRequiredViewAsType(source, R.id.matter_tagRv, "field 'matter_tagRv'", RecyclerView.class);
    target.tag_title = Utils.findRequiredViewAsType(source, R.id.tag_title, "field 'tag_title'", TextView.class);
    target.matter_tag = Utils.findRequiredViewAsType(source, R.id.matter_tag, "field 'matter_tag'", TagCloudView.class);
    target.matter_title = Utils.findRequiredViewAsType(source, R.id.matter_title, "field 'matter_title'", TextView.class);
    // Field names do not always match ids: relativeLayout comes from R.id.parent, appBarLayout
    // from R.id.appBar, and refreshLayout from R.id.refresh.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.matter_Rv = Utils.findRequiredViewAsType(source, R.id.matter_Rv, "field 'matter_Rv'", LRecyclerView.class);
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_MatterTagActivity target = this.target;
    // A second unbind on the same binding fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference first, so a later unbind is rejected by the check above.
    this.target = null;

    // Nulling the activity's fields lets it stop holding view references; code that reads these
    // fields after unbind sees null.
    target.tag_parent = null;
    target.appBarLayout = null;
    target.matter_layout = null;
    target.matter_tagRv = null;
    target.tag_title = null;
    target.matter_tag = null;
    target.matter_title = null;
    target.relativeLayout = null;
    target.refreshLayout = null;
    target.matter_Rv = null;
    target.empty_parent = null;
  }
}
