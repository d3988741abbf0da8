/*
 * Signs a member in, reaches the authorisation deposit screen and taps WeChat pay, then checks the
 * pay orders LegacyEndpoints recorded and what user/certificate serves. The first test saves the
 * app config fetched from the weex-config host and runs the post-agreement setup. It then opens
 * the screen directly with an amount extra. The second reaches the same screen by walking from the
 * splash through the home's mine page, the profile and the authorisation files. Orders are counted
 * before any tap, so the new order is found by index whatever earlier tests posted.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_AuthorizationFileActivity;
import com.bravolin.app.pack_age.activitys.ABM_UserInfoActivity;
import com.bravolin.app.pack_age.activitys.HomeActivity;
import com.bravolin.app.pack_age.activitys.SplashActivity;
import com.bravolin.app.pack_age.activitys.TB_AuthorizationActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_UserFragment;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.LegacyEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G4: authorisation with its deposit payment; the payment stand-in leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG4AuthorizationPayTest {

    /** The shop's fields checked in order, then a WeChat order of the fee: it stays unpaid, no certificate. */
    @Test
    public void depositByWeChatStaysUnpaid() throws Exception {
        LegacySupport.signIn("13800000001");
        // a returning user: the app config an earlier run kept, and the SDKs started as the user had agreed
        try (InputStream in = new URL(StubServer.get().base("weex-config") + "appResource/app_config/vtn.json").openStream()) {
            // The JSON is read whole as UTF-8 and parsed before saving. The try-with-resources
            // closes the stream even if parsing throws.
            DataCenterManager.getInstance().saveFeBaseConfig(
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        // The count taken now is both the size the first refused tap must leave unchanged and the
        // index where the new order will appear.
        int before = LegacyEndpoints.payOrders().size();
        TB_AuthorizationActivity screen = LegacySupport.open(TB_AuthorizationActivity.class,
                new Intent().putExtra("amount", 99.0));
        // Only "contains" is checked because the screen formats 99.0 with its own text around it.
        assertTrue(((TextView) screen.findViewById(R.id.tv_tb_money)).getText().toString().contains("99"));

        ((EditText) screen.findViewById(R.id.tv_tb_wwID)).setText("lin-shop");
        Room.check("pay by WeChat", screen.findViewById(R.id.ll_wx));
        LegacySupport.tap(screen.findViewById(R.id.ll_wx));
        // With the shop ID filled but the shop name empty, the screen stops at the name prompt.
        // The order count below proves nothing was posted.
        assertTrue(LegacySupport.toastShown("请输入店铺名称"));
        assertEquals(before, LegacyEndpoints.payOrders().size());

        ((EditText) screen.findViewById(R.id.tv_tb_shop_name)).setText("Lin's");
        ((EditText) screen.findViewById(R.id.tv_tb_url)).setText("https://shop.example/lin");
        LegacySupport.tap(screen.findViewById(R.id.ll_wx));
        // The second tap has every field filled, so exactly one order must be added within 5000
        // ms.
        assertTrue(LegacySupport.waitFor(() -> LegacyEndpoints.payOrders().size() == before + 1, 5000));
        // Index before is the first order past the earlier count, which is the one this tap
        // posted.
        JsonObject order = LegacyEndpoints.payOrders().get(before);
        assertEquals("authorization", order.get("kind").getAsString());
        // pay_type 1 is what the WeChat row posts here.
        assertEquals(1, order.get("pay_type").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        // the app takes the order to WeChat (no WeChat here: nothing comes back)
        assertTrue(LegacySupport.waitFor(() -> order.get("out_trade_no").getAsString().equals(Constant.OutTradeNo), 5000));

        LegacySupport.later(1000);
        // No payment result arrives, so after 1000 ms the page must still be open and the
        // certificate URL must still be empty.
        assertFalse("unpaid: the page stays", screen.isFinishing());
        assertEquals("", LegacySupport.legacyGet("user/certificate").getAsJsonObject("data").get("url").getAsString());
    }

    /**
     * An agent (level 3) from the legacy start: the mine page, its profile and the authorisation files offer the
     * Taobao row, which leads to the deposit of the configured fee, unpaid.
     */
    @Test
    public void anAgentReachesTheTaobaoDeposit() throws Exception {
        LegacySupport.signIn("13800000005");
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        // The splash is opened with out_login set. After 2100 ms it must start the home, which the
        // next lines check.
        LegacySupport.open(SplashActivity.class, new Intent().putExtra("out_login", true));
        LegacySupport.later(2100);
        Intent next = LegacySupport.nextStarted(2000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ABM_UserFragment mine = LegacySupport.minePage(home);
        assertTrue(LegacySupport.answered("get_userinfo"));
        // The level is saved once the mine page has bound the profile, so the test waits for it to
        // read 3 before it looks for the Taobao row.
        assertTrue(LegacySupport.waitFor(() -> SharedPreferencesUtil.getLevelID() == 3, 5000));

        // Tap whichever user row the home is showing: the header row if visible, otherwise the
        // member row.
        View profile = home.findViewById(R.id.header_user_info).isShown()
                ? home.findViewById(R.id.header_user_info) : home.findViewById(R.id.member_user_info);
        Room.check("the profile", profile);
        LegacySupport.tap(profile);
        ABM_UserInfoActivity info = LegacySupport.open(ABM_UserInfoActivity.class, LegacySupport.nextStarted(3000));
        Room.check("authorisation files", info.findViewById(R.id.alter_user_authorization));
        LegacySupport.tap(info.findViewById(R.id.alter_user_authorization));
        ABM_AuthorizationFileActivity files = LegacySupport.open(ABM_AuthorizationFileActivity.class, LegacySupport.nextStarted(3000));
        Room.check("the Taobao row", files.findViewById(R.id.rl_tb));
        LegacySupport.tap(files.findViewById(R.id.rl_tb));
        // Tapping the Taobao row first asks user/certificate, and only then starts the deposit
        // screen.
        assertTrue(LegacySupport.answered("user/certificate"));
        Intent deposit = LegacySupport.nextStarted(3000);
        assertEquals(TB_AuthorizationActivity.class.getName(), deposit.getComponent().getClassName());
        TB_AuthorizationActivity pay = LegacySupport.open(TB_AuthorizationActivity.class, deposit);
        Room.check("pay by WeChat", pay.findViewById(R.id.ll_wx));
        // the deposit the server asks for, unpaid (8013)
        JsonObject certificate = LegacySupport.legacyGet("user/certificate");
        // The same endpoint is read again so the fee the screen shows can be compared with the one
        // the server serves.
        assertEquals(8013, certificate.get("code").getAsInt());
        double fee = certificate.getAsJsonObject("data").get("amount").getAsDouble();
        // Unlike the first test's "contains", the money text must equal formatMoney of the served
        // fee exactly.
        assertEquals(StringUtils.formatMoney(fee), ((TextView) pay.findViewById(R.id.tv_tb_money)).getText().toString());
    }
}
