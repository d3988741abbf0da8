/*
 * Finds the message list's LRecyclerView, its parent RelativeLayout and the empty-state
 * RelativeLayout by id, and stores them in ABM_MsgLvActivity's fields. Unbind clears them.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_MsgLvActivity_ViewBinding implements Unbinder {
  private ABM_MsgLvActivity target;

  @UiThread
  public ABM_MsgLvActivity_ViewBinding(ABM_MsgLvActivity target) {
    // The search root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_MsgLvActivity_ViewBinding(ABM_MsgLvActivity target, View source) {
    this.target = target;

    target.msgRv = Utils.findRequiredViewAsType(source, R.id.msg_Rv, "field 'msgRv'", LRecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // empty_parent must be bound before initAdapter runs, because it is passed to setEmptyView
    // there.
    target.empty_parent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'empty_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_MsgLvActivity target = this.target;
    // A second unbind throws; the fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRv = null;
    target.parent = null;
    target.empty_parent = null;
  }
}
