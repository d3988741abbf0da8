/*
 * Fills the news fragment's four view fields, including the marquee and the clickable row, from
 * the inflated layout root, and clears them in unbind. The lookups throw if an id is missing or
 * the view has a different type. unbind can succeed only once, because it drops the target
 * reference first and a later call finds it null.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.MarqueeView;

public class ABM_HomeNewsFragment_ViewBinding implements Unbinder {
  private ABM_HomeNewsFragment target;

  @UiThread
  public ABM_HomeNewsFragment_ViewBinding(ABM_HomeNewsFragment target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
    target.clickNews = Utils.findRequiredViewAsType(source, R.id.clickNews, "field 'clickNews'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_HomeNewsFragment target = this.target;
    // A null target means unbind already ran, so the second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.clickNews = null;
    target.marqueeView = null;
    target.more = null;
  }
}
