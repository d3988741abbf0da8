package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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

    /** WeChat's signing certificate, which the WeChat SDK checks before it talks to WeChat. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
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
