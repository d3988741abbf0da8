/*
 * Generated view binding that looks up the views of the bank card screen and assigns them to
 * BankCardActivity fields, and clears those fields again on unbind. The two-argument constructor
 * does all the lookups against a source view. The one-argument form passes the activity's decor
 * view as that source. unbind() detaches the activity, then nulls each bound field, and it may run
 * only once per binding.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind(), and that null is how a
   * second unbind() is detected.
   */
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source hierarchy or the view is not
    // of the given class, Utils throws, and the quoted field name is used in that error.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.user_name_title = Utils.findRequiredViewAsType(source, R.id.user_name_title, "field 'user_name_title'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bank_name_title = Utils.findRequiredViewAsType(source, R.id.bank_name_title, "field 'bank_name_title'", TextView.class);
    target.bankBranch = Utils.findRequiredViewAsType(source, R.id.bank_branch, "field 'bankBranch'", TextView.class);
    target.bank_branch_title = Utils.findRequiredViewAsType(source, R.id.bank_branch_title, "field 'bank_branch_title'", TextView.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", TextView.class);
    target.bank_card_title = Utils.findRequiredViewAsType(source, R.id.bank_card_title, "field 'bank_card_title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // Calling unbind() twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even if clearing were interrupted.
    this.target = null;

    // Nulling the fields lets the views be released along with the activity.
    target.parentLayout = null;
    target.user_name_title = null;
    target.bankName = null;
    target.bank_name_title = null;
    target.bankBranch = null;
    target.bank_branch_title = null;
    target.bankCard = null;
    target.bank_card_title = null;
    target.userName = null;
    target.btnCommit = null;
  }
}
