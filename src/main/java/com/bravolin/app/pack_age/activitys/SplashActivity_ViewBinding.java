/*
 * Binds an ImageView and a TextView from a root view into the activity's iv_ad_img and tv_ad_skip
 * fields; unbind() clears them once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Binds iv_ad_img, tv_ad_skip into the activity; unbind() clears them along with the target.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // This takes the decor view as root, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, so a layout
    // without either view fails at bind time.
    target.iv_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'iv_ad_img'", ImageView.class);
    target.tv_ad_skip = Utils.findRequiredViewAsType(source, R.id.tv_ad_skip, "field 'tv_ad_skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad_img = null;
    target.tv_ad_skip = null;
  }
}
