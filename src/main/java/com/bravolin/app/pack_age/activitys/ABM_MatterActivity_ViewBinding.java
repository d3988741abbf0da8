/*
 * Finds ten views of ABM_MatterActivity by resource id, stores them in the activity's fields, and
 * sets those fields back to null when unbound. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set when binding is created. unbind may run
 * only once on each instance; a second call throws.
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

public class ABM_MatterActivity_ViewBinding implements Unbinder {
  private ABM_MatterActivity target;

  @UiThread
  public ABM_MatterActivity_ViewBinding(ABM_MatterActivity target) {
    // Uses the whole window as the search root, so only views already in the current content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_MatterActivity_ViewBinding(ABM_MatterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.tag_parent = Utils.findRequiredViewAsType(source, R.id.tag_parent, "field 'tag_parent'", LinearLayout.class);
    target.matter_layout = Utils.findRequiredViewAsType(source, R.id.matter_layout, "field 'matter_layout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlparent, "field 'relativeLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.tag_title = Utils.findRequiredViewAsType(source, R.id.tag_title, "field 'tag_title'", TextView.class);
    target.matter_title = Utils.findRequiredViewAsType(source, R.id.matter_title, "field 'matter_title'", TextView.class);
    target.matter_tag = Utils.findRequiredViewAsType(source, R.id.matter_tag, "field 'matter_tag'", TagCloudView.class);
    target.matterRecyclerView = Utils.findRequiredViewAsType(source, R.id.matter_recyclerView, "field 'matterRecyclerView'", LRecyclerView.class);
    target.matterTagRv = Utils.findRequiredViewAsType(source, R.id.matter_tagRv, "field 'matterTagRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_MatterActivity target = this.target;
    // Clearing target before touching the fields makes a repeated unbind fail fast with
    // IllegalStateException instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds these
    // views after unbinding.
    target.tag_parent = null;
    target.matter_layout = null;
    target.appBarLayout = null;
    target.relativeLayout = null;
    target.refreshLayout = null;
    target.tag_title = null;
    target.matter_title = null;
    target.matter_tag = null;
    target.matterRecyclerView = null;
    target.matterTagRv = null;
  }
}
