/*
 * SMS login tests open LoginActivity directly with type 1 rather than through the route, tick the
 * privacy agreement, and then let sendCodeAndLogin drive the screen: the number is typed, the code
 * is requested, the captcha is solved, and the code the stub server recorded is typed back before
 * login is tapped. The outcome is read afterwards, either from the user store SPFactory gives or
 * from the next activity LoginTestSupport reports as started.
 */
package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.login.LoginActivity;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LoginEndpoints;

/**
 * D2: SMS-code login on the login page's SMS screen: risk check, captcha, the code the server sends, then
 * the login; a number the server does not hold goes on to registration (invite code page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD2SmsLoginTest {

    /**
     * Extra type 1 is the same value the /login/login route puts on its intent, so this builds the
     * page on its SMS screen without routing; the agreement is ticked on the whole window before
     * any tap.
     */
    private LoginActivity openSmsPage() {
        Intent intent = new Intent().putExtra("type", 1);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginTestSupport.agreeToPrivacy(page.getWindow().getDecorView());
        return page;
    }

    /**
     * The steps must run in this order: the number is typed before the send tap, the captcha
     * passes, and the code is only read once LoginEndpoints holds one for this exact number, then
     * typed and submitted.
     */
    private static void sendCodeAndLogin(LoginActivity page, String mobile) throws Exception {
        ImageEditText phone = page.findViewById(R.id.edit_mobile);
        phone.setText(mobile);
        page.findViewById(R.id.tv_send_code).performClick();
        LoginTestSupport.solveCaptcha(page, true);
        LoginTestSupport.await(() -> LoginEndpoints.lastCode(mobile) != null);
        ImageEditText code = page.findViewById(R.id.edit_code);
        code.setText(LoginEndpoints.lastCode(mobile));
        View login = page.findViewById(R.id.btn_login);
        login.performClick();
    }

    @Test
    public void jobD2HeldNumberSignsInWithTheTextedCode() throws Exception {
        LoginActivity page = openSmsPage();

        sendCodeAndLogin(page, "13800000002");

        // Login finishes off the main thread, so the test polls until the stored current user is
        // the stub server's account 10002 for this number.
        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10002);
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        assertEquals("13800000002", user.getMobile());
        assertNotNull(user.getAccessToken());
    }

    @Test
    public void newNumberGoesOnToRegistrationWithAnInviteCode() throws Exception {
        LoginActivity page = openSmsPage();

        sendCodeAndLogin(page, "13900000077");

        // An unknown number leaves the page for the invite-code activity, which must carry both
        // step_code and step_code_token extras.
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(BindCouponCodeActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("step_code"));
        assertNotNull(started.getStringExtra("step_code_token"));
    }
}
