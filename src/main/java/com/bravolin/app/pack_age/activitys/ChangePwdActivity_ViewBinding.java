/*
 * Generated binding that assigns each ChangePwdActivity view field from a source view tree and
 * clears every one of them in unbind(). The one-argument constructor uses the activity's decor
 * view as the source, so the layout must already be set. Each lookup is required and typed, so a
 * missing id or a wrong widget class throws at bind time. unbind() runs once; a second call throws
 * because the target reference is already gone.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SDSendValidateButton;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards.
   */
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Delegates with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    // The target is recorded first so unbind() can later find the fields to clear.
    this.target = target;

    // The layout's R.id.parent view is bound to the field named relativeLayout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.oldPsw_title = Utils.findRequiredViewAsType(source, R.id.oldPsw_title, "field 'oldPsw_title'", TextView.class);
    target.oldPsw = Utils.findRequiredViewAsType(source, R.id.oldPsw, "field 'oldPsw'", EditText.class);
    target.newPsw_title = Utils.findRequiredViewAsType(source, R.id.newPsw_title, "field 'newPsw_title'", TextView.class);
    target.newPsw = Utils.findRequiredViewAsType(source, R.id.newPsw, "field 'newPsw'", EditText.class);
    target.confirmNewPsw_title = Utils.findRequiredViewAsType(source, R.id.confirmNewPsw_title, "field 'confirmNewPsw_title'", TextView.class);
    target.confirmNewPsw = Utils.findRequiredViewAsType(source, R.id.confirmNewPsw, "field 'confirmNewPsw'", EditText.class);
    target.account_title = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'account_title'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The send-code button must be an SDSendValidateButton; any other view class at that id fails
    // the type check.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_sendCode, "field 'btnSendCode'", SDSendValidateButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.tv_code_err = Utils.findRequiredViewAsType(source, R.id.tv_code_err, "field 'tv_code_err'", TextView.class);
    target.tv_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tv_code_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing the fields.
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity keeps no view
    // references after unbind.
    target.relativeLayout = null;
    target.oldPsw_title = null;
    target.oldPsw = null;
    target.newPsw_title = null;
    target.newPsw = null;
    target.confirmNewPsw_title = null;
    target.confirmNewPsw = null;
    target.account_title = null;
    target.account = null;
    target.et_code = null;
    target.btnSendCode = null;
    target.submit = null;
    target.tv_code_err = null;
    target.tv_code_hint = null;
  }
}
