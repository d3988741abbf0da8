/*
 * Links ABM_ToRechargeFragment's four view fields to views in a layout, and clears them again. The
 * constructor looks each one up by id through Utils.findRequiredViewAsType, which throws if a view
 * is missing or has another type. It keeps the fragment so that unbind can null those fields.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class ABM_ToRechargeFragment_ViewBinding implements Unbinder {
  private ABM_ToRechargeFragment target;

  @UiThread
  public ABM_ToRechargeFragment_ViewBinding(ABM_ToRechargeFragment target, View source) {
    this.target = target;

    target.china_money = Utils.findRequiredViewAsType(source, R.id.china_money, "field 'china_money'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.alter_money = Utils.findRequiredViewAsType(source, R.id.alter_money, "field 'alter_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ToRechargeFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.china_money = null;
    target.btnConfirm = null;
    target.etMoney = null;
    target.alter_money = null;
  }
}
