/*
 * Hosts the login and registration screens in frame_container and picks the first fragment from
 * the "type" extra: mobile, WeChat phone binding, password (also used for adding an account), or
 * email, with email forced on the Eimele product. The mobile and password fragments are switched
 * later through a SetLoginTypeEvent on EventBus, which is registered in initData and unregistered
 * in onDestroy. A channel code read from an "appLink" URI or a plain extra drives site handling.
 * When the site is still the default, the presenter loads channels and region for
 * SettingChannelAndLangDialog. When a chosen site differs from the link's channel,
 * SwitchChannelDialog offers to switch, and accepting recreates the activity. onCreate also
 * fetches the Play install referrer once, and the analytics page and login type are reported
 * through the base class hooks.
 */
package com.dalverix.login.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.bean.GooglePlayInstallReferrerInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.login.R;
import com.dalverix.login.entity.UserRegionInfo;
import com.dalverix.login.event.SetLoginTypeEvent;
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.email.EmailLoginFragment;
import com.dalverix.login.login.mobile.LoginViewModel;
import com.dalverix.login.login.mobile.MobileLoginFragment;
import com.dalverix.login.login.psd.PsdLoginFragment;
import com.dalverix.login.login.wechat.WechatBindPhoneFragment;
import com.dalverix.login.mvp.p.LoginActivityPresenter;
import com.dalverix.login.mvp.v.IFragmentOnNewIntent;
import com.dalverix.login.mvp.v.ILoginActivityView;
import com.dalverix.login.widgets.dialog.SettingChannelAndLangDialog;
import com.dalverix.login.widgets.dialog.SwitchChannelDialog;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.blankj.utilcode.util.GsonUtils;
import com.dc.cache.SPFactory;
import com.google.gson.reflect.TypeToken;
import com.elbevik.widget.dialog.VTNDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * 登录、注册
 * </pre>
 */

