/*
 * Shows an invite-code strategy page loaded into a WebView from the H5 host and lets the user
 * either leave it or bind a code. Sign-up details come from the launching Intent in initData and
 * are read only when the bind click fires. A bind goes to CouponPresenter by one of two paths,
 * chosen by whether a WeChat union ID was passed in. The presenter reports back through the
 * BindCouponView callbacks: success logs the user in through LoginHelper, and an expired email
 * registration sends the user back to LoginActivity.
 */
package com.dalverix.login.coupon.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.login.R;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.UpdateInviteCodeResponse;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.mvp.p.CouponPresenter;
import com.dalverix.login.mvp.v.BindCouponView;
import com.dalverix.login.utils.LoginHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 邀请码策略页
 */
public class CouponStrategyActivity extends BaseBuriedPointActivity<CouponPresenter> implements BindCouponView {
    /**
     * The step code, token and mobile are filled from Intent extras in initData and passed
     * unchanged to the presenter when the user binds.
     */
    private String stepCode;
    private String stepCodeToken;
    private String mobile;
    /**
     * Stays -1 when the Intent has no EXTRA_KEY_LOGIN_TYPE; bindCodeSuccess compares it against
     * the BindCouponCodeActivity email login constants.
     */
    private int loginType=-1;
    /**
     * Null unless the Intent carries wx_unionId; whether it is empty decides between the WeChat
     * bind and the phone/step-code bind.
     */
    private String wxUnionId;
    private String wxNickname;
    private String headImage;
    private LinearLayout bottomLayout;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //适配沉浸式状态栏
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.ll_container), false, false);
    }

    @Override
    protected PageBean getPageBean() {
        // mPage is built once, on the first call, and later calls reuse it; the base class returns
        // the field.
        if (mPage==null){
            mPage=new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.BIND_INVITED_EX.getPageId());
            mPage.setPage_name(PageEnum.BIND_INVITED_EX.getPageName());
        }
        return super.getPageBean();
    }

    @Override
    protected OldPageBean getOldPageBean() {
        // Built lazily like mPage and also passed to every BuriedPointAgent event on this page.
        if (mOldPageBean==null){
            mOldPageBean = new OldPageBean(PageEnum.BIND_INVITED.getPageId(), "native", PageEnum.BIND_INVITED.getPageName());
        }
        return super.getOldPageBean();
    }

    @Override
    public void initView() {
        TextView tv_bind = findViewById(R.id.tv_bind_coupon);
        TextView tv_login = findViewById(R.id.tv_login);
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                BuriedPointAgent.onEvent(EventEnum.DC_273,PageEnum.BIND_INVITED,mOldPageBean, null);
                finish();
            }
        });
        bottomLayout = findViewById(R.id.ll_bottom);

        // Declared final because the anonymous WebViewClient and WebChromeClient below make it
        // visible.
        final WebView webView = findViewById(R.id.web);
        // 支持JavaScipt
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false); // 不支持缩放
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);

        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON); // 开启支持
        settings.setDisplayZoomControls(false);
        // 可以读取放大屏幕的meta 标签
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 不保存密码
        settings.setSavePassword(false);

        // h5 与 https 混合加载
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 支持第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // 设置自定义的WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView is made visible here and again when progress reaches 100, so
                // whichever signal arrives first reveals the page.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });

        // 设置自定义的WebChromeClient
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only a complete load (100) reveals the view; partial progress values leave the
                // visibility unchanged.
                if (newProgress == 100) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        };
        webView.setWebChromeClient(wvcc);

        // The page URL is resolved by HostConfigManager from the router key held in a string
        // resource, so the host depends on the current host configuration.
        webView.loadUrl(HostConfigManager.getInstance().getH5HostByRouter(getString(R.string.module_user_help_discounts_code)));

        //点击事件
        this.bindDisposable(RxView.clicks(tv_login)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst keeps only the first tap in each one-second window, so a quick
                    // double tap sends one bind request, not two.
                    @Override
                    public void accept(Object o) throws Exception {
                        // 埋点 绑定邀请码
                        BuriedPointAgent.onEvent(EventEnum.DC_258, PageEnum.BIND_INVITED_EX, mOldPageBean, null);

                        // TextUtils.isEmpty treats null and "" alike, so a missing wx_unionId
                        // extra takes the phone/step-code path with loginType. Otherwise the
                        // WeChat nickname and head image are sent. The empty string argument is
                        // the same on both paths.
                        if (TextUtils.isEmpty(wxUnionId)) {
                            getPresenter().bindCode(stepCode, stepCodeToken, "", mobile, loginType);
                        } else {
                            getPresenter().bindCodeByWechat(wxUnionId, wxNickname, stepCode, stepCodeToken, "", mobile, headImage);
                        }
                    }
                }));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so absent extras reach the presenter as
        // null.
        stepCode = intent.getStringExtra("step_code");
        stepCodeToken = intent.getStringExtra("step_code_token");
        mobile = intent.getStringExtra("mobile");
        loginType = intent.getIntExtra("EXTRA_KEY_LOGIN_TYPE", -1);
        // The hasExtra checks leave the WeChat fields null when the extras are absent, which keeps
        // the phone/step-code path in the click handler.
        if (intent.hasExtra("wx_unionId"))
            wxUnionId = intent.getStringExtra("wx_unionId");
        if (intent.hasExtra("wx_nickname"))
            wxNickname = intent.getStringExtra("wx_nickname");
        if (intent.hasExtra("WX_HEAD_IMAGE"))
            headImage = intent.getStringExtra("WX_HEAD_IMAGE");
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_coupon_strategy;
    }

    @Override
    public void showCouponView(InviteInfo inviteInfo,String inviteCode) {

    }

    @Override
    public void bindCodeSuccess(UserInfoBean userInfoBean, boolean isReg) {
        // 登录类型 LOGIN_BY_EMAIL -> 1, LOGIN_BY_EMAIL_PASSWORD -> 2, 其他 -> 0
        int fromWhere = 0;
        // Maps the login type to the fromWhere value for LoginHelper: LOGIN_BY_EMAIL gives 1,
        // LOGIN_BY_EMAIL_PASSWORD gives 2, and -1 or any other type stays 0.
        if (loginType == BindCouponCodeActivity.LOGIN_BY_EMAIL || loginType == BindCouponCodeActivity.LOGIN_BY_EMAIL_PASSWORD){
            fromWhere = loginType == BindCouponCodeActivity.LOGIN_BY_EMAIL ? 1 : 2;
        }
        // LoginHelper performs the login and navigation with the registration flag; the toast is
        // shown after it.
        LoginHelper.loginWithBackTo(userInfoBean, isReg, fromWhere);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userInfoBean){
        // When the presenter reports a level mismatch, LoginHelper uses a different login path,
        // but the user sees the same success toast.
        LoginHelper.loginWithMismatchLevel(userInfoBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void updateInviteCode(UpdateInviteCodeResponse response) {

    }

    @Override
    public void emailRegistrationExpired(String message) {
        // An empty or null server message falls back to the local expired-registration text.
        showToast(TextUtils.isEmpty(message) ? getString(R.string.module_user_email_registration_expired) : message);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the back stack and clears
        // the activities above it; the boolean extra tells it why it was reopened.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_EMAIL_REGISTRATION_EXPIRED", true);
        startActivity(intent);
        // finish removes this page, so Back from the login screen does not return to a bind step
        // that has expired.
        finish();
    }

    @Override
    public CouponPresenter initPresenter() {
        return new CouponPresenter(this);
    }
}
