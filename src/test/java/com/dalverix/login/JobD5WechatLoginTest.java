package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.login.login.BindPhoneNumberActivity;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.wechat.WechatBindPhoneFragment;
import com.dc.cache.SPFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.LoginEndpoints;

/**
 * D5: the WeChat button of the login page (/login/login) asks WeChat to sign in; WeChat's reply comes back
 * through WXEntryActivity to the listener WxCallbackHelper holds, and its auth code signs in the account the
 * WeChat user is bound to; a WeChat user bound to none is sent to bind a phone number. (Binding the number is
 * blocked: its first call encrypts the number with the native ConfigurationManager.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD5WechatLoginTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
        LoginTestSupport.installWeChat();
        LoginTestSupport.startWithKeptAppConfig();
    }

    private static void tapWeChatOnTheLoginPage() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.nextStartedActivity())
                .setup().get();
        View shown = page.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        LoginTestSupport.agreeToPrivacy(shown);
        shown.findViewById(R.id.iv_wechat_login).performClick();
    }

    /** What WeChat does with the app's auth request when its user agrees: replies with the code to the app's entry. */
    private static void weChatAgrees(String authCode) throws Exception {
        Intent request = LoginTestSupport.nextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.state = new SendAuth.Req(request.getExtras()).state;
        reply.code = authCode;
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresult";
        args.bundle = extras;
        MMessageActV2.send(app, args);
        Intent toEntry = LoginTestSupport.nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup();
    }

    @Test
    public void jobD5WeChatSignsInTheAccountItIsBoundTo() throws Exception {
        tapWeChatOnTheLoginPage();
        weChatAgrees(LoginEndpoints.wechatAuthCode("wx-union-mo", "Mo"));

        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10002);
    }

    @Test
    public void theLoginIsAskedUnderTheLoginAppIdAfterAPaymentUnderAnother() throws Exception {
        // a WeChat payment registers the shared WeChat api with the pay order's app id
        com.dalverix.sdk.wechat.wxapi.WXApiImpl.getInstance().registerApp(RuntimeEnvironment.getApplication(),
                "wx-pay-order-app");
        String loginAppId = com.dalverix.library.datacenter.febase.DataCenterManager.getInstance().getWeiXinAppId();

        tapWeChatOnTheLoginPage();

        Intent request = LoginTestSupport.nextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("weixin://sendreq?appid=" + loginAppId, request.getStringExtra("_mmessage_content"));
    }

    @Test
    public void newWeChatUserIsSentToBindAPhoneNumber() throws Exception {
        tapWeChatOnTheLoginPage();
        weChatAgrees(LoginEndpoints.wechatAuthCode("wx-union-new", "Newcomer"));

        Intent bind = LoginTestSupport.nextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-union-new", bind.getStringExtra("wx_unionId"));
        BindPhoneNumberActivity page = Robolectric.buildActivity(BindPhoneNumberActivity.class, bind).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof WechatBindPhoneFragment);
        assertNull(SPFactory.createUserSP().getCurrentUser());
    }
}
