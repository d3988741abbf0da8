/*
 * Home screen fragment that sets up a grid of labeled icon tiles, loads the store summary from the
 * "home_index" endpoint, and routes tile clicks to other screens. onCreateContentView inflates the
 * layout, then init runs initTitle, initView and initListener in that order. getHome runs when the
 * host calls setRefreshData or when an UPGRADE_PROXY_SUCCESS or SETTING_STORE_INFO event arrives.
 * Its success callback fills the store fields and module URLs that onClick later reads. Most web
 * tiles check their URL with StringUtils.isEmpty before launching, and those URLs start as empty
 * strings until a response sets them.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.bravolin.app.pack_age.activitys.ABM_CertificationActivity;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_OrderManagersActivity;
import com.bravolin.app.pack_age.activitys.ABM_StoreSettingActivity;
import com.bravolin.app.pack_age.activitys.ABM_UserInviteCodeActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.HomeBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.Home_TitleAlphaHelp;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ObservableScrollView;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.user_img)
    RoundImageView userImg;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.month_profit)
    TextView monthProfit; // 本月收益
    @BindView(R.id.ll_month_profit)
    LinearLayout monthProfitLayout;
    @BindView(R.id.month_sale)
    TextView monthSale; // 累计收益
    @BindView(R.id.ll_month_sale)
    LinearLayout monthSaleLayout;
    @BindView(R.id.users_num)
    TextView usersNum;
    @BindView(R.id.ll_users_num)
    LinearLayout usersNumLayout;
    @BindView(R.id.order_center)
    LinearLayout orderCenter; // 订货中心
    /**
     * Child icon of the order-center tile, looked up in initView; like the other private Img/Value
     * pairs it stays null until initView has run.
     */
    private ImageView orderCenterImg;
    private TextView orderCenterValue;
    @BindView(R.id.order_manager)
    LinearLayout orderManager; // 订单管理
    private ImageView orderManagerImg;
    private TextView orderManagerValue;
    @BindView(R.id.proxy_manager)
    LinearLayout proxyManager; // 经销商
    private ImageView proxyManagerImg;
    private TextView proxyManagerValue;
    @BindView(R.id.proxy_upgrade)
    LinearLayout proxyUpgrade; // 邀请
    private ImageView proxyUpgradeImg;
    private TextView proxyUpgradeValue;
    @BindView(R.id.home_share)
    TextView homeShare; // 分享
    @BindView(R.id.home_set)
    TextView homeSet; // 店铺设置
    @BindView(R.id.address_manager)
    LinearLayout addressManager; // 地址管理
    private ImageView addressManagerImg;
    private TextView addressManagerValue;
    @BindView(R.id.money_manager)
    LinearLayout moneyManager; // 我的钱包
    private ImageView moneyManagerImg;
    private TextView moneyManagerValue;
    @BindView(R.id.data_order)
    LinearLayout dataOrder; // 数据中心
    private ImageView dataOrderImg;
    private TextView dataOrderValue;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.proxy_order)
    LinearLayout proxyOrder; // 经销商订单
    private ImageView proxyOrderImg;
    private TextView proxyOrderValue;
    @BindView(R.id.proxy_recharge)
    LinearLayout proxyRecharge; // 我要升级
    private ImageView proxyRechargeImg;
    private TextView proxyRechargeValue;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollView;
    @BindView(R.id.title)
    RelativeLayout titleLayout;
    @BindView(R.id.rl_userInfo)
    LinearLayout rlUserInfo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.home_look)
    TextView homeLook;
    @BindView(R.id.coupons_manager)
    LinearLayout couponsManager;
    private ImageView couponsManagerImg;
    private TextView couponsManagerValue;
    @BindView(R.id.address) // 地址
            LinearLayout address;
    private ImageView addressImg;
    private TextView addressValue;
    /**
     * Store details from the last successful getHome; they start empty and are read by the share
     * action, the store settings screen and the store preview.
     */
    private String strIntro = "";
    private String strName = "";
    private String strImg = "";
    private String strUrl = "";
    /**
     * Web page URLs for the module tiles, taken from the response's module object; onClick skips a
     * guarded tile while its URL is empty.
     */
    private String dataCenterUrl = "";
    private String dealerUrl = "";
    private String walletUrl = "";
    private String incomeUrl = "";
    private String upgradeUrl = "";
    private String centerUrl = "";

    @Override
    protected View onCreateContentView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        // No base title bar is requested; this screen uses its own titleLayout, which initTitle
        // wires to the scroll view.
        setmTitleType(Constant.TitleType.TITLE_NONE);
        return setContentView(R.layout.abm_frag_home_new);
    }

    @Override
    protected void init() {
        // The bound views must be available before these run, because each step reads the
        // @BindView fields.
        initTitle();
        initView();
        initListener();
    }

    /**
     * Each tile is a LinearLayout that holds views with ids image and image_value; for every tile
     * this looks up both, sets the icon as a background resource and writes the label. The
     * addressManager and address tiles get the same icon and label, but only addressManager is
     * toggled by isShow.
     */
    private void initView() {
        // 订货中心
        orderCenterImg = (ImageView) orderCenter.findViewById(R.id.image);
        orderCenterValue = (TextView) orderCenter.findViewById(R.id.image_value);
        orderCenterImg.setBackgroundResource(R.drawable.icon_order_center);
        SDViewBinder.setTextView(orderCenterValue, "订货中心");
        // 订单管理
        orderManagerImg = (ImageView) orderManager.findViewById(R.id.image);
        orderManagerValue = (TextView) orderManager.findViewById(R.id.image_value);
        orderManagerImg.setBackgroundResource(R.drawable.icon_order_manager);
        SDViewBinder.setTextView(orderManagerValue, "订单管理");
        // 经销商管理
        proxyManagerImg = (ImageView) proxyManager.findViewById(R.id.image);
        proxyManagerValue = (TextView) proxyManager.findViewById(R.id.image_value);
        proxyManagerImg.setBackgroundResource(R.drawable.icon_home_proxy);
        SDViewBinder.setTextView(proxyManagerValue, "经销商");
        // 邀请
        proxyUpgradeImg = (ImageView) proxyUpgrade.findViewById(R.id.image);
        proxyUpgradeValue = (TextView) proxyUpgrade.findViewById(R.id.image_value);
        proxyUpgradeImg.setBackgroundResource(R.drawable.icon_home_invite);
        SDViewBinder.setTextView(proxyUpgradeValue, "邀请");
        // 地址管理
        addressManagerImg = (ImageView) addressManager.findViewById(R.id.image);
        addressManagerValue = (TextView) addressManager.findViewById(R.id.image_value);
        addressManagerImg.setBackgroundResource(R.drawable.icon_home_address);
        SDViewBinder.setTextView(addressManagerValue, "地址管理");
        // 经销商订单
        proxyOrderImg = (ImageView) proxyOrder.findViewById(R.id.image);
        proxyOrderValue = (TextView) proxyOrder.findViewById(R.id.image_value);
        proxyOrderImg.setBackgroundResource(R.drawable.icon_home_proxy_order);
        SDViewBinder.setTextView(proxyOrderValue, "经销商订单");
        // 我的钱包
        moneyManagerImg = (ImageView) moneyManager.findViewById(R.id.image);
        moneyManagerValue = (TextView) moneyManager.findViewById(R.id.image_value);
        moneyManagerImg.setBackgroundResource(R.drawable.icon_home_money);
        SDViewBinder.setTextView(moneyManagerValue, "我的钱包");
        // 数据中心
        dataOrderImg = (ImageView) dataOrder.findViewById(R.id.image);
        dataOrderValue = (TextView) dataOrder.findViewById(R.id.image_value);
        dataOrderImg.setBackgroundResource(R.drawable.icon_home_data);
        SDViewBinder.setTextView(dataOrderValue, "数据中心");
        // 我要升级
        proxyRechargeImg = (ImageView) proxyRecharge.findViewById(R.id.image);
        proxyRechargeValue = (TextView) proxyRecharge.findViewById(R.id.image_value);
        proxyRechargeImg.setBackgroundResource(R.drawable.icon_proxy_upgrade);
        SDViewBinder.setTextView(proxyRechargeValue, "我要升级");
        // 地址管理
        addressImg = (ImageView) address.findViewById(R.id.image);
        addressValue = (TextView) address.findViewById(R.id.image_value);
        addressImg.setBackgroundResource(R.drawable.icon_home_address);
        SDViewBinder.setTextView(addressValue, "地址管理");
        // 我的特权劵
        couponsManagerImg = (ImageView) couponsManager.findViewById(R.id.image);
        couponsManagerValue = (TextView) couponsManager.findViewById(R.id.image_value);
        couponsManagerImg.setBackgroundResource(R.drawable.icon_coupons_manager);
        SDViewBinder.setTextView(couponsManagerValue, "我的特权劵");
    }

    /**
     * 是否显示底部
     */
    private void isShow(int level) {
        // Level 5 shows the address-manager tile and hides the bottom section and the upgrade
        // tile; any other level does the reverse, e.g. level 3 hides addressManager and shows
        // bottomLayout and proxyRecharge.
        if (level == 5) {
            SDViewUtil.show(addressManager);
            SDViewUtil.hide(bottomLayout);
            SDViewUtil.hide(proxyRecharge);
        } else {
            SDViewUtil.hide(addressManager);
            SDViewUtil.show(bottomLayout);
            SDViewUtil.show(proxyRecharge);
        }
    }

    private void initTitle() {
        // Looks the user-info row up again by id and overwrites the bound field before it is
        // handed to the helper.
        rlUserInfo = (LinearLayout) findViewById(R.id.rl_userInfo);
        // The helper receives the title bar, user-info row, scroll view and title text, and is
        // started with initListeners; no field keeps a reference to it.
        Home_TitleAlphaHelp titleAlphHelp = new Home_TitleAlphaHelp(titleLayout,
                rlUserInfo, scrollView, mTvTitle);
        titleAlphHelp.initListeners();
    }

    private void initListener() {
        // Every tile uses this fragment as its listener, so onClick tells them apart by comparing
        // the clicked view by reference.
        orderCenter.setOnClickListener(this); // 订货中心
        orderManager.setOnClickListener(this); // 订单管理
        proxyManager.setOnClickListener(this); // 经销商
        proxyUpgrade.setOnClickListener(this); // 邀请
        homeShare.setOnClickListener(this); // 分享
        homeSet.setOnClickListener(this); // 店铺设置
        addressManager.setOnClickListener(this); // 地址管理
        moneyManager.setOnClickListener(this); // 我的钱包
        dataOrder.setOnClickListener(this); // 数据中心
        proxyOrder.setOnClickListener(this); // 经销商订单
        proxyRecharge.setOnClickListener(this); // 我要升级
        // The three statistic blocks have no screens of their own; onClick sends them to the data
        // center page along with the dataOrder tile.
        monthSaleLayout.setOnClickListener(this);
        monthProfitLayout.setOnClickListener(this);
        usersNumLayout.setOnClickListener(this);
        homeLook.setOnClickListener(this); // 店铺预览
        couponsManager.setOnClickListener(this); // 我的特权劵
        address.setOnClickListener(this); // 地址管理
    }

    @Override
    public void onClick(View v) {
        // Branches are tested in order and at most one runs; a view that matches none does
        // nothing.
        if (v == orderCenter) {
            // 订货中心
            if (!StringUtils.isEmpty(centerUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                // Extras are passed under string keys such as extra_url and extra_title; the order
                // center also sets a cart icon on the right and turns on the intercept and
                // update-count flags.
                intent.putExtra("extra_url", centerUrl);
                intent.putExtra("extra_title", "订货中心");
                intent.putExtra("extra_right_img",
                        R.drawable.icon_cart);
                intent.putExtra("extra_intercept", true);
                intent.putExtra("extra_updata_num", true);
                startActivity(intent);
            }
        } else if (v == orderManager) {
            // 订单管理
            Intent intentt = new Intent(getActivity(),
                    ABM_OrderManagersActivity.class);
            // Clears the shared static Constant.DateDay before order management opens, so a value
            // set earlier is not passed on to it.
            Constant.DateDay = "";
            startActivity(intentt);
        } else if (v == proxyManager) {
            // 经销商
            if (!StringUtils.isEmpty(dealerUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", dealerUrl);
                intent.putExtra("extra_title", "经销商");
                startActivity(intent);
            }
        } else if (v == proxyUpgrade) {
            // 邀请
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString("invite_code", ""))) {
                showPromptToast("会员无法邀请好友");
            } else {
                startActivity(new Intent(getActivity(), ABM_UserInviteCodeActivity.class));
            }
        } else if (v == homeShare) {
            // strUrl is passed as both the first and last argument; before the first successful
            // getHome, all four values are still empty strings.
            new StringUtils().shareWx(getActivity(), SDOtherUtil.getShareLv(strUrl, strImg, strName, strIntro, strUrl));
        } else if (v == homeSet) {
            Intent intent = new Intent(getActivity(), ABM_StoreSettingActivity.class);
            // Gives the settings screen the current store name, intro, image and share URL; a
            // later SETTING_STORE_INFO event makes getHome reload them.
            intent.putExtra("store_name", strName);
            intent.putExtra("store_intro", strIntro);
            intent.putExtra("store_img", strImg);
            intent.putExtra("share_url", strUrl);
            startActivity(intent);
        } else if (v == addressManager || v == address) {
            startActivity(new Intent(getActivity(), ABM_AddressManagerActivity.class));
        } else if (v == moneyManager) {
            // 我的钱包
            if (!StringUtils.isEmpty(walletUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", walletUrl);
                intent.putExtra("extra_title", "我的钱包");
                startActivity(intent);
            }
        } else if (v == dataOrder || v == monthProfitLayout || v == monthSaleLayout || v == usersNumLayout) {
            // 数据中心
            if (!StringUtils.isEmpty(dataCenterUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", dataCenterUrl);
                intent.putExtra("extra_title", "数据中心");
                startActivity(intent);
            }
        } else if (v == proxyOrder) {
            // 经销商订单
            if (!StringUtils.isEmpty(incomeUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", incomeUrl);
                intent.putExtra("extra_title", "经销商订单");
                // Only the dealer-order page gets the extra_date extra, with a date-selection
                // label.
                intent.putExtra("extra_date", "日期选择");
                startActivity(intent);
            }
        } else if (v == proxyRecharge) {
            // 我要升级
            if (!StringUtils.isEmpty(upgradeUrl)) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", upgradeUrl);
                intent.putExtra("extra_title", "我要升级");
                startActivity(intent);
            }
        } else if (v == homeLook) {
            // 店铺预览
            Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
            intent.putExtra("extra_intercept", true);
            intent.putExtra("extra_url", strUrl);
            intent.putExtra("extra_title", strName + "的店铺");
            intent.putExtra("extra_share", "分享");
            startActivity(intent);
        } else if (v == couponsManager) {
            // 我的特权劵
            if (!StringUtils.isEmpty(centerUrl)) {
                startActivity(new Intent(getActivity(), BaseWxActivity.class));
            }
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Turns the event's integer tag back into an EnumEventTag so it can be switched on.
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            // An upgrade success and a store-settings change both fall through to a home reload;
            // every other tag is ignored here.
            case UPGRADE_PROXY_SUCCESS: // 升级成功
            case SETTING_STORE_INFO: // 修改成功
                getHome();
                break;
            default:
                break;
        }
    }

    /**
     * Public entry point that lets the host re-run the home request.
     */
    public void setRefreshData() {
        getHome();
    }

    /**
     * 首页请求数据
     */
    private void getHome() {
        RequestModel requestModel = new RequestModel();
        // The saved login token is the request's only parameter.
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // Issues a GET to the home_index interface; the response is parsed into a HomeBean and
        // handed to onSuccess.
        OkHttpHelper.requestInterface_GET("home_index", requestModel,
                new BaseCallBack<HomeBean>() {
                    @Override
                    public void onStart(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @RequiresApi(api = 24)
                    @Override
                    public void onSuccess(String response, HomeBean actModel) {
                        // Code 0 means success; any other code shows the server's msg as an error
                        // toast and changes nothing else.
                        switch (actModel.getCode()) {
                            case 0:
                                // Tile visibility is updated from the level before the text fields
                                // are filled.
                                isShow(actModel.getData().getLevel());
                                strUrl = actModel.getData().getShare_url();
                                strIntro = actModel.getData().getIntro();
                                strName = actModel.getData().getNickname();
                                strImg = actModel.getData().getShop_image();
                                // The share title, intro, image and web server base URL are also
                                // stored in AppConfig, so code outside this fragment can read
                                // them.
                                AppConfig.setShareTitle(strName);
                                AppConfig.setShareIntro(strIntro);
                                AppConfig.setShareImg(strImg);
                                AppConfig.setWebServerApi(actModel.getData().getWap_url());
                                // The intro, not a phone number, is written into the userMobile
                                // view, and the shop image is loaded into the avatar with the same
                                // placeholder for loading and error.
                                SDViewBinder.setTextView(userMobile, strIntro);
                                SDViewBinder.setTextView(userName, strName);
                                SDGlideManager.setImageView(strImg, userImg,
                                        R.drawable.icon_user_placehold, R.drawable.icon_user_placehold);
                                // Each statistic is passed through StringUtils.formatMoney:
                                // usersNum shows this_month_total, monthSale shows total_amount
                                // and monthProfit shows this_month_payment.
                                SDViewBinder.setTextView(usersNum, StringUtils.formatMoney(actModel.getData().getThis_month_total()));
                                SDViewBinder.setTextView(monthSale, StringUtils.formatMoney(actModel.getData().getTotal_amount()));
                                SDViewBinder.setTextView(monthProfit, StringUtils.formatMoney(actModel.getData().getThis_month_payment()));
                                // The level name is saved in preferences under level_name.
                                SharedPreferencesUtil.saveString("level_name", actModel.getData().getLevel_name());
                                // When module is null, the URL fields keep their previous values,
                                // which are empty strings before any successful load.
                                if (actModel.getData().getModule() != null) {
                                    HomeBean.DataBean.ModuleBean moduleBean = actModel.getData().getModule();
                                    dataCenterUrl = moduleBean.getData_center();
                                    dealerUrl = moduleBean.getDealer();
                                    incomeUrl = moduleBean.getIncome();
                                    upgradeUrl = moduleBean.getUpgrade();
                                    walletUrl = moduleBean.getWallet();
                                    centerUrl = moduleBean.getCenter();
                                    // The order-center URL is also stored in AppConfig.
                                    AppConfig.setCenterUrl(centerUrl);
                                }
                                break;
                            default:
                                showErrToast(actModel.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 认证弹出框
     */
    private void showUsersApprove(int card_valid, int level) {
        // The prompt is considered when card_valid is 0 or the level is at least 4; e.g.
        // card_valid 1 with level 3 shows nothing.
        if (card_valid == 0 || level >= 4) {
            // Uses a separate preferences file named is_approve with mode 0, holding one boolean
            // per user id.
            final SharedPreferences setting = ZXApplication.getInstance().getSharedPreferences("is_approve", 0);
            boolean is_approve = false;
            if (setting != null) {
                // The default is true, so a user with no stored entry sees the prompt.
                is_approve = setting.getBoolean(SharedPreferencesUtil.getUserID(), true);
            }
            if (is_approve) {
                SDDialogConfirm sdDialogConfirm = new SDDialogConfirm(getActivity());
                sdDialogConfirm.setTextContent("为了确认代理的身份，保证公司政策更好的执行;只有实名认证后的账户才可以提现，保证资金安全");
                sdDialogConfirm.setTextTitle("是否进行实名认证？(未实名认证不影响订货)")
                        .setTextConfirm("去认证");
                sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        // Confirm opens the certification screen; cancel has no action of its own.
                        startActivity(new Intent(getActivity(), ABM_CertificationActivity.class));
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {
                        // On dismiss the flag for this user is set to false and committed
                        // synchronously, so this user is not prompted again.
                        if (setting != null) {
                            setting.edit().putBoolean(SharedPreferencesUtil.getUserID(), false).commit();
                        }
                    }
                }).show();
            }
        }
    }
}
