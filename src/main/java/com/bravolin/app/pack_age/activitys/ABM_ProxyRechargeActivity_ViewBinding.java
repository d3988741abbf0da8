/*
 * Connects ABM_ProxyRechargeActivity's @BindView fields to views in its layout and releases them
 * again. Butter Knife's bind(this) in the activity reaches the two-argument constructor, which
 * looks up all fourteen ids under the given root. Utils.findRequiredViewAsType throws when a view
 * is absent or has the wrong type, quoting the field name in its message. unbind may be called
 * once; it clears the stored target before nulling the activity's fields.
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

public class ABM_ProxyRechargeActivity_ViewBinding implements Unbinder {
  private ABM_ProxyRechargeActivity target;

  @UiThread
  public ABM_ProxyRechargeActivity_ViewBinding(ABM_ProxyRechargeActivity target) {
    // Defaults the root to the window's decor view, so every id is searched in the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABM_ProxyRechargeActivity_ViewBinding(ABM_ProxyRechargeActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.proxy_level_title = Utils.findRequiredViewAsType(source, R.id.proxy_level_title, "field 'proxy_level_title'", TextView.class);
    target.proxyLevel = Utils.findRequiredViewAsType(source, R.id.proxy_level, "field 'proxyLevel'", TextView.class);
    target.proxy_money_title = Utils.findRequiredViewAsType(source, R.id.proxy_money_title, "field 'proxy_money_title'", TextView.class);
    target.proxyMoney = Utils.findRequiredViewAsType(source, R.id.proxy_money, "field 'proxyMoney'", TextView.class);
    target.proxy_company_title = Utils.findRequiredViewAsType(source, R.id.proxy_company_title, "field 'proxy_company_title'", TextView.class);
    target.proxyCompany = Utils.findRequiredViewAsType(source, R.id.proxy_company, "field 'proxyCompany'", TextView.class);
    target.recharge_money_title = Utils.findRequiredViewAsType(source, R.id.recharge_money_title, "field 'recharge_money_title'", TextView.class);
    // rechargeMoney is the only EditText bound here; the activity later sets an input filter and a
    // hint on it.
    target.rechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'rechargeMoney'", EditText.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
    target.rechargeWechat = Utils.findRequiredViewAsType(source, R.id.recharge_wechat, "field 'rechargeWechat'", RelativeLayout.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
    target.rechargeAlipay = Utils.findRequiredViewAsType(source, R.id.recharge_alipay, "field 'rechargeAlipay'", RelativeLayout.class);
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'applyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABM_ProxyRechargeActivity target = this.target;
    // Guards against a second unbind: the target is nulled just below, so a repeat call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.proxy_level_title = null;
    target.proxyLevel = null;
    target.proxy_money_title = null;
    target.proxyMoney = null;
    target.proxy_company_title = null;
    target.proxyCompany = null;
    target.recharge_money_title = null;
    target.rechargeMoney = null;
    target.alipay = null;
    target.rechargeWechat = null;
    target.wx = null;
    target.rechargeAlipay = null;
    target.applyLayout = null;
  }
}
