/*
 * Connects the annotated fields of ABM_CertificationStatusActivity to the views of its layout and
 * releases them later, as a ButterKnife Unbinder. The constructor looks up each id under a source
 * view, checks that it exists and has the expected class, and stores it in the matching field.
 * unbind reverses this by nulling every field. The activity is held in target between the two
 * calls.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_CertificationStatusActivity_ViewBinding implements Unbinder {
  private ABM_CertificationStatusActivity target;

  @UiThread
  public ABM_CertificationStatusActivity_ViewBinding(ABM_CertificationStatusActivity target) {
    // The activity-only constructor searches from the window's decor view, so the content view
    // must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_CertificationStatusActivity_ViewBinding(ABM_CertificationStatusActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, and the
    // quoted field text names the field in that error. The lookups are independent, so their order
    // carries no meaning.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    target.successStatus = Utils.findRequiredViewAsType(source, R.id.success_status, "field 'successStatus'", TextView.class);
    target.name_title = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.accountCode_title = Utils.findRequiredViewAsType(source, R.id.accountCode_title, "field 'accountCode_title'", TextView.class);
    target.etAccountCode = Utils.findRequiredViewAsType(source, R.id.et_accountCode, "field 'etAccountCode'", TextView.class);
    target.ivUserIDPosition = Utils.findRequiredViewAsType(source, R.id.iv_userIDPosition, "field 'ivUserIDPosition'", ImageView.class);
    target.llUserIdTop = Utils.findRequiredViewAsType(source, R.id.ll_userId_top, "field 'llUserIdTop'", LinearLayout.class);
    target.ivUserIDReverse = Utils.findRequiredViewAsType(source, R.id.iv_userIDReverse, "field 'ivUserIDReverse'", ImageView.class);
    target.llUserIdBot = Utils.findRequiredViewAsType(source, R.id.ll_userId_bot, "field 'llUserIdBot'", LinearLayout.class);
    target.alter_top = Utils.findRequiredViewAsType(source, R.id.alter_top, "field 'alter_top'", TextView.class);
    target.alter_bot = Utils.findRequiredViewAsType(source, R.id.alter_bot, "field 'alter_bot'", TextView.class);
    target.afresh_approve = Utils.findRequiredViewAsType(source, R.id.afresh_approve, "field 'afresh_approve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_CertificationStatusActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references any of its bound views.
    target.parentLayout = null;
    target.successStatus = null;
    target.name_title = null;
    target.tvName = null;
    target.accountCode_title = null;
    target.etAccountCode = null;
    target.ivUserIDPosition = null;
    target.llUserIdTop = null;
    target.ivUserIDReverse = null;
    target.llUserIdBot = null;
    target.alter_top = null;
    target.alter_bot = null;
    target.afresh_approve = null;
  }
}
