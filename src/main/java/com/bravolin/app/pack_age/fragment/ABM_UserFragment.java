/*
 * Builds the user centre screen from one get_userinfo GET request and sends taps on its rows to
 * other screens. getInfo sends the cached token. On a reply with code 0, bindData copies the
 * profile into the views, into SharedPreferences and into the string, level and RulesBean fields.
 * The listeners registered in init read those fields at tap time, so rows that need a URL do
 * nothing until a successful reply has arrived. Event-bus tags either re-run getInfo or patch
 * single views from cached preferences, and the static shareWx shows an invite dialog whose static
 * reference onDestroyView clears.
 */
package com.bravolin.app.pack_age.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_AddressManagerActivity;
import com.bravolin.app.pack_age.activitys.ABM_CollectionsActivity;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_MatterActivity;
import com.bravolin.app.pack_age.activitys.ABM_OrderManagersActivity;
import com.bravolin.app.pack_age.activitys.ABM_ProxyManagerActivity;
import com.bravolin.app.pack_age.activitys.ABM_SettingActivity;
import com.bravolin.app.pack_age.activitys.ABM_UserInfoActivity;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.MineInfoBean;
import com.bravolin.app.pack_age.entity.RulesBean;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.entity.ShareBean;
import com.bravolin.app.pack_age.entity.TagsBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.CustomTagsView;
import com.bravolin.app.pack_age.views.MaterialBadgeTextView;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Two sets of bound views show much of the same profile data: the member_* views and the header,
 * order, income and proxy views. bindData writes to both sets. Several listeners on different
 * views open the same screen with the same extras, so a change to one screen's extras usually has
 * to be repeated in its twin listener.
 */
public class ABM_UserFragment extends BaseFragment {


