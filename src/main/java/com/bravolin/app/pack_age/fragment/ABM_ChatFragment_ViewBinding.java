package com.bravolin.app.pack_age.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravolin.app.R;

/**
 * Binds the chat list of ABM_ChatFragment (its recyclerView, the one view of abm_rv), and clears it in unbind.
 */
public class ABM_ChatFragment_ViewBinding implements Unbinder {
  private ABM_ChatFragment target;

  @UiThread
  public ABM_ChatFragment_ViewBinding(ABM_ChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
