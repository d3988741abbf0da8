/*
 * ButterKnife binding for BaseWelfareFragment that assigns the title, time and grid views from the
 * inflated layout. unbind() sets them back to null and allows only one release.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class BaseWelfareFragment_ViewBinding implements Unbinder {
  private BaseWelfareFragment target;

  @UiThread
  public BaseWelfareFragment_ViewBinding(BaseWelfareFragment target, View source) {
    this.target = target;

    target.welfare_title = Utils.findRequiredViewAsType(source, R.id.welfare_title, "field 'welfare_title'", TextView.class);
    target.welfare_time = Utils.findRequiredViewAsType(source, R.id.welfare_time, "field 'welfare_time'", TextView.class);
    target.welfare_rv = Utils.findRequiredViewAsType(source, R.id.welfare_rv, "field 'welfare_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWelfareFragment target = this.target;
    // A repeated unbind is refused here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welfare_title = null;
    target.welfare_time = null;
    target.welfare_rv = null;
  }
}
