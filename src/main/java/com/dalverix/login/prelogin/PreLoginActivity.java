/*
 * Entry screen shown before login, offering phone-code login, password login, WeChat login, a skip
 * link and the two policy pages. PreLoginPresenter handles the WeChat code exchange. initData
 * copies the intent's "type" and "useModal" extras into two static flags, which decide the visible
 * controls, whether back refreshes an account preview and how the screen animates out. Until a
 * policy choice has been stored, a policy dialog appears and the answer is saved to shared
 * preferences. Successful logins go to LoginHelper, and a WeChat account that needs a phone
 * binding is sent on to LoginActivity.
 */
package com.dalverix.login.prelogin;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.sdk.wechat.wxapi.WXApiImpl;
import com.dalverix.library.sdk.wechat.wxapi.listener.OnWxCbImplListener;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.library.zhugeio.model.BuriedPointFactory;
import com.dalverix.library.zhugeio.model.BuriedPointModel;
import com.dalverix.login.R;
import com.dalverix.login.entity.WechatBindResponse;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dc.cache.SPFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class PreLoginActivity extends BaseActivity<PreLoginPresenter> implements View.OnClickListener, PreLoginView {

    private ImageView iv_close;
    private View ll_go;

    /**
     * Static, so one value is shared by all instances. initData resets both flags to false before
     * reading extras, so the latest intent decides them. sIsPreViewAddAccount also drives
     * onBackPressed and finish.
     */
    public static boolean sIsPreViewAddAccount = false;
    public static boolean sIsAddAccount = false;

    @Override
    public PreLoginPresenter initPresenter() {
        return new PreLoginPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent() rather than its bundle, so the new intent must be stored
        // first or the old extras would be read again.
        setIntent(intent);
        initData(intent.getExtras());
    }

    @Override
    public void initView() {
        ll_go = findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);

        iv_close = findViewById(R.id.iv_close);

        Button btn_login_mobile = findViewById(R.id.btn_login_mobile);
        Button btn_login_psd = findViewById(R.id.btn_login_psd);
        ImageView iv_wechat_login = findViewById(R.id.iv_wechat_login);
        TextView tv_server_policy = findViewById(R.id.tv_server_policy);
        TextView tv_private_policy = findViewById(R.id.tv_private_policy);
        iv_close.setOnClickListener(this);

        btn_login_mobile.setOnClickListener(this);
        btn_login_psd.setOnClickListener(this);
        iv_wechat_login.setOnClickListener(this);
        tv_server_policy.setOnClickListener(this);
        tv_private_policy.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        sIsAddAccount = false;
        sIsPreViewAddAccount = false;

        if (intent.hasExtra("type") && TextUtils.equals(intent.getStringExtra("type"), "add")) {
            sIsAddAccount = true;
        }

        if (intent.hasExtra("useModal") && TextUtils.equals(intent.getStringExtra("useModal"), "true")) {
            sIsPreViewAddAccount = true;
        }

        if (sIsAddAccount || sIsPreViewAddAccount) {
            // INVISIBLE rather than GONE hides the skip link in either add-account mode while
            // keeping its space in the layout.
            ll_go.setVisibility(View.INVISIBLE);
            if(sIsPreViewAddAccount){
                // Only the modal preview shows the close button.
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
        } else {
            ll_go.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            // Only normal entry calls popToFirst, and both add-account modes leave the existing
            // activity stack as it is.
            UIStackHelper.getInstance().popToFirst(PreLoginActivity.class);
        }
        // Runs on every initData, including from onNewIntent, but returns early once a policy
        // choice has been stored.
        showServerPolicy();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        // Sets a translucent, dark-mode status bar as a side effect of supplying the layout.
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setDarkMode(this);
        return R.layout.module_user_activity_pre_login;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btn_login_mobile) {
            intent = new Intent(this, LoginActivity.class);
            // The int "type" extra tells the LoginActivity entries apart: 1 here, 3 for password
            // and 2 for WeChat binding in bindMobile.
            intent.putExtra("type", 1);

            startActivity(intent);

        } else if (v.getId() == R.id.btn_login_psd) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            // Only the password and WeChat buttons record a tracking event, each with a label
            // taken from a string resource.
            BuriedPointManager.getInstance().track("\u767b\u5f55\u5f15\u5bfc\u9875",
                    (BuriedPointModel) BuriedPointFactory.createTrack()
                            .put("\u70b9\u51fb\u6309\u94ae", getResources().getString(R.string.module_user_psd_login_point_name)).build());

        } else if (v.getId() == R.id.iv_wechat_login) {
            // Requests WeChat authorisation with the snsapi_userinfo scope, and the listener
            // answers a missing WeChat app with a toast.
            WXApiImpl.getInstance(getApplication()).wxLogin("sample_wechat", "snsapi_userinfo", new OnWxCbImplListener() {
                @Override
                public void noWxAppNotInstall() {
                    showToast("未安装微信");
                }

                @Override
                public void onResp(String appId, BaseResp baseResp) {
                    // The response is cast to SendAuth.Resp because only an auth request is made
                    // here. errCode 0 is the SDK's success code, and any other code is ignored
                    // without feedback.
                    SendAuth.Resp resq = (SendAuth.Resp) baseResp;
                    if (resq.errCode == 0) {
                        getPresenter().loginWeChat(appId, resq.code);
                    }
                }
            });
            // Tracked as soon as the request starts, so it counts taps rather than completed
            // logins.
            BuriedPointManager.getInstance().track("\u767b\u5f55\u5f15\u5bfc\u9875",
                    (BuriedPointModel) BuriedPointFactory.createTrack()
                            .put("\u70b9\u51fb\u6309\u94ae", getResources().getString(R.string.module_user_wechat_login_point_name)).build());
        } else if (v.getId() == R.id.ll_go) {
            // The skip link hands LoginHelper a null user instead of login data.
            LoginHelper.loginWithBackTo(null);
        } else if (v.getId() == R.id.tv_server_policy) {
            PolicyProviderManager.getInstance().showServerPolicyDetails(this);
        } else if (v.getId() == R.id.tv_private_policy) {
            PolicyProviderManager.getInstance().showPrivatePolicyDetails(this);
        } else if (v.getId() == R.id.iv_close) {
            // Routed through onBackPressed so that the close button also refreshes the account
            // preview.
            onBackPressed();
        }
    }

    @Override
    public void loginSuccess(UserInfoBean data) {
        // LoginHelper receives the logged-in user before the success toast is shown.
        LoginHelper.loginWithBackTo(data);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void onBackPressed() {
        // In modal preview mode the account provider is found through the router and told to
        // refresh before the screen closes.
        if(sIsPreViewAddAccount){
            IAccountProvider accountProvider = RouterHelper.getInstance().findRouterServer(IAccountProvider.class);
            accountProvider.refreshPreview();
        }
        super.onBackPressed();
    }

    @Override
    public void bindMobile(WechatBindResponse.Entity data) {
        Intent intent = new Intent(PreLoginActivity.this, LoginActivity.class);
        // Passes the WeChat unionId, nickname and step code pair to LoginActivity with type 2 so
        // that the phone binding can continue there.
        intent.putExtra("type", 2);
        intent.putExtra("wx_unionId", data.unionId);
        intent.putExtra("wx_nickname", data.nickname);
        intent.putExtra("step_code", data.stepCode);
        intent.putExtra("step_code_token", data.stepCodeToken);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(): in preview mode the screen slides out to the bottom, and 0
        // gives the screen beneath no enter animation.
        if(sIsPreViewAddAccount) {
            overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
        }
    }

    /**
     * 显示服务协议和隐私政策
     */
    private void showServerPolicy() {
        // Any stored value other than the default "-1" means the user has already answered, so the
        // dialog is skipped.
        String isFirstLogin = SPFactory.createDataSP().getValue("is_first_login", "-1");
        //已经操作过
        if (!TextUtils.equals(isFirstLogin, "-1")) {
            return;
        }

        ClickableSpan clickPrivateSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyProviderManager.getInstance().showPrivatePolicyDetails(PreLoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default underline, and the colour set afterwards
                // replaces the link colour.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.module_user_color_333));
            }
        };
        ClickableSpan clickServerSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyProviderManager.getInstance().showServerPolicyDetails(PreLoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.module_user_color_333));
            }
        };
        PolicyProviderManager.getInstance().showServerPolicy(PreLoginActivity.this, clickPrivateSpan, clickServerSpan, new ButtonCallBack() {
            @Override
            public void onPositionBtnClick() {
                // Agreeing stores protocol_status "0" in one store and is_first_login "1" in
                // another, and the second value stops the dialog on later visits.
                SPFactory.createOtherSP().saveValue("protocol_status", "0");
                //标记已经操作过了
                SPFactory.createDataSP().saveValue("is_first_login", "1");
            }

            @Override
            public void onNegativeBtnClick() {
                SpannableString spannableString = new SpannableString(PolicyProviderManager.getInstance().noAgreePolicyContent());
                // The offsets assume the decline text places the service link at characters 6 to
                // 10 and the privacy link at 12 to 17 (end indexes are exclusive). Text shorter
                // than 18 characters makes setSpan throw.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The click spans cover the same ranges as the bold ones, so each bold phrase
                // opens its policy page.
                spannableString.setSpan(clickServerSpan, 6, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickPrivateSpan, 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                PolicyProviderManager.getInstance().showCancelPolicyDialog(PreLoginActivity.this, spannableString, new PositionClickCallBack() {
                    @Override
                    public void onClick() {
                        // Confirming this second dialog records the same two values as agreeing,
                        // so either path ends the prompt.
                        SPFactory.createOtherSP().saveValue("protocol_status", "0");
                        //标记已经操作过了
                        SPFactory.createDataSP().saveValue("is_first_login", "1");
                    }
                });
            }
        });
    }

}
