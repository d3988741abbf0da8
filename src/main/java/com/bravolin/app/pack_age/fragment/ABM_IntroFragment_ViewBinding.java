/*
 * Butter Knife binding that fills ABM_IntroFragment's four text views and its root view from a
 * source view, then clears them on unbind. The constructor looks up each view by id with the
 * required-view helpers. Those helpers throw when an id is missing or the view has the wrong type.
 */
package com.bravolin.app.pack_age.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_IntroFragment_ViewBinding implements Unbinder {
  private ABM_IntroFragment target;

  public ABM_IntroFragment_ViewBinding(ABM_IntroFragment target, View source) {
    this.target = target;

    target.tv_intro_title = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'tv_intro_title'", TextView.class);
    target.tv_intro_status = Utils.findRequiredViewAsType(source, R.id.tv_intro_status, "field 'tv_intro_status'", TextView.class);
    target.tv_intro_time = Utils.findRequiredViewAsType(source, R.id.tv_intro_time, "field 'tv_intro_time'", TextView.class);
    target.tv_intro_content = Utils.findRequiredViewAsType(source, R.id.tv_intro_content, "field 'tv_intro_content'", TextView.class);
    // rootView binds to the R.id.root_intro view, which is the view that initView makes visible.
    target.rootView = Utils.findRequiredView(source, R.id.root_intro, "field 'rootView'");
  }

  @Override
  public void unbind() {
    ABM_IntroFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_intro_title = null;
    target.tv_intro_status = null;
    target.tv_intro_time = null;
    target.tv_intro_content = null;
    target.rootView = null;
  }
}