    @BindView(R.id.user_layout)
    RelativeLayout user_layout;
    @BindView(R.id.member_user_info)
    RelativeLayout member_user_info;
    @BindView(R.id.member_user_image)
    RoundImageView member_user_image;
    @BindView(R.id.member_user_level)
    TextView member_user_level;
    @BindView(R.id.member_user_name)
    TextView member_user_name;
    @BindView(R.id.member_mobile)
    TextView member_mobile;
    @BindView(R.id.member_level_image)
    ImageView member_level_image;
    @BindView(R.id.member_order_address)
    LinearLayout member_order_address;
    @BindView(R.id.member_order_title)
    TextView member_order_title;
    @BindView(R.id.member_orders)
    RelativeLayout member_orders;
    @BindView(R.id.member_obligation)
    LinearLayout member_obligation;
    @BindView(R.id.member_obligation_title)
    TextView member_obligation_title;
    @BindView(R.id.member_receiving)
    LinearLayout member_receiving;
    @BindView(R.id.member_receiving_title)
    TextView member_receiving_title;
    @BindView(R.id.member_received)
    LinearLayout member_received;
    @BindView(R.id.member_received_title)
    TextView member_received_title;
    @BindView(R.id.member_completed)
    LinearLayout member_completed;
    @BindView(R.id.member_completed_title)
    TextView member_completed_title;
    @BindView(R.id.member_coupon_title)
    TextView member_coupon_title;
    @BindView(R.id.member_coupon_count)
    TextView member_coupon_count;
    @BindView(R.id.member_coupon)
    RelativeLayout member_coupon;
    @BindView(R.id.member_approve_status)
    ImageView member_approve_status;
    @BindView(R.id.member_address_title)
    TextView member_address_title;
    @BindView(R.id.member_serve_title)
    TextView member_serve_title;
    /**
     * The field name differs from the id it binds: it holds R.id.member_tool_matter, and its
     * listener opens the collections screen, not the matter screen.
     */
    @BindView(R.id.member_tool_matter)
    LinearLayout tool_matter;
    @BindView(R.id.member_proxy_level)
    LinearLayout member_proxy_level;
    @BindView(R.id.member_proxy_finance)
    LinearLayout member_proxy_finance;
    @BindView(R.id.member_xml)
    LinearLayout member_xml;
    /**
     * Bound to R.id.member_matter_manager. This view, not tool_matter, is the one that opens
     * ABM_MatterActivity.
     */
    @BindView(R.id.member_matter_manager)
    LinearLayout matter_manager;
    @BindView(R.id.member_matter_title)
    TextView matter_title;
    @BindView(R.id.proxy_bottom)
    LinearLayout proxy_bottom;
    @BindView(R.id.proxy_xml)
    LinearLayout proxy_xml;
    @BindView(R.id.settings)
    RelativeLayout settings;
    @BindView(R.id.user_image)
    RoundImageView user_image;
    @BindView(R.id.center_title)
    TextView center_title;
    /**
     * Bound to R.id.header_user_info. Its listener opens the same user info screen, with the same
     * extras, as member_user_info.
     */
    @BindView(R.id.header_user_info)
    RelativeLayout user_info;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_inviteCode)
    TextView user_inviteCode;
    @BindView(R.id.user_level)
    TextView user_level;
    @BindView(R.id.order_center)
    LinearLayout order_center;
    @BindView(R.id.order_value)
    TextView order_value;
    @BindView(R.id.order_title)
    TextView order_title;
    @BindView(R.id.order_manager)
    LinearLayout order_manager;
    @BindView(R.id.user_title)
    TextView user_title;
    @BindView(R.id.approve_count)
    TextView approve_count;
    @BindView(R.id.manager_title)
    TextView manager_title;
    @BindView(R.id.income_all)
    LinearLayout income_all;
    @BindView(R.id.income_more)
    LinearLayout income_more;
    @BindView(R.id.all_income)
    TextView all_income;
    @BindView(R.id.all_income_title)
    TextView all_income_title;
    @BindView(R.id.income_month)
    LinearLayout income_month;
    @BindView(R.id.month_income)
    TextView month_income;
    @BindView(R.id.month_income_title)
    TextView month_income_title;
    @BindView(R.id.income_today)
    LinearLayout income_today;
    @BindView(R.id.today_income)
    TextView today_income;
    @BindView(R.id.today_income_title)
    TextView today_income_title;
    @BindView(R.id.proxy_order)
    LinearLayout proxy_order;
    @BindView(R.id.proxy_value)
    TextView proxy_value;
    @BindView(R.id.proxy_title)
    TextView proxy_title;
    @BindView(R.id.proxy_manager)
    LinearLayout proxy_manager;
    @BindView(R.id.user_tag)
    CustomTagsView user_tag;
    @BindView(R.id.order_address)
    LinearLayout order_address;
    @BindView(R.id.address_title)
    TextView address_title;
    @BindView(R.id.order_stock)
    LinearLayout order_stock;
    @BindView(R.id.stock_title)
    TextView stock_title;
    @BindView(R.id.order_bottom)
    LinearLayout order_bottom;
    @BindView(R.id.invite)
    RelativeLayout invite;
    @BindView(R.id.invite_title)
    TextView invite_title;
    @BindView(R.id.tool_coupon)
    RelativeLayout tool_coupon;
    @BindView(R.id.tool_title)
    TextView tool_title;
    /**
     * Receives the coupon number from bindData through setBadgeCount. The plain
     * member_coupon_count view only has its visibility switched by the same number.
     */
    @BindView(R.id.coupon_count)
    MaterialBadgeTextView coupon_count;
    @BindView(R.id.coupon_title)
    TextView coupon_title;
    @BindView(R.id.proxy_level)
    LinearLayout proxy_level; //升级
    @BindView(R.id.level_image)
    ImageView level_image;  //等级标志
    @BindView(R.id.level_value)
    TextView level_value;  //等级值
    @BindView(R.id.proxy_finance)
    LinearLayout proxy_finance; //财务管理
    @BindView(R.id.finance_value)
    TextView finance_value;  //财务值
    @BindView(R.id.proxy_finance_two)
    LinearLayout proxy_finance_two; //财务管理
    @BindView(R.id.finance_value_two)
    TextView finance_value_two;
    @BindView(R.id.level_empty)
    LinearLayout level_empty; //等级无
    @BindView(R.id.approve_status)
    ImageView approve_status; //认证
    /**
     * The field is static, so every instance of this fragment shares it. shareWx, itself static,
     * stores the dialog it builds here, and onDestroyView dismisses that dialog and resets the
     * field to null.
     */
    private static SDDialogShare sdDialogShare = null;
    // 父级名
    private String parentName = "";
    //    二维码
    private String qrUrl = "";
    //    地址
    private String strAddress = "";
    //    父二位码
    private String parentQR = "";
    //    数据中心
    private String dataCenterUrl = "";
    //    帮助中心
    private String dealerHelp = "";
    //订单
    private String incomeUrl = "";
    //升级
    private String upgradeUrl = "";
    //财务
    private String walletUrl = "";
    //中心页
    private String centerUrl = "";
    //商品路径
    private String storeUrl = "";
    //优惠券
    private String couponUrl = "";
    //    邀请名称
    private String inviteName = "";
    //    邀请码二维码
    private String inviteQR = "";
    //    等级
    private int level = 0;
    /**
     * The four RulesBean fields stay null until bindData copies them from the module of a reply.
     * The settings listener forwards them as extras, so opening settings before the first
     * successful reply passes null for each of them.
     */
    private RulesBean higher_rules = null;
    private RulesBean user_serve = null;
    private RulesBean manage_rules = null;
    private RulesBean dealer_cooperation = null;
    //分享
    private ShareBean shareModel = null;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_user_new);
    }


    /**
     * Runs the base class init first, then adds the floating view over user_layout, registers
     * every click listener and applies the asset font to the three income figures. No request is
     * sent here; data arrives only when setRefreshData is called or one of the refresh tags
     * reaches onEventMainThread.
     */
    @Override
    protected void init() {
        super.init();
        addFloatingView(getActivity(), user_layout);
        initListener();
        setTypeFace(all_income, month_income, today_income);
    }

    /**
     * Loads the font file from the app assets on every call and applies the one Typeface to the
     * three views passed in. The parameters shadow the fields of the same names, so any three
     * TextViews can be passed. Typeface.createFromAsset throws a RuntimeException when the asset
     * path does not exist.
     */
    private void setTypeFace(TextView all_income, TextView month_income, TextView today_income) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/LinotypeUnivers CondHeavy.otf");
        all_income.setTypeface(typeface);
        month_income.setTypeface(typeface);
        today_income.setTypeface(typeface);
    }

    /**
     * Registers one SingleClickListener per tappable view, each overriding onNoDoubleClick.
     * Listeners that open a web page read their URL field at tap time, not at registration, so
     * they use whatever the latest bindData stored. While that field is still empty the tap does
     * nothing.
     */
    private void initListener() {
        settings.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes the cached profile strings, the level, the four rule objects and the
                // share model as extras. Before any successful reply these are the empty-string, 0
                // and null defaults.
                Intent intent = new Intent(getActivity(), ABM_SettingActivity.class);
                intent.putExtra("parent_name", parentName);
                intent.putExtra("qr_url", qrUrl);
                intent.putExtra("address", strAddress);
                intent.putExtra("parent_qr", parentQR);
                intent.putExtra("invite_name", inviteName);
                intent.putExtra("invite_qr", inviteQR);
                intent.putExtra("level", level);
                intent.putExtra("higher_rules", higher_rules);
                intent.putExtra("user_serve", user_serve);
                intent.putExtra("manage_rules", manage_rules);
                intent.putExtra("dealer_cooperation", dealer_cooperation);
                intent.putExtra("app_share", shareModel);
                startActivity(intent);
            }
        });
        user_info.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sends the same profile extras as the settings listener, but without the four
                // rule objects.
                Intent intent = new Intent(getActivity(), ABM_UserInfoActivity.class);
                intent.putExtra("parent_name", parentName);
                intent.putExtra("qr_url", qrUrl);
                intent.putExtra("address", strAddress);
                intent.putExtra("parent_qr", parentQR);
                intent.putExtra("invite_name", inviteName);
                intent.putExtra("invite_qr", inviteQR);
                intent.putExtra("level", level);
                intent.putExtra("app_share", shareModel);
                startActivity(intent);
            }
        });
        order_center.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Posts the GO_LOOKS ordinal on the event bus instead of starting an activity.
                // What happens next depends entirely on the subscriber that handles that tag.
                SDEventManager.post(EnumEventTag.GO_LOOKS.ordinal());
            }
        });
        order_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                // Constant.DateDay is static state shared with other code. It is reset to an empty
                // string before every launch of the order screen. This row passes item 0, the same
                // index that member_orders passes.
                Constant.DateDay = "";
                intent.putExtra("item", 0);
                startActivity(intent);
            }
        });
        order_stock.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The purchase page gets storeUrl from the module together with dealerHelp as its
                // help link. bindData sets dealerHelp from the help-centre field of the reply.
                if (!StringUtils.isEmpty(storeUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", storeUrl);
                    intent.putExtra("extra_updata_num", true);
                    intent.putExtra("extra_title", "企业级采购");
                    intent.putExtra("extra_title_url", dealerHelp);
                    intent.putExtra("extra_help","帮助");
                    intent.putExtra("extra_hide", true);
                    startActivity(intent);
                }
            }
        });


        // The more row and the three income figures all call startWeb, so all four open the same
        // data centre page under the same title.
        income_more.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb();
            }
        });
        income_all.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb();
            }
        });
        income_month.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb();
            }
        });
        income_today.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb();
            }
        });
        order_address.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_AddressManagerActivity.class));
            }
        });
        proxy_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_ProxyManagerActivity.class));
            }
        });
        proxy_order.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens incomeUrl with an extra date-picker label and the hide flag. Unlike the
                // purchase page, it gets no help link.
                if (!StringUtils.isEmpty(incomeUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", incomeUrl);
                    intent.putExtra("extra_title", "经销商订单");
                    intent.putExtra("extra_date", "日期选择");
                    intent.putExtra("extra_hide", true);
                    startActivity(intent);
                }
            }
        });
        // proxy_finance, member_proxy_finance and proxy_finance_two all open walletUrl with the
        // same title. Which of them the user can see depends on the level toggles in bindData.
        proxy_finance.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(walletUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", walletUrl);
                    intent.putExtra("extra_title", "财务管理");
                    startActivity(intent);
                }
            }
        });
        member_proxy_finance.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(walletUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", walletUrl);
                    intent.putExtra("extra_title", "财务管理");
                    startActivity(intent);
                }
            }
        });
        proxy_finance_two.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(walletUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", walletUrl);
                    intent.putExtra("extra_title", "财务管理");
                    startActivity(intent);
                }
            }
        });
        // couponUrl is opened in BaseWxActivity, not in ABM_GoodsWBActivity. Unlike the member
        // coupon row, this path leaves the counts alone and sends no is_refresh_home extra.
        tool_coupon.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(couponUrl)) {
                    Intent intent = new Intent(getActivity(), BaseWxActivity.class);
                    intent.putExtra("url", couponUrl);
                    intent.putExtra("title", "我的优惠券");
                    intent.putExtra("rTitle", "");
                    intent.putExtra("rColor", "");
                    intent.putExtra("rTag", "0");
                    intent.putExtra("rImg", "");
                    startActivity(intent);
                }
            }
        });

        tool_matter.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_CollectionsActivity.class));
            }
        });
        // proxy_level and member_proxy_level both open upgradeUrl. bindData hides
        // member_proxy_level when the level is 5.
        proxy_level.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(upgradeUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", upgradeUrl);
                    intent.putExtra("extra_title", "我的等级");
                    startActivity(intent);
                }
            }
        });
        member_proxy_level.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(upgradeUrl)) {
                    Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", upgradeUrl);
                    intent.putExtra("extra_title", "我的等级");
                    startActivity(intent);
                }
            }
        });
        invite.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Does nothing until a reply has supplied shareModel. The share URL is given both
                // as the first and the fifth argument of getShareInvite, whose returned list
                // becomes the dialog items in shareWx.
                if (shareModel != null)
                    shareWx(getActivity(), SDOtherUtil.getShareInvite(shareModel.getUrl(), shareModel.getImg(),
                            shareModel.getTitle(), shareModel.getDesc(), shareModel.getUrl(), "", "", ""));
            }
        });
        member_user_info.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_UserInfoActivity.class);
                intent.putExtra("parent_name", parentName);
                intent.putExtra("qr_url", qrUrl);
                intent.putExtra("address", strAddress);
                intent.putExtra("parent_qr", parentQR);
                intent.putExtra("invite_name", inviteName);
                intent.putExtra("invite_qr", inviteQR);
                intent.putExtra("level", level);
                intent.putExtra("app_share", shareModel);
                startActivity(intent);
            }
        });
        // The five member order rows differ only in the item extra. member_orders passes 0, and
        // the obligation, receiving, received and completed rows pass 1 to 4 in that order. Each
        // one clears Constant.DateDay first.
        member_orders.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                Constant.DateDay = "";
                intent.putExtra("item", 0);
                startActivity(intent);
            }
        });
        member_obligation.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                Constant.DateDay = "";
                intent.putExtra("item", 1);
                startActivity(intent);
            }
        });
        member_receiving.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                Constant.DateDay = "";
                intent.putExtra("item", 2);
                startActivity(intent);
            }
        });
        member_received.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                Constant.DateDay = "";
                intent.putExtra("item", 3);
                startActivity(intent);
            }
        });
        member_completed.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_OrderManagersActivity.class);
                Constant.DateDay = "";
                intent.putExtra("item", 4);
                startActivity(intent);
            }
        });

        member_coupon.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(couponUrl)) {
                    // Hides the member coupon count as soon as the page opens, before any new
                    // reply. The next bindData makes it visible again if getCoupon_num is still
                    // above 0. This is the only path that sets is_refresh_home.
                    SDViewUtil.hide(member_coupon_count);
                    Intent intent = new Intent(getActivity(), BaseWxActivity.class);
                    intent.putExtra("url", couponUrl);
                    intent.putExtra("title", "我的优惠券");
                    intent.putExtra("rTitle", "");
                    intent.putExtra("rColor", "");
                    intent.putExtra("rTag", "0");
                    intent.putExtra("rImg", "");
                    intent.putExtra("is_refresh_home", true);
                    startActivity(intent);
                }
            }
        });
        // Opens the same address manager as order_address, without extras.
        member_order_address.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_AddressManagerActivity.class));
            }
        });
        matter_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_MatterActivity.class));
            }
        });
    }

    /**
     * Shared by the four income views. A blank dataCenterUrl, as before the first successful
     * reply, turns the tap into a no-op.
     */
    private void startWeb() {
        if (!StringUtils.isEmpty(dataCenterUrl)) {
            Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", dataCenterUrl);
            intent.putExtra("extra_title", "数据中心");
            startActivity(intent);
        }
    }

    /**
     * Public entry point for a reload. It only calls getInfo, so the views change when onSuccess
     * runs, not as a result of this call returning.
     */
    public void setRefreshData() {
        getInfo();
    }

    /**
     * Sends the token cached under the key token, or an empty string when none is stored, as the
     * only parameter of the GET. Only onSuccess has a body. onStart, onFailure and onError are
     * empty, so a transport failure or error response leaves every view and field as it was.
     */
    private void getInfo() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.getString("token", ""));
        OkHttpHelper.requestInterface_GET("get_userinfo", model, new BaseCallBack<MineInfoBean>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @RequiresApi(api = 24)
            @Override
            public void onSuccess(String responseString, MineInfoBean actModel) {
                // Code 0 is the only value treated as success. Any other code shows the server's
                // msg as an error toast and binds nothing.
                if (actModel.getCode() == 0) {
                    bindData(actModel);
                } else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Does nothing when data is null. Otherwise level is set first, because the visibility toggles
     * and the icon switch read it. Several values are cached in SharedPreferences for the event
     * handler and shareWx. getModule() is read several times for the rule objects and page URLs.
     * setDot must stay last: it reads verify back from preferences and checks qrUrl and
     * strAddress, which are only current after the earlier lines have run.
     */
    @RequiresApi(api = 24)
    private void bindData(MineInfoBean actModel) {
        if (actModel.getData() != null) {
            level = actModel.getData().getLevel_id();
            SharedPreferencesUtil.saveInt("level_id", level);
            // Level 5 swaps two pairs of views. member_proxy_level and proxy_bottom go GONE while
            // level_empty and proxy_finance_two become VISIBLE; any other level gives the reverse.
            // For example, level 4 shows the upgrade row and the proxy bottom bar and hides the
            // empty-level row and the second finance row.
            member_proxy_level.setVisibility(level == 5 ? View.GONE : View.VISIBLE);
            level_empty.setVisibility(level == 5 ? View.VISIBLE : View.GONE);
            proxy_finance_two.setVisibility(level == 5 ? View.VISIBLE : View.GONE);
            proxy_bottom.setVisibility(level == 5 ? View.GONE : View.VISIBLE);
            int verify = actModel.getData().getVerify();
            // verify is saved here and not passed along; setDot later reads it back from this same
            // key.
            SharedPreferencesUtil.saveInt("verify", verify);
            // The three income figures pass through StringUtils.format before display. They keep
            // the font set in init.
            SDViewBinder.setTextView(month_income, StringUtils.format(actModel.getData().getThis_month_total()));
            SDViewBinder.setTextView(all_income, StringUtils.format(actModel.getData().getTotal_amount()));
            SDViewBinder.setTextView(today_income, StringUtils.format(actModel.getData().getToday_profit()));
            initUserTags(actModel.getData().getLabel());

            coupon_count.setBadgeCount(actModel.getData().getCoupon_num(), true);
            // The same coupon number drives two views. For 0 or a negative count
            // member_coupon_count is GONE, and for 1 or more it is VISIBLE.
            member_coupon_count.setVisibility(actModel.getData().getCoupon_num() <= 0 ? View.GONE : View.VISIBLE);

            // Only is_store equal to 1 shows order_bottom; 0 or any other value hides it.
            if (actModel.getData().getIs_store() == 1) {
                SDViewUtil.show(order_bottom);
            } else {
                SDViewUtil.hide(order_bottom);
            }
            // Maps the level to a badge icon and a text colour. Levels 2 and 3 share the primary
            // icon, 4 gets the intermediate icon and 5 the advanced icon, each with its own
            // colour. For 1, 0 or any other value both stay 0, so setImageResource(0) leaves the
            // image empty and colour 0 is fully transparent in ARGB.
            int level_icon = 0;
            int color_icon = 0;
            switch (level) {
                case 2:
                case 3:
                    level_icon = R.drawable.icon_primary;
                    color_icon = Color.parseColor("#555555");
                    break;
                case 4:
                    level_icon = R.drawable.icon_intermediate;
                    color_icon = Color.parseColor("#FFA03C");
                    break;
                case 5:
                    level_icon = R.drawable.icon_advanced;
                    color_icon = Color.parseColor("#735ADC");
                    break;
            }
            member_level_image.setImageResource(level_icon);
            member_user_level.setTextColor(color_icon);
            // These fields feed the extras of the settings and user info screens. They are
            // overwritten on every successful reply, even with null or empty values from the
            // server.
            this.parentName = actModel.getData().getParent_name();
            this.qrUrl = actModel.getData().getQr_code_url();
            this.strAddress = actModel.getData().getAddress();
            this.parentQR = actModel.getData().getParent_qr_code_url();
            this.inviteName = actModel.getData().getInvite_name();
            this.inviteQR = actModel.getData().getInvite_qr_code_url();
            this.higher_rules = actModel.getData().getModule().getHigher_rules();
            this.user_serve = actModel.getData().getModule().getUser_serve();
            this.manage_rules = actModel.getData().getModule().getManage_rules();
            this.dealer_cooperation = actModel.getData().getModule().getDealer_cooperation();
            // shareModel enables the invite button, and dealerHelp becomes the help link of the
            // purchase page.
            this.shareModel = actModel.getData().getShare();
            this.dealerHelp = actModel.getData().getHelpcenter();
            // The name is cached under user_name, which the ALTER_NICKNAME_SUCCESS handler reads
            // back. invite_code is cached for the copy action in shareWx.
            String username = actModel.getData().getName();
            SharedPreferencesUtil.saveString("user_name", username);
            String invite_code = actModel.getData().getInvite_code();
            SDViewBinder.setTextView(user_inviteCode, invite_code);
            String power_attorney = actModel.getData().getPower_attorney();
            SharedPreferencesUtil.saveString("invite_code", invite_code);
            SharedPreferencesUtil.saveString("power_attorney", power_attorney);
            SDViewBinder.setTextView(user_name, username);
            SDViewBinder.setTextView(member_user_name, username);
            SDViewBinder.setTextView(member_mobile, actModel.getData().getMobile());
            // Level 1 shows an empty level name, and every other level shows getLevel_name. The
            // unmodified name is still cached under level_name.
            SDViewBinder.setTextView(member_user_level, level == 1 ? "" : actModel.getData().getLevel_name());
            SharedPreferencesUtil.saveString("level_name", actModel.getData().getLevel_name());
            // headimg is cached for the UPLOAD_USER_HEAD_SUCCESS handler, and both avatar views
            // load the same image through SDGlideManager.
            SharedPreferencesUtil.saveString("headimg", actModel.getData().getHeadimg());
            SDGlideManager.setPhotoImageView(actModel.getData().getHeadimg(), user_image);
            SDGlideManager.setPhotoImageView(actModel.getData().getHeadimg(), member_user_image);
            //  模块
            AppConfig.setWebServerApi(actModel.getData().getWap_url());
            // The module holds the page URLs that the listeners read at tap time. couponUrl comes
            // from its weex entry and opens in BaseWxActivity, while the other URLs open in
            // ABM_GoodsWBActivity. Within this class, centerUrl is only handed to AppConfig.
            MineInfoBean.DataBean.ModuleBean data = actModel.getData().getModule();
            this.dataCenterUrl = data.getData_center();
            this.incomeUrl = data.getIncome();
            this.upgradeUrl = data.getUpgrade();
            this.walletUrl = data.getWallet();
            this.centerUrl = data.getCenter();
            this.storeUrl = data.getStore();
            this.couponUrl = data.getWeex();
            AppConfig.setCenterUrl(centerUrl);
            setDot();
        }
    }

    /**
     * Decides the visibility of the two approval images and the approve_count dot. The inputs are
     * the cached verify value, the qrUrl and strAddress fields, and two preference files,
     * abm_wx_qr and abm_user_address, each keyed by the user ID.
     */
    private void setDot() {
        int verify = SharedPreferencesUtil.getInt("verify", 0);
        SharedPreferences wx_sp = ZXApplication.getInstance().getSharedPreferences("abm_wx_qr", Context.MODE_PRIVATE);
        // An item counts as handled when the value stored under the user ID equals that ID.
        // Example: for user ID 42 with an empty qrUrl and no entry in abm_wx_qr, wx_id falls back
        // to the default and does not equal 42, so is_wx_address is true and the dot can show.
        String wx_id = wx_sp.getString(SharedPreferencesUtil.getUserID(), "");
        SharedPreferences address_sp = ZXApplication.getInstance().getSharedPreferences("abm_user_address", Context.MODE_PRIVATE);
        String address_id = address_sp.getString(SharedPreferencesUtil.getUserID(), "");
        // Missing QR code or address that has not been dismissed for this user
        boolean is_wx_address = (StringUtils.isEmpty(qrUrl) && !wx_id.equals(SharedPreferencesUtil.getUserID())) || (StringUtils.isEmpty(strAddress) && !address_id.equals(SharedPreferencesUtil.getUserID()));
        // Both approval images are hidden first, so only verify 2 ends with them shown, and a
        // stale image from an earlier reply does not remain.
        SDViewUtil.hide(approve_status);
        SDViewUtil.hide(member_approve_status);
        // verify 0 and 3 always show approve_count. Values 1 and 2 show it only when is_wx_address
        // is true, and 2 also shows both approval images. Any other value leaves approve_count as
        // it was.
        switch (verify) {
            case 0:
                SDViewUtil.show(approve_count);
                break;
            case 1:
                approve_count.setVisibility(is_wx_address ? View.VISIBLE : View.GONE);
                break;
            case 2:
                SDViewUtil.show(approve_status);
                SDViewUtil.show(member_approve_status);
                approve_count.setVisibility(is_wx_address ? View.VISIBLE : View.GONE);
                break;
            case 3:
                SDViewUtil.show(approve_count);
                break;
        }
    }

    /**
     * Hides the tag view for an empty list. Otherwise it shows the view and hands it the whole
     * list through CustomTagsView.setTags.
     */
    private void initUserTags(List<TagsBean> tabs) {
        if (isEmpty(tabs)) {
            SDViewUtil.hide(user_tag);
        } else {
            SDViewUtil.show(user_tag);
            user_tag.setTags(tabs);
        }
    }


    /**
     * Handles event-bus tags after the base class has seen the event. The nickname and head-image
     * tags patch only user_name and user_image from the cached preferences, so member_user_name
     * and member_user_image stay unchanged until the next bindData. The approval, account-switch,
     * upgrade, user-info and QR tags each re-run getInfo, and all other tags are ignored.
     */
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case ALTER_NICKNAME_SUCCESS:
                SDViewBinder.setTextView(user_name, SharedPreferencesUtil.getString("user_name", ""));
                break;
            case UPLOAD_USER_HEAD_SUCCESS:
                SDGlideManager.setImageView(SharedPreferencesUtil.getString("headimg", ""), user_image, R.drawable.icon_user_placehold, R.drawable.icon_user_placehold);
                break;
            case COMMIT_APPROVE_SUCCESS:
            case TOGGLE_ACCOUNT_SUCCESS:
                getInfo();
                break;
            case UPGRADE_PROXY_SUCCESS:
                getInfo();
                break;
            case UPDATA_USER_INFO:
            case UPDATA_USER_QR:
                getInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Static, so it takes the activity as a parameter and keeps the dialog in the static
     * sdDialogShare. An empty list shows nothing. Each call builds a new dialog and replaces the
     * stored reference.
     */
    public static void shareWx(final Activity mActivity, List<ShareActModel> shareLv) {
        if (!SDCollectionUtil.isEmpty(shareLv)) {
            sdDialogShare = new SDDialogShare();
            sdDialogShare.setItems(shareLv, mActivity).setTitle("使用邀请码注册 或 分享页面直接注册");
            sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

                @Override
                public void onItemClick(int position, String url, String img, String title, String desc, String invite, String extra, String extra5, String extra6, SDDialogShare dialog) {
                    // Position 0 copies the invite code cached by bindData, ignoring the item's
                    // URL. Positions 1 and 2 pass 0 or 1 as the second argument of
                    // setShareContent, then start a WXShareManager Task on the image only when the
                    // network is available. Any other position does nothing.
                    switch (position) {
                        case 0:
                            CopytextUtil.copy(SharedPreferencesUtil.getString("invite_code", ""), mActivity);
                            break;
                        case 1:
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID() , false), 0, title, desc, url);
                            // When the network is unavailable, this branch casts mActivity to
                            // BaseActivity to show a toast. The caller must therefore pass a
                            // BaseActivity, or the cast throws a ClassCastException.
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(img);
                            } else {
                                ((BaseActivity) mActivity).showPromptToast("网络不可用");
                            }
                            break;
                        case 2:
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), 1, title, desc, url);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(img);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDismiss(SDDialogShare dialog) {
                }

                @Override
                public void onCancelClick(View v, SDDialogShare dialog) {
                }
            });
            // showBottom runs only after the items, title and listener are set, so the first tap
            // after display is already handled.
            sdDialogShare.showBottom();
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog that is still showing is dismissed, and the static reference is always
        // cleared. Because the field is static, this affects whatever instance opened it last.
        if (sdDialogShare != null) {
            if (sdDialogShare.isShowing()) {
                sdDialogShare.dismiss();
            }
            sdDialogShare = null;
        }
        super.onDestroyView();
    }
}
