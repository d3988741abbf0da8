/*
 * Binds the home fragment's layout views to its fields when constructed and clears them again on
 * unbind. The constructor looks each view up by resource id under the given root view, casts it to
 * the widget type the field expects and stores it directly into the fragment. The quoted field
 * name passed with each lookup is used in the error raised when a view is missing or of another
 * type. unbind nulls the same fields and may run only once per binding.
 */
package com.bravolin.app.pack_age.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ObservableScrollView;
import com.bravolin.app.pack_age.views.RoundImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; set to null by unbind, which also marks this
   * binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Must run on the UI thread, and source must be the root of the fragment's inflated layout,
   * because every id below is required and a failed lookup throws instead of leaving the field
   * null.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The lookups do not depend on one another, so their order only decides which missing or
    // mistyped view is reported first.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
    // Cast to the app's ObservableScrollView rather than a plain scroll view so a scroll listener
    // can be attached, as the title alpha helpers in this document do.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rlUserInfo'", LinearLayout.class);
    // The user picture is typed as the app's RoundImageView, so the layout must declare that
    // custom view under this id or the cast check fails.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
    target.orderCenter = Utils.findRequiredViewAsType(source, R.id.order_center, "field 'orderCenter'", LinearLayout.class);
    target.orderManager = Utils.findRequiredViewAsType(source, R.id.order_manager, "field 'orderManager'", LinearLayout.class);
    target.addressManager = Utils.findRequiredViewAsType(source, R.id.address_manager, "field 'addressManager'", LinearLayout.class);
    target.proxyManager = Utils.findRequiredViewAsType(source, R.id.proxy_manager, "field 'proxyManager'", LinearLayout.class);
    target.proxyUpgrade = Utils.findRequiredViewAsType(source, R.id.proxy_upgrade, "field 'proxyUpgrade'", LinearLayout.class);
    target.proxyOrder = Utils.findRequiredViewAsType(source, R.id.proxy_order, "field 'proxyOrder'", LinearLayout.class);
    target.moneyManager = Utils.findRequiredViewAsType(source, R.id.money_manager, "field 'moneyManager'", LinearLayout.class);
    target.dataOrder = Utils.findRequiredViewAsType(source, R.id.data_order, "field 'dataOrder'", LinearLayout.class);
    target.proxyRecharge = Utils.findRequiredViewAsType(source, R.id.proxy_recharge, "field 'proxyRecharge'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.couponsManager = Utils.findRequiredViewAsType(source, R.id.coupons_manager, "field 'couponsManager'", LinearLayout.class);
    target.homeShare = Utils.findRequiredViewAsType(source, R.id.home_share, "field 'homeShare'", TextView.class);
    target.homeSet = Utils.findRequiredViewAsType(source, R.id.home_set, "field 'homeSet'", TextView.class);
    target.usersNum = Utils.findRequiredViewAsType(source, R.id.users_num, "field 'usersNum'", TextView.class);
    target.monthProfit = Utils.findRequiredViewAsType(source, R.id.month_profit, "field 'monthProfit'", TextView.class);
    target.monthSale = Utils.findRequiredViewAsType(source, R.id.month_sale, "field 'monthSale'", TextView.class);
    target.monthSaleLayout = Utils.findRequiredViewAsType(source, R.id.ll_month_sale, "field 'monthSaleLayout'", LinearLayout.class);
    target.monthProfitLayout = Utils.findRequiredViewAsType(source, R.id.ll_month_profit, "field 'monthProfitLayout'", LinearLayout.class);
    target.usersNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_users_num, "field 'usersNumLayout'", LinearLayout.class);
    target.homeLook = Utils.findRequiredViewAsType(source, R.id.home_look, "field 'homeLook'", TextView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version, or the fields
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent even though the local copy is still
    // used below.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views are not kept alive through the fragment after unbind.
    target.parentLayout = null;
    target.scrollView = null;
    target.titleLayout = null;
    target.mTvTitle = null;
    target.rlUserInfo = null;
    target.userImg = null;
    target.userName = null;
    target.userMobile = null;
    target.orderCenter = null;
    target.orderManager = null;
    target.addressManager = null;
    target.proxyManager = null;
    target.proxyUpgrade = null;
    target.proxyOrder = null;
    target.moneyManager = null;
    target.dataOrder = null;
    target.proxyRecharge = null;
    target.address = null;
    target.bottomLayout = null;
    target.couponsManager = null;
    target.homeShare = null;
    target.homeSet = null;
    target.usersNum = null;
    target.monthProfit = null;
    target.monthSale = null;
    target.monthSaleLayout = null;
    target.monthProfitLayout = null;
    target.usersNumLayout = null;
    target.homeLook = null;
  }
}
