/*
 * Binds the two RecyclerView fields of an ABM_HomeClassifyFragment to views found by id under a
 * source View, and nulls them on unbind. Both lookups throw if the id is missing or the view has
 * the wrong class, and unbind works once: a second call finds target null and throws.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;

public class ABM_HomeClassifyFragment_ViewBinding implements Unbinder {
  private ABM_HomeClassifyFragment target;

  @UiThread
  public ABM_HomeClassifyFragment_ViewBinding(ABM_HomeClassifyFragment target, View source) {
    this.target = target;

    target.tab_rv = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tab_rv'", RecyclerView.class);
    target.classify_rv = Utils.findRequiredViewAsType(source, R.id.classify_rv, "field 'classify_rv'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_rv = null;
    target.classify_rv = null;
  }
}
