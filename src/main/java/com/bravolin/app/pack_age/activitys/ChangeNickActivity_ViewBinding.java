/*
 * Generated binding that finds the nickname EditText in the given view tree and assigns it to
 * ChangeNickActivity.ed_nickname. unbind() clears that field and may be called only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target, View source) {
    this.target = target;

    // A missing R.id.nickname, or a view there that is not an EditText, makes this lookup throw.
    target.ed_nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'ed_nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickActivity target = this.target;
    // A second unbind() throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_nickname = null;
  }
}
