/*
 * Connects GoodOrderDetailActivity's annotated view fields to views in its layout and later
 * disconnects them. The constructor looks up each id under a source view and assigns the cast
 * result to the matching field. unbind sets all of them back to null. It must be created after the
 * activity's content view exists, because each lookup is required. A second unbind throws.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

public class GoodOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GoodOrderDetailActivity target;

    @UiThread
    public GoodOrderDetailActivity_ViewBinding(GoodOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodOrderDetailActivity_ViewBinding(GoodOrderDetailActivity target, View source) {
        this.target = target;

        // The root RelativeLayout found here is the parent that bindData adds floating views to
        // and trims.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_detail, "field 'relativeLayout'", RelativeLayout.class);
        target.depot = Utils.findRequiredViewAsType(source, R.id.depot, "field 'depot'", TextView.class);
        target.order_sn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'order_sn'", TextView.class);
        target.order_copy = Utils.findRequiredViewAsType(source, R.id.order_copy, "field 'order_copy'", TextView.class);
        target.order_user = Utils.findRequiredViewAsType(source, R.id.order_user, "field 'order_user'", TextView.class);
        target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
        target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
        target.address_user = Utils.findRequiredViewAsType(source, R.id.address_user, "field 'address_user'", TextView.class);
        target.address_mobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'address_mobile'", TextView.class);
        target.address_des = Utils.findRequiredViewAsType(source, R.id.address_des, "field 'address_des'", TextView.class);
        target.money_title = Utils.findRequiredViewAsType(source, R.id.money_title, "field 'money_title'", TextView.class);
        target.pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'pay_money'", TextView.class);
        target.buy_title = Utils.findRequiredViewAsType(source, R.id.buy_title, "field 'buy_title'", TextView.class);
        target.buy_money = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'buy_money'", TextView.class);
        target.fee_title = Utils.findRequiredViewAsType(source, R.id.fee_title, "field 'fee_title'", TextView.class);
        target.buy_fee = Utils.findRequiredViewAsType(source, R.id.tv_buy_fee, "field 'buy_fee'", TextView.class);
        target.tariff_title = Utils.findRequiredViewAsType(source, R.id.tariff_title, "field 'tariff_title'", TextView.class);
        target.tariff_fee = Utils.findRequiredViewAsType(source, R.id.tv_tariff_fee, "field 'tariff_fee'", TextView.class);
        target.goods_bottom = Utils.findRequiredViewAsType(source, R.id.goods_bottom, "field 'goods_bottom'", LinearLayout.class);
        // line and line_top are declared as plain View, so they are found without a type cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.order_cancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'order_cancel'", TextView.class);
        target.order_continue = Utils.findRequiredViewAsType(source, R.id.order_continue, "field 'order_continue'", TextView.class);
        target.order_affirm = Utils.findRequiredViewAsType(source, R.id.order_affirm, "field 'order_affirm'", TextView.class);
        target.goods_rv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goods_rv'", RecyclerView.class);
        target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
        target.address_info = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'address_info'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here, one for one, so the
        // activity no longer holds the views.
        target.relativeLayout = null;
        target.depot = null;
        target.order_sn = null;
        target.order_copy = null;
        target.order_user = null;
        target.order_status = null;
        target.address_title = null;
        target.address_user = null;
        target.address_mobile = null;
        target.address_des = null;
        target.money_title = null;
        target.pay_money = null;
        target.buy_title = null;
        target.buy_money = null;
        target.fee_title = null;
        target.buy_fee = null;
        target.tariff_title = null;
        target.tariff_fee = null;
        target.goods_bottom = null;
        target.line = null;
        target.order_cancel = null;
        target.order_continue = null;
        target.order_affirm = null;
        target.goods_rv = null;
        target.line_top = null;
        target.address_info = null;
    }
}
