/*
 * Connects EditBankCardActivity's view fields to the views in its layout, wires clicks on the bank
 * row to onViewClicked, and undoes all of this in unbind. The one-argument constructor searches
 * the activity's decor view; the two-argument one searches whatever source view it is given. The
 * bank row is also kept in view2131689877, because unbind still needs it to remove the click
 * listener after the activity's fields are cleared.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SDSendValidateButton;

public class EditBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private EditBankCardActivity target;

  private View view2131689877;

  @UiThread
  public EditBankCardActivity_ViewBinding(EditBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBankCardActivity_ViewBinding(final EditBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the source lacks that id
    // or the view has a different type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    // The message names both the field and the method, because this one view serves the ll_bank
    // field and the onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'll_bank' and method 'onViewClicked'");
    target.ll_bank = Utils.castView(view, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
    view2131689877 = view;
    // DebouncingOnClickListener hands clicks to doClick, which passes the clicked view on to
    // onViewClicked; that method switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bank_title = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tv_bank_title'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.et_branch_title = Utils.findRequiredViewAsType(source, R.id.et_branch_title, "field 'et_branch_title'", TextView.class);
    target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", EditText.class);
    target.bank_card_title = Utils.findRequiredViewAsType(source, R.id.bank_card_title, "field 'bank_card_title'", TextView.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", EditText.class);
    target.bank_user_title = Utils.findRequiredViewAsType(source, R.id.bank_user_title, "field 'bank_user_title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.bank_user, "field 'userName'", EditText.class);
    target.tv_mobile_title = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'tv_mobile_title'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tv_code_err = Utils.findRequiredViewAsType(source, R.id.tv_code_err, "field 'tv_code_err'", TextView.class);
    target.tv_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tv_code_hint'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'etCode'", EditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_sendCode, "field 'btnSendCode'", SDSendValidateButton.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBankCardActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity holds no views after unbind.
    target.relativeLayout = null;
    target.ll_bank = null;
    target.tv_bank_title = null;
    target.tvBank = null;
    target.et_branch_title = null;
    target.etBranch = null;
    target.bank_card_title = null;
    target.bankCard = null;
    target.bank_user_title = null;
    target.userName = null;
    target.tv_mobile_title = null;
    target.tvMobile = null;
    target.tv_code_err = null;
    target.tv_code_hint = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnCommit = null;

    // The listener is removed through the stored view, since ll_bank on the activity is already
    // null at this point.
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
  }
}
