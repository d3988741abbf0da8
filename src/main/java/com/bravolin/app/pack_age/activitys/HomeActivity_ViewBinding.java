/*
 * Connects HomeActivity's single ImageView field iv_menu_bg to its layout for ButterKnife. The
 * constructor looks it up in the given source view, which is the window's decor view by default.
 * unbind clears the field and the target reference, and it throws if called a second time.
 */
package com.bravolin.app.pack_age.activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.iv_menu_bg = Utils.findRequiredViewAsType(source, R.id.iv_menu_bg, "field 'iv_menu_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_menu_bg = null;
  }
}
