/*
 * ButterKnife binding for BaseRevenueFragment that looks up eleven views in the inflated layout
 * and assigns them to the fragment's fields. unbind() clears the same fields and the target
 * reference, so one binding can be released only once.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

public class BaseRevenueFragment_ViewBinding implements Unbinder {
  private BaseRevenueFragment target;

  @UiThread
  public BaseRevenueFragment_ViewBinding(BaseRevenueFragment target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'relativeLayout'", RelativeLayout.class);
    target.revenueRv = Utils.findRequiredViewAsType(source, R.id.revenue_Rv, "field 'revenueRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SuperSwipeRefreshLayout.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
    target.rlSell = Utils.findRequiredViewAsType(source, R.id.rl_sell, "field 'rlSell'", RelativeLayout.class);
    target.tvSellMoney = Utils.findRequiredViewAsType(source, R.id.tv_sell_money, "field 'tvSellMoney'", TextView.class);
    target.rlSellLayout = Utils.findRequiredViewAsType(source, R.id.rl_sell_layout, "field 'rlSellLayout'", RelativeLayout.class);
    target.sellMoney = Utils.findRequiredViewAsType(source, R.id.sell_money, "field 'sellMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.revenueMoney = Utils.findRequiredViewAsType(source, R.id.revenue_money, "field 'revenueMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRevenueFragment target = this.target;
    // A second unbind fails at this point because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the fragment's null checks, such as the one on refresh in the
    // network callbacks, detect a destroyed view.
    target.relativeLayout = null;
    target.revenueRv = null;
    target.refresh = null;
    target.tvSell = null;
    target.tvSellNum = null;
    target.rlSell = null;
    target.tvSellMoney = null;
    target.rlSellLayout = null;
    target.sellMoney = null;
    target.tvMoney = null;
    target.revenueMoney = null;
  }
}
