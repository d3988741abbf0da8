/*
 * Attaches each view field of an ABM_UserFragment to the view with the matching id inside a given
 * root view, and later detaches them. The constructor looks up and casts every view at once, so
 * the fragment's fields are ready as soon as it returns. unbind clears the same fields and the
 * held fragment reference, and it can succeed only once per binding object.
 */
package com.bravolin.app.pack_age.fragment;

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
import com.bravolin.app.pack_age.views.CustomTagsView;
import com.bravolin.app.pack_age.views.MaterialBadgeTextView;
import com.bravolin.app.pack_age.views.RoundImageView;

/**
 * Implements Unbinder so the owner can release every bound view through one unbind call; a fresh
 * instance is needed for each new binding, because after unbind this one refuses to run again.
 */
public class ABM_UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is non-null from construction until unbind and null
   * afterwards, which is how a second unbind is detected.
   */
  private ABM_UserFragment target;

  /**
   * Must run on the main thread. source is the inflated root view, and every id below has to exist
   * beneath it with the stated type, or Utils.findRequiredViewAsType throws an
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public ABM_UserFragment_ViewBinding(ABM_UserFragment target, View source) {
    // Stored before the lookups so that unbind can later clear the fields of this same fragment.
    this.target = target;

    // Each lookup resolves one id and casts the result to the given class; the quoted text only
    // names the field in the error raised when the view is absent or of another type.
    target.user_layout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'user_layout'", RelativeLayout.class);
    target.user_title = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'user_title'", TextView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", RelativeLayout.class);
    target.approve_count = Utils.findRequiredViewAsType(source, R.id.approve_count, "field 'approve_count'", TextView.class);
    // The member_ group rooted at member_xml and the proxy_xml group further down are both looked
    // up with no condition, so the inflated layout has to contain every view of each group.
    target.member_xml = Utils.findRequiredViewAsType(source, R.id.member_xml, "field 'member_xml'", LinearLayout.class);
    target.member_user_info = Utils.findRequiredViewAsType(source, R.id.member_user_info, "field 'member_user_info'", RelativeLayout.class);
    // RoundImageView is the app's own view class; the view with this id must be that type or a
    // subclass of it for the cast to pass.
    target.member_user_image = Utils.findRequiredViewAsType(source, R.id.member_user_image, "field 'member_user_image'", RoundImageView.class);
    target.member_user_name = Utils.findRequiredViewAsType(source, R.id.member_user_name, "field 'member_user_name'", TextView.class);
    target.member_mobile = Utils.findRequiredViewAsType(source, R.id.member_mobile, "field 'member_mobile'", TextView.class);
    target.member_orders = Utils.findRequiredViewAsType(source, R.id.member_orders, "field 'member_orders'", RelativeLayout.class);
    target.member_order_title = Utils.findRequiredViewAsType(source, R.id.member_order_title, "field 'member_order_title'", TextView.class);
    target.member_level_image = Utils.findRequiredViewAsType(source, R.id.member_level_image, "field 'member_level_image'", ImageView.class);
    target.member_user_level = Utils.findRequiredViewAsType(source, R.id.member_user_level, "field 'member_user_level'", TextView.class);
    target.member_obligation = Utils.findRequiredViewAsType(source, R.id.member_obligation, "field 'member_obligation'", LinearLayout.class);
    target.member_obligation_title = Utils.findRequiredViewAsType(source, R.id.member_obligation_title, "field 'member_obligation_title'", TextView.class);
    target.member_receiving = Utils.findRequiredViewAsType(source, R.id.member_receiving, "field 'member_receiving'", LinearLayout.class);
    target.member_receiving_title = Utils.findRequiredViewAsType(source, R.id.member_receiving_title, "field 'member_receiving_title'", TextView.class);
    target.member_received = Utils.findRequiredViewAsType(source, R.id.member_received, "field 'member_received'", LinearLayout.class);
    target.member_received_title = Utils.findRequiredViewAsType(source, R.id.member_received_title, "field 'member_received_title'", TextView.class);
    target.member_completed = Utils.findRequiredViewAsType(source, R.id.member_completed, "field 'member_completed'", LinearLayout.class);
    target.member_completed_title = Utils.findRequiredViewAsType(source, R.id.member_completed_title, "field 'member_completed_title'", TextView.class);
    target.member_serve_title = Utils.findRequiredViewAsType(source, R.id.member_serve_title, "field 'member_serve_title'", TextView.class);
    target.member_coupon = Utils.findRequiredViewAsType(source, R.id.member_coupon, "field 'member_coupon'", RelativeLayout.class);
    target.member_coupon_count = Utils.findRequiredViewAsType(source, R.id.member_coupon_count, "field 'member_coupon_count'", TextView.class);
    target.member_coupon_title = Utils.findRequiredViewAsType(source, R.id.member_coupon_title, "field 'member_coupon_title'", TextView.class);
    target.member_order_address = Utils.findRequiredViewAsType(source, R.id.member_order_address, "field 'member_order_address'", LinearLayout.class);
    target.member_address_title = Utils.findRequiredViewAsType(source, R.id.member_address_title, "field 'member_address_title'", TextView.class);
    target.member_proxy_finance = Utils.findRequiredViewAsType(source, R.id.member_proxy_finance, "field 'member_proxy_finance'", LinearLayout.class);
    target.member_proxy_level = Utils.findRequiredViewAsType(source, R.id.member_proxy_level, "field 'member_proxy_level'", LinearLayout.class);
    // member_approve_status and approve_status further down are two separate ImageViews with
    // distinct ids, one in each group, and both must be present.
    target.member_approve_status = Utils.findRequiredViewAsType(source, R.id.member_approve_status, "field 'member_approve_status'", ImageView.class);
    target.proxy_xml = Utils.findRequiredViewAsType(source, R.id.proxy_xml, "field 'proxy_xml'", LinearLayout.class);
    // Here the field name and the id differ: user_info is bound to R.id.header_user_info, so
    // renaming either the field or the id means changing this line as well.
    target.user_info = Utils.findRequiredViewAsType(source, R.id.header_user_info, "field 'user_info'", RelativeLayout.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", RoundImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    target.level_image = Utils.findRequiredViewAsType(source, R.id.level_image, "field 'level_image'", ImageView.class);
    target.user_inviteCode = Utils.findRequiredViewAsType(source, R.id.user_inviteCode, "field 'user_inviteCode'", TextView.class);
    target.invite_title = Utils.findRequiredViewAsType(source, R.id.invite_title, "field 'invite_title'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", RelativeLayout.class);
    // user_tag must be a CustomTagsView in the layout; a plain view with this id would fail the
    // cast.
    target.user_tag = Utils.findRequiredViewAsType(source, R.id.user_tag, "field 'user_tag'", CustomTagsView.class);
    target.approve_status = Utils.findRequiredViewAsType(source, R.id.approve_status, "field 'approve_status'", ImageView.class);
    // Income figures are bound as a LinearLayout container plus a value TextView and a title
    // TextView for each of all, month and today; income_more is bound only as a container.
    target.income_all = Utils.findRequiredViewAsType(source, R.id.income_all, "field 'income_all'", LinearLayout.class);
    target.all_income = Utils.findRequiredViewAsType(source, R.id.all_income, "field 'all_income'", TextView.class);
    target.all_income_title = Utils.findRequiredViewAsType(source, R.id.all_income_title, "field 'all_income_title'", TextView.class);
    target.income_month = Utils.findRequiredViewAsType(source, R.id.income_month, "field 'income_month'", LinearLayout.class);
    target.month_income = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'month_income'", TextView.class);
    target.month_income_title = Utils.findRequiredViewAsType(source, R.id.month_income_title, "field 'month_income_title'", TextView.class);
    target.income_today = Utils.findRequiredViewAsType(source, R.id.income_today, "field 'income_today'", LinearLayout.class);
    target.today_income = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'today_income'", TextView.class);
    target.today_income_title = Utils.findRequiredViewAsType(source, R.id.today_income_title, "field 'today_income_title'", TextView.class);
    target.income_more = Utils.findRequiredViewAsType(source, R.id.income_more, "field 'income_more'", LinearLayout.class);
    target.order_title = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'order_title'", TextView.class);
    target.order_center = Utils.findRequiredViewAsType(source, R.id.order_center, "field 'order_center'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.order_manager = Utils.findRequiredViewAsType(source, R.id.order_manager, "field 'order_manager'", LinearLayout.class);
    target.manager_title = Utils.findRequiredViewAsType(source, R.id.manager_title, "field 'manager_title'", TextView.class);
    target.order_address = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'order_address'", LinearLayout.class);
    target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
    target.order_bottom = Utils.findRequiredViewAsType(source, R.id.order_bottom, "field 'order_bottom'", LinearLayout.class);
    target.order_stock = Utils.findRequiredViewAsType(source, R.id.order_stock, "field 'order_stock'", LinearLayout.class);
    target.stock_title = Utils.findRequiredViewAsType(source, R.id.stock_title, "field 'stock_title'", TextView.class);
    target.proxy_title = Utils.findRequiredViewAsType(source, R.id.proxy_title, "field 'proxy_title'", TextView.class);
    target.proxy_manager = Utils.findRequiredViewAsType(source, R.id.proxy_manager, "field 'proxy_manager'", LinearLayout.class);
    target.proxy_value = Utils.findRequiredViewAsType(source, R.id.proxy_value, "field 'proxy_value'", TextView.class);
    target.proxy_order = Utils.findRequiredViewAsType(source, R.id.proxy_order, "field 'proxy_order'", LinearLayout.class);
    target.order_value = Utils.findRequiredViewAsType(source, R.id.order_value, "field 'order_value'", TextView.class);
    target.proxy_level = Utils.findRequiredViewAsType(source, R.id.proxy_level, "field 'proxy_level'", LinearLayout.class);
    target.level_value = Utils.findRequiredViewAsType(source, R.id.level_value, "field 'level_value'", TextView.class);
    target.proxy_bottom = Utils.findRequiredViewAsType(source, R.id.proxy_bottom, "field 'proxy_bottom'", LinearLayout.class);
    target.proxy_finance = Utils.findRequiredViewAsType(source, R.id.proxy_finance, "field 'proxy_finance'", LinearLayout.class);
    target.finance_value = Utils.findRequiredViewAsType(source, R.id.finance_value, "field 'finance_value'", TextView.class);
    // proxy_finance_two and finance_value_two form a second finance entry bound beside
    // proxy_finance and finance_value; both pairs must exist.
    target.proxy_finance_two = Utils.findRequiredViewAsType(source, R.id.proxy_finance_two, "field 'proxy_finance_two'", LinearLayout.class);
    target.finance_value_two = Utils.findRequiredViewAsType(source, R.id.finance_value_two, "field 'finance_value_two'", TextView.class);
    target.tool_title = Utils.findRequiredViewAsType(source, R.id.tool_title, "field 'tool_title'", TextView.class);
    target.tool_coupon = Utils.findRequiredViewAsType(source, R.id.tool_coupon, "field 'tool_coupon'", RelativeLayout.class);
    target.coupon_title = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'coupon_title'", TextView.class);
    // coupon_count is a MaterialBadgeTextView, while member_coupon_count above is a plain
    // TextView; changing the view types in the layout would break these casts.
    target.coupon_count = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'coupon_count'", MaterialBadgeTextView.class);
    // The tool_matter, matter_title and matter_manager fields map to ids with a member_ prefix, so
    // searching the layout for the field names alone will not find their views.
    target.tool_matter = Utils.findRequiredViewAsType(source, R.id.member_tool_matter, "field 'tool_matter'", LinearLayout.class);
    target.matter_title = Utils.findRequiredViewAsType(source, R.id.member_matter_title, "field 'matter_title'", TextView.class);
    target.matter_manager = Utils.findRequiredViewAsType(source, R.id.member_matter_manager, "field 'matter_manager'", LinearLayout.class);
    // Last lookup; once this line completes, every listed field holds a view.
    target.level_empty = Utils.findRequiredViewAsType(source, R.id.level_empty, "field 'level_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the shared field be cleared first while the fragment's fields are still
    // reachable below.
    ABM_UserFragment target = this.target;
    // A second call fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this marks the binding as used; every line that follows works through the local
    // copy.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the fragment stops
    // referencing the views of this layout; a field added to the constructor needs a matching line
    // in this list.
    target.user_layout = null;
    target.user_title = null;
    target.settings = null;
    target.approve_count = null;
    target.member_xml = null;
    target.member_user_info = null;
    target.member_user_image = null;
    target.member_user_name = null;
    target.member_mobile = null;
    target.member_orders = null;
    target.member_order_title = null;
    target.member_level_image = null;
    target.member_user_level = null;
    target.member_obligation = null;
    target.member_obligation_title = null;
    target.member_receiving = null;
    target.member_receiving_title = null;
    target.member_received = null;
    target.member_received_title = null;
    target.member_completed = null;
    target.member_completed_title = null;
    target.member_serve_title = null;
    target.member_coupon = null;
    target.member_coupon_count = null;
    target.member_coupon_title = null;
    target.member_order_address = null;
    target.member_address_title = null;
    target.member_proxy_finance = null;
    target.member_proxy_level = null;
    target.member_approve_status = null;
    target.proxy_xml = null;
    target.user_info = null;
    target.user_image = null;
    target.user_name = null;
    target.user_level = null;
    target.level_image = null;
    target.user_inviteCode = null;
    target.invite_title = null;
    target.invite = null;
    target.user_tag = null;
    target.approve_status = null;
    target.income_all = null;
    target.all_income = null;
    target.all_income_title = null;
    target.income_month = null;
    target.month_income = null;
    target.month_income_title = null;
    target.income_today = null;
    target.today_income = null;
    target.today_income_title = null;
    target.income_more = null;
    target.order_title = null;
    target.order_center = null;
    target.center_title = null;
    target.order_manager = null;
    target.manager_title = null;
    target.order_address = null;
    target.address_title = null;
    target.order_bottom = null;
    target.order_stock = null;
    target.stock_title = null;
    target.proxy_title = null;
    target.proxy_manager = null;
    target.proxy_value = null;
    target.proxy_order = null;
    target.order_value = null;
    target.proxy_level = null;
    target.level_value = null;
    target.proxy_bottom = null;
    target.proxy_finance = null;
    target.finance_value = null;
    target.proxy_finance_two = null;
    target.finance_value_two = null;
    target.tool_title = null;
    target.tool_coupon = null;
    target.coupon_title = null;
    target.coupon_count = null;
    target.tool_matter = null;
    target.matter_title = null;
    target.matter_manager = null;
    // After this line, fragment code touching these fields sees null until a new binding is made.
    target.level_empty = null;
  }
}
