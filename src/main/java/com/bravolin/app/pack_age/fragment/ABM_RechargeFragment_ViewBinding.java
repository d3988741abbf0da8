/*
 * Connects ABM_RechargeFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id inside source and assigns the typed view to its field.
 * unbind sets every field back to null and may run only once.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_RechargeFragment_ViewBinding implements Unbinder {
  private ABM_RechargeFragment target;

  @UiThread
  public ABM_RechargeFragment_ViewBinding(ABM_RechargeFragment target, View source) {
    this.target = target;

    target.recharge_user_title = Utils.findRequiredViewAsType(source, R.id.recharge_user_title, "field 'recharge_user_title'", TextView.class);
    target.recharge_money_title = Utils.findRequiredViewAsType(source, R.id.recharge_money_title, "field 'recharge_money_title'", TextView.class);
    target.rechargeUser = Utils.findRequiredViewAsType(source, R.id.recharge_user, "field 'rechargeUser'", TextView.class);
    target.rechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'rechargeMoney'", EditText.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
    target.rechargeWechat = Utils.findRequiredViewAsType(source, R.id.recharge_wechat, "field 'rechargeWechat'", RelativeLayout.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
    target.rechargeAlipay = Utils.findRequiredViewAsType(source, R.id.recharge_alipay, "field 'rechargeAlipay'", RelativeLayout.class);
    target.clickAgreement = Utils.findRequiredViewAsType(source, R.id.click_agreement, "field 'clickAgreement'", RelativeLayout.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_RechargeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is caught by the check above.
    this.target = null;

    target.recharge_user_title = null;
    target.recharge_money_title = null;
    target.rechargeUser = null;
    target.rechargeMoney = null;
    target.wx = null;
    target.rechargeWechat = null;
    target.alipay = null;
    target.rechargeAlipay = null;
    target.clickAgreement = null;
    target.msg = null;
    target.agreement = null;
  }
}
