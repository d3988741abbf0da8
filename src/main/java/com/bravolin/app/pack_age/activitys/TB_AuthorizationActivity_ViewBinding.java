/*
 * Connects each annotated view field of the payment screen to its view in the layout and later
 * releases them. The one-argument constructor searches the window's decor view; both constructors
 * fill every field at once and fail as soon as an id is missing or has the wrong view type. unbind
 * may be called only once.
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

public class TB_AuthorizationActivity_ViewBinding implements Unbinder {

    private TB_AuthorizationActivity target;

    @UiThread
    public TB_AuthorizationActivity_ViewBinding(TB_AuthorizationActivity target) {
        // Searches the whole window, so the content view must already be set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TB_AuthorizationActivity_ViewBinding(TB_AuthorizationActivity target, View source) {
        this.target = target;

        // The string argument names the field in the exception message when R.id.parent is absent
        // or is not a RelativeLayout.
        target.parentLayout =
                Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'",
                        RelativeLayout.class);

        target.tbMoney_title =
                Utils.findRequiredViewAsType(source, R.id.tbMoney_title, "field 'tbMoney_title'",
                        TextView.class);

        target.tv_tb_money =
                Utils.findRequiredViewAsType(source, R.id.tv_tb_money, "field 'tv_tb_money'",
                        TextView.class);

        target.wwID_title =
                Utils.findRequiredViewAsType(source, R.id.wwID_title, "field 'wwID_title'",
                        TextView.class);

        target.tv_tb_wwID =
                Utils.findRequiredViewAsType(source, R.id.tv_tb_wwID, "field 'tv_tb_wwID'",
                        EditText.class);
        target.shopName_title =
                Utils.findRequiredViewAsType(source, R.id.shopName_title, "field 'shopName_title'",
                        TextView.class);

        target.tv_tb_shop_name =
                Utils.findRequiredViewAsType(source, R.id.tv_tb_shop_name, "field 'tv_tb_shop_name'",
                        EditText.class);

        target.tbUrl_title =
                Utils.findRequiredViewAsType(source, R.id.tbUrl_title, "field 'tbUrl_title'",
                        TextView.class);

        target.tv_tb_url =
                Utils.findRequiredViewAsType(source, R.id.tv_tb_url, "field 'tv_tb_url'",
                        EditText.class);

        target.alipayLayout =
                Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'alipayLayout'",
                        RelativeLayout.class);

        target.alipay =
                Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'",
                        TextView.class);

        target.wxLayout =
                Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'wxLayout'",
                        RelativeLayout.class);

        target.wx =
                Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'",
                        TextView.class);


    }

    @CallSuper
    public void unbind() {
        TB_AuthorizationActivity target = this.target;
        // A second call throws rather than doing nothing. target is cleared before the fields, so
        // afterwards the binding holds no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views even if the activity
        // object stays reachable.
        target.parentLayout = null;

        target.tbMoney_title = null;
        target.tv_tb_money = null;

        target.wwID_title = null;
        target.tv_tb_wwID = null;
        target.shopName_title = null;
        target.tv_tb_shop_name = null;

        target.tbUrl_title = null;
        target.tv_tb_url = null;

        target.alipayLayout = null;
        target.alipay = null;
        target.wxLayout = null;
        target.wx = null;

    }
}
