/*
 * Binds RechargeActivity's seven view fields to their layout views and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any root it is given. Each lookup requires the view to exist and to have the stated type. unbind
 * sets every field to null and may run only once.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view is missing or has the wrong
    // type.
    target.editRechargeMoney = Utils.findRequiredViewAsType(source, R.id.edit_recharge_money, "field 'editRechargeMoney'", EditText.class);
    target.imgRechargeWechat = Utils.findRequiredViewAsType(source, R.id.img_recharge_wechat, "field 'imgRechargeWechat'", ImageView.class);
    target.lineRechargeWechat = Utils.findRequiredViewAsType(source, R.id.line_recharge_wechat, "field 'lineRechargeWechat'", LinearLayout.class);
    target.imgRechargeAlpay = Utils.findRequiredViewAsType(source, R.id.img_recharge_alpay, "field 'imgRechargeAlpay'", ImageView.class);
    target.lineRechargeAlpay = Utils.findRequiredViewAsType(source, R.id.line_recharge_alpay, "field 'lineRechargeAlpay'", LinearLayout.class);
    target.btnRechargeSubmit = Utils.findRequiredViewAsType(source, R.id.btn_recharge_submit, "field 'btnRechargeSubmit'", Button.class);
    target.activityRecharge = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'activityRecharge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRechargeMoney = null;
    target.imgRechargeWechat = null;
    target.lineRechargeWechat = null;
    target.imgRechargeAlpay = null;
    target.lineRechargeAlpay = null;
    target.btnRechargeSubmit = null;
    target.activityRecharge = null;
  }
}
