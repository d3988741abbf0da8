package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bravolin.app.pack_age.StubServerApp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.mobile.MobileLoginFragment;
import com.dalverix.login.utils.SYLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * D1: the login route /login/login goes through LoginInterceptor. The one-key SDK is never set up by the
 * start, so the interceptor opens the app's own login page, on the SMS-code screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD1LoginGateTest {

    @Test
    public void jobD1LoginRouteOpensTheLoginPage() throws Exception {
        assertFalse(SYLoginManager.isInitSuccess);

        ARouter.getInstance().build("/login/login").navigation();

        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof MobileLoginFragment);
    }
}
