/*
 * Fills the three bound fields of BaseDrawoutFragment from the given root and clears them again in
 * unbind. The refresh-layout field here is named refresh, not refreshLayout.
 */
package com.bravolin.app.pack_age.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

/**
 * Binds the views BaseDrawoutFragment looks up with @BindView (relativeLayout, drawoutRv, refresh), and clears them in unbind.
 */
public class BaseDrawoutFragment_ViewBinding implements Unbinder {
  private BaseDrawoutFragment target;

  @UiThread
  public BaseDrawoutFragment_ViewBinding(BaseDrawoutFragment target, View source) {
    this.target = target;

    // Looked up by R.id.parent. If the root lacks that id, or the view there is not a
    // RelativeLayout, this throws IllegalStateException.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.drawoutRv = Utils.findRequiredViewAsType(source, R.id.drawout_Rv, "field 'drawoutRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    BaseDrawoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.drawoutRv = null;
    target.refresh = null;
  }
}