public class LoginActivity extends BaseBuriedPointActivity<LoginActivityPresenter<ILoginActivityView>> implements ILoginActivityView,
        SettingChannelAndLangDialog.ChangeReRegionCallback {

    /**
     * Query parameter name in the app link, also used as a plain intent extra key when no link is
     * given.
     */
    private static final String APP_LINK_PARAMS_KEY_CHANNEL = "channel";
    private SettingChannelAndLangDialog mSettingChannelAndLangDialog;

    /**
     * 入口，如果上个界面是短信登录，传1进来
     */
    public static final String FORM_TYPE = "type",
    SHOW_NAV = "SHOW_Nav",
            SHOW_VISITOR = "SHOW_VISITOR";

    /**
     * 邮箱/手机号注册码已过期重新走回登录页
     */
    public static final String EXTRA_EMAIL_REGISTRATION_EXPIRED = "EXTRA_EMAIL_REGISTRATION_EXPIRED";

    /**
     * 是否使用从底部进入的动画
     */
    public static final String EXTRA_KEY_IS_SHOW_BOTTOM_TO_TOP_ANIM = "EXTRA_KEY_IS_SHOW_BOTTOM_TO_TO_ANIM";

    /**
     * The chosen value decides the first fragment in initData and the analytics type in
     * extendBuilder; ADD_ACCOUNT opens the password fragment.
     */
    public static final int
            /*短信登录*/MOBILE_LOGIN = 0x01,
            /*微信登录*/
    WECHAT_LOGIN = 0x02,
            /*密码登录*/
    PSD_LOGIN = 0x03,
            /*添加账号*/
    ADD_ACCOUNT = 0x04,
            /*邮箱登录*/
    EMAIL_LOGIN = 0x05;

    /**
     * Each fragment is created lazily by its getter and reused; null means it has not been added
     * yet.
     */
    private BaseFragment mPsdLoginFragment, mMobileLoginFragment, mEmailLoginFragment;
    private LoginViewModel mLoginViewModel;


    private int mExtraFromType = MOBILE_LOGIN;
    private boolean mExtraShowNav = true;
    private boolean mExtraShowVisitor = false;
    /**
     * True for the ADD_ACCOUNT type or when LoginInterceptor.sIsAddAccount is set; only the email
     * fragment receives this flag, while the other two test mExtraFromType == ADD_ACCOUNT.
     */
    private boolean mIsAddAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setSystemBarTransparent(this);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.frame_container), false, false);
        if (getIntent().getBooleanExtra(EXTRA_KEY_IS_SHOW_BOTTOM_TO_TOP_ANIM, false)) {
            overridePendingTransition(R.anim.module_framework_slide_in_from_bottom, 0);
        }
        attemptGetAppInstallReferrer();
        // The flag is cleared before popping, so this stack reset happens only once per logout.
        if (LoginInterceptor.sIsFromLogoutPage) {
            LoginInterceptor.sIsFromLogoutPage = false;
            UIStackHelper.getInstance().popToFirst(LoginActivity.class);
        }
        switchChannelLogic();
        ACGSystemBarUtils.initSystemBarHeight(getWindow().getDecorView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An expiry notice is copied onto the current intent instead of replacing it, so the
        // current type and app link extras stay; consumeEmailRegistrationExpired later reads the
        // flag once.
        if (intent.getBooleanExtra(EXTRA_EMAIL_REGISTRATION_EXPIRED, false)) {
            getIntent().putExtra(EXTRA_EMAIL_REGISTRATION_EXPIRED, true);
        } else {
            // The new intent replaces the old one, so the checks below read the new app link.
            setIntent(intent);
        }
        switchChannelLogic();
        showServerPolicyDialog();
        // The fragment currently in the container is told about the new intent only if it
        // implements IFragmentOnNewIntent.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof IFragmentOnNewIntent) {
            ((IFragmentOnNewIntent) fragment).onNewIntent();
        }
    }

    private void switchChannelLogic() {
        // An earlier switch dialog is dismissed first, so a repeated app link never stacks two
        // dialogs.
        if (null != mChangeChannelDialog && mChangeChannelDialog.isShowing()) {
            mChangeChannelDialog.dismiss();
        }
        if (isShowChangeChannelDialog()) {
            //查询匹配的数据
            mPresenter.getChannelInfo();
        }
    }

    private VTNDialog mChangeChannelDialog;

    /**
     * 展示切换站点、语言弹窗
     */
    private void showChangeChannelDialog(List<AppChannelInfo> data) {
        String code = getValueFromAppLink(APP_LINK_PARAMS_KEY_CHANNEL);
        AppChannelInfo channelInfo = findChannelInfoByChannelCode(data, code);
        // Nothing is shown unless the link's code matches a channel that has a name and non-empty
        // currency and language lists.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.plateChannelName)
                || channelInfo.currencyList == null || channelInfo.currencyList.isEmpty()
                || channelInfo.accessLangList == null || channelInfo.accessLangList.isEmpty()) {
            return;
        }
        mChangeChannelDialog = new SwitchChannelDialog.Builder(this)
                .setChannel(code, data)
                .setPositiveButton((dialog, which) -> {
                    mChangeChannelDialog.dismiss();
                    // recreate rebuilds the activity, so the screen is set up again after the
                    // switch.
                    recreate();
                })
                .setNegativeButton(R.string.module_user_area_back, (dialog, which) -> {
                    mChangeChannelDialog.dismiss();
                })
                .show();
    }

    private AppChannelInfo findChannelInfoByChannelCode(List<AppChannelInfo> list, String channelCode) {
        // Returns the first entry whose code matches, or null; TextUtils.equals also matches a
        // null code to an entry whose code is null.
        for (AppChannelInfo info : list) {
            if (TextUtils.equals(info.plateChannelCode, channelCode)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 从app link中获取：channelCode
     * 比较是否与当前使用的站点一致，如果不一致则提示
     */
    private boolean isShowChangeChannelDialog() {
        // 用户选择了站点
        boolean isChooseArea = !DataCenterManager.getInstance().getAppSiteInfo().isDefaultValue;
        // A default site means no choice has been made, which is handled by showServerPolicyDialog
        // instead.
        if (!isChooseArea) {
            return false;
        }
        String testChannelCode = getValueFromAppLink(APP_LINK_PARAMS_KEY_CHANNEL);
        if (TextUtils.isEmpty(testChannelCode)) {
            return false;
        }
        // 判断是否与当前使用站点一致
        return !TextUtils.equals(testChannelCode, DataCenterManager.getInstance().getAppSiteInfo().channel);
    }

    /**
     * 从AppLink中获取：key对应的value
     */
    public String getValueFromAppLink(String key) {
        // A non-empty "appLink" extra takes priority; its query value is returned even when null,
        // so the plain extra is read only when there is no link or parsing throws.
        String appLink = getIntent().getStringExtra("appLink");
        if (!TextUtils.isEmpty(appLink)) {
            try {
                Uri uri = Uri.parse(appLink);
                return uri.getQueryParameter(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getIntent().getStringExtra(key);
    }


    /**
     * Attempt to get referrer, if failed,do nothing
     */
    private void attemptGetAppInstallReferrer() {
        // Any stored info, even one with an empty invitation code, stops later attempts; nothing
        // is stored after an exception, so the next onCreate tries again.
        if (DataCenterManager.getInstance().getGooglePlayInstallReferrerInfo() != null) {
            // already attempted to get install referrer
            return;
        }
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        String referrerUrl = response.getInstallReferrer();
                        long referrerClickTime = response.getReferrerClickTimestampSeconds();
                        long appInstallTime = response.getInstallBeginTimestampSeconds();
                        String invitationCode = "";
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            // The referrer is URL-decoded and then parsed as a JSON map of
                            // strings, and invitationCode is null when that key is absent.
                            String referrerUrlDecoded = URLDecoder.decode(referrerUrl, "UTF-8");
                            Map<String, String> params = GsonUtils.fromJson(referrerUrlDecoded, new TypeToken<Map<String, String>>() {
                            }.getType());
                            invitationCode = params.get("invitationCode");
                        }
                        GooglePlayInstallReferrerInfo info = new GooglePlayInstallReferrerInfo(invitationCode, referrerClickTime, appInstallTime);
                        DataCenterManager.getInstance().saveGooglePlayInstallReferrerInfo(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The connection is ended after every setup result, not only after OK.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    protected PageBean getPageBean() {
        // The page bean is built once and cached in mPage; the Eimele product reports a different
        // page name.
        if (mPage == null) {

            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.LOGIN_IN.getPageId());
            mPage.setPage_name(ACGAppProduct.current().isEimele() ? "登陆_邮箱登陆" : PageEnum.LOGIN_IN.getPageName());
        }
        return mPage;
    }

    /**
     * 扩展埋点参数，根据登录类型上报类型参数
     */
    @Override
    protected void extendBuilder() {
        if (mPvAttributeBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        // Mapping: WECHAT_LOGIN to "3", PSD_LOGIN to "2", MOBILE_LOGIN and EMAIL_LOGIN to "1",
        // anything else, including ADD_ACCOUNT, to "4"; on Eimele the type is always EMAIL_LOGIN,
        // so "1" is reported.
        switch (mExtraFromType) {
            case WECHAT_LOGIN:
                map.put("type", "3");
                break;
            case PSD_LOGIN:
                map.put("type", "2");
                break;
            case MOBILE_LOGIN:
            case EMAIL_LOGIN:
                // 手机号登录和邮箱登录算同一个，type=1
                map.put("type", "1");
                break;
            default:
                // 添加账号
                map.put("type", "4");
                break;
        }
        mPvAttributeBean.setBusiness(map);
    }


    @Override
    public LoginActivityPresenter<ILoginActivityView> initPresenter() {
        return new LoginActivityPresenter<>(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The subscriber must be removed in onDestroy, which is done there after super.onDestroy.
        EventBus.getDefault().register(this);
        mExtraFromType = getIntent().getIntExtra(FORM_TYPE, MOBILE_LOGIN);
        /*是否为添加账号*/
        mIsAddAccount = mExtraFromType == ADD_ACCOUNT || LoginInterceptor.sIsAddAccount;
        // mIsAddAccount is computed before this override, so an add-account request survives being
        // forced to email.
        if (ACGAppProduct.current().isEimele()) {
            /*一定走邮箱登录*/
            mExtraFromType = EMAIL_LOGIN;
        }

        /*是否展示返回按钮*/
        mExtraShowNav = getIntent().getBooleanExtra(SHOW_NAV, true);
        /*是否展示游客登录按钮*/
        mExtraShowVisitor = getIntent().getBooleanExtra(SHOW_VISITOR, false);

        // Activity-scoped, so the same instance is returned for as long as this activity lives.
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        /*取上次用户输入的手机号码给默认值*/
        if (!LoginInterceptor.sIsAddAccount) {
            // The last typed mobile number is prefilled except when adding an account.
            mLoginViewModel.setPhoneValue(SPFactory.createDataSP().getValue("input_mobile", ""));
        }
        mLoginViewModel.setAreaCodeValue(getAreaCode());
        // A type value that matches none of these branches adds no fragment.
        if (mExtraFromType == EMAIL_LOGIN) {
            getFragmentTransaction().add(R.id.frame_container, getEmailLoginFragment()).show(mEmailLoginFragment).commitAllowingStateLoss();
        } else if (mExtraFromType == MOBILE_LOGIN) {
            getFragmentTransaction().add(R.id.frame_container, getMobileLoginFragment()).show(mMobileLoginFragment).commitAllowingStateLoss();
        } else if (mExtraFromType == WECHAT_LOGIN) {
            /*微信登录成功未绑定*/
            addFragment(R.id.frame_container,
                    WechatBindPhoneFragment.newInstance(getIntent().getExtras())
            );
        } else if (mExtraFromType == PSD_LOGIN || mExtraFromType == ADD_ACCOUNT) {
            getFragmentTransaction().add(R.id.frame_container, getPsdLoginFragment()).show(mPsdLoginFragment).commitAllowingStateLoss();
        }
        /*服务条款及政策时，进入修改区域*/
        showServerPolicyDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SetLoginTypeEvent loginTypeEvent) {
        if (loginTypeEvent == null) {
            return;
        }
        switchLoginType(loginTypeEvent.loginType);
    }

    /**
     * 拉取区域信息，同步站点信息
     */
    private void showServerPolicyDialog() {
        // Runs only while the site is the default; the result arrives in
        // getChannelAndRegionInfoSuccess.
        if (DataCenterManager.getInstance().getAppSiteInfo().isDefaultValue) {
            mPresenter.getChannelAndRegionInfo();
        }
    }

    private String getAreaCode() {
        // Normalises to a leading plus: empty gives "+86", "852" gives "+852", and "+1" is
        // returned unchanged.
        String code = DataCenterManager.getInstance().getPhoneRegionCode();
        if (TextUtils.isEmpty(code)) {
            return "+86";
        } else if (!code.contains("+")) {
            return "+" + code;
        } else {
            return code;
        }
    }


    private BaseFragment getPsdLoginFragment() {
        if (mPsdLoginFragment == null) {
            mPsdLoginFragment = PsdLoginFragment.newInstance(mExtraFromType == ADD_ACCOUNT, mExtraShowNav, mExtraShowVisitor);
        }
        return mPsdLoginFragment;
    }

    private BaseFragment getMobileLoginFragment() {
        if (mMobileLoginFragment == null) {
            mMobileLoginFragment = MobileLoginFragment.newInstance(mExtraFromType == ADD_ACCOUNT, mExtraShowNav, mExtraShowVisitor);
        }
        return mMobileLoginFragment;
    }

    private BaseFragment getEmailLoginFragment() {
        if (mEmailLoginFragment == null) {
            mEmailLoginFragment = EmailLoginFragment.newInstance(mIsAddAccount, mExtraShowNav, mExtraShowVisitor);
        }
        return mEmailLoginFragment;
    }

    public boolean consumeEmailRegistrationExpired() {
        // Read-and-clear: returns true once per expiry notice, then false until onNewIntent sets
        // the flag again.
        boolean expired = getIntent().getBooleanExtra(EXTRA_EMAIL_REGISTRATION_EXPIRED, false);
        if (expired) {
            getIntent().removeExtra(EXTRA_EMAIL_REGISTRATION_EXPIRED);
        }
        return expired;
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // This runs as part of layout lookup, so the light system bar setting is applied whenever
        // the layout id is requested.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.module_user_activity_container;
    }

    /*切换登录方式，只支持短信和密码登陆*/
    public void switchLoginType(int loginType) {
        // Eimele always uses email, so switch requests are ignored there.
        if (ACGAppProduct.current().isEimele()) {
            return;
        }
        FragmentTransaction transaction = getFragmentTransaction();
        // MOBILE_LOGIN shows the mobile fragment and any other value shows the password fragment;
        // each is added on its first use, and only these two are hidden or shown.
        if (loginType == MOBILE_LOGIN) {
            if (mMobileLoginFragment == null) {
                mMobileLoginFragment = getMobileLoginFragment();
                transaction.add(R.id.frame_container, getMobileLoginFragment());
            }
            if (mPsdLoginFragment != null) {
                transaction.hide(mPsdLoginFragment);
            }
            transaction.show(getMobileLoginFragment()).commitAllowingStateLoss();
        } else {
            if (mPsdLoginFragment == null) {
                mPsdLoginFragment = getPsdLoginFragment();
                transaction.add(R.id.frame_container, getPsdLoginFragment());
            }
            if (mMobileLoginFragment != null) {
                transaction.hide(mMobileLoginFragment);
            }
            transaction.show(getPsdLoginFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out is set after super.finish, so it replaces the default exit animation for
        // this close.
        if (LoginInterceptor.sIsPreViewAddAccount) {
            overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        }
    }


    @Override
    public void getChannelAndRegionInfoSuccess(List<AppChannelInfo> appChannelInfo, UserRegionInfo info) {
        String code = getValueFromAppLink(APP_LINK_PARAMS_KEY_CHANNEL);

        String country = "";
        // The region's country is used only when there is no channel code from a link, so a link
        // always wins over the region.
        if (TextUtils.isEmpty(code) && info != null) {
            country = info.country;
        }
        // A dialog that is already open is updated instead of opening a second one.
        if (mSettingChannelAndLangDialog != null && mSettingChannelAndLangDialog.isShowing()) {
            mSettingChannelAndLangDialog.updateChannelFromAppLink(code, country);
        } else {
            mSettingChannelAndLangDialog = new SettingChannelAndLangDialog(this, appChannelInfo, code, country, this);
            mSettingChannelAndLangDialog.show();
        }
    }

    @Override
    public void getChannelInfoSuccess(List<AppChannelInfo> data) {
        showChangeChannelDialog(data);
    }

    @Override
    public void changeRegion() {
        // Called by SettingChannelAndLangDialog after the region changes; the activity is rebuilt
        // for the new region.
        recreate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
