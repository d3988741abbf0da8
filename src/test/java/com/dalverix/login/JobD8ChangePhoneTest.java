/*
 * Drives the change-phone route on Robolectric. It stores a session for one number, opens the
 * route, and checks that the confirm page shows that number. It then taps confirm, builds the
 * verify page from the intent that tap started, and taps send so the captcha view appears. Each
 * page is built from the intent the step before it started, so the steps must run in this order.
 */
package com.dalverix.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.login.mobile.ConfirmMobileActivity;
import com.dalverix.login.mobile.VerifyMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * D8: /accountManagement/changePhone shows the signed-in user's number to confirm, then verifies that number:
 * its code is sent once the captcha is passed. (Sending the code is blocked: the number is encrypted with the
 * native ConfigurationManager first.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD8ChangePhoneTest {

    @Before
    public void freshProcess() throws Exception {
        // Rebinds the router's interceptors and page throttle to this test's Application;
        // otherwise the route would start pages from an earlier test's context.
        LoginTestSupport.freshProcess();
    }

    @Test
    public void jobD8ChangePhoneVerifiesTheCurrentNumberFirst() throws Exception {
        // Stores the session the server answers this number's password login with, so the route
        // finds a signed-in user and the confirm page has a number to show.
        LoginTestSupport.signIn("13800000002");

        ARouter.getInstance().build("/accountManagement/changePhone").navigation();
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(ConfirmMobileActivity.class.getName(), started.getComponent().getClassName());
        ConfirmMobileActivity confirm = Robolectric.buildActivity(ConfirmMobileActivity.class, started).setup().get();
        // The number shown must be the one signed in at the start.
        assertEquals("13800000002", ((TextView) confirm.findViewById(R.id.tv_mobile)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();

        // The verify page comes from the intent the confirm tap started, not from a route.
        Intent verify = LoginTestSupport.nextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        VerifyMobileActivity page = Robolectric.buildActivity(VerifyMobileActivity.class, verify).setup().get();
        page.findViewById(R.id.tv_send_code).performClick();
        // Only waits until the captcha view is on the verify page; the captcha is not solved, so
        // nothing about the code is asserted.
        LoginTestSupport.captcha(page);
    }
}
