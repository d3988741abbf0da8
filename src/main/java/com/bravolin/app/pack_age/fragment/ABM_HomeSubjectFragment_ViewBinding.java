/*
 * Fills the subject fragment's list and parent layout fields from the inflated root, and nulls
 * them in unbind. Each lookup throws if its id is missing or the view has a different type. unbind
 * can succeed only once.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_HomeSubjectFragment_ViewBinding implements Unbinder {
  private ABM_HomeSubjectFragment target;

  @UiThread
  public ABM_HomeSubjectFragment_ViewBinding(ABM_HomeSubjectFragment target, View source) {
    this.target = target;

    target.subject_rv = Utils.findRequiredViewAsType(source, R.id.subject_rv, "field 'subject_rv'", RecyclerView.class);
    target.subjectParent = Utils.findRequiredViewAsType(source, R.id.subject_parent, "field 'subjectParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeSubjectFragment target = this.target;
    // A null target shows that unbind already ran, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject_rv = null;
    target.subjectParent = null;
  }
}
