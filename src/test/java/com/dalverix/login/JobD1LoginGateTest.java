package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.mobile.MobileLoginFragment;
import com.dalverix.login.widgets.dialog.SettingChannelAndLangDialog;
import com.dc.cache.SPFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * D1: the login route /login/login goes through LoginInterceptor. Without the one-key SDK set up (the start sets
 * it up only once the privacy policy is agreed), or with no carrier network, the interceptor opens the app's own
 * login page, on the SMS-code screen; once it is set up and the carrier knows the SIM's number, the one-key login
 * signs the number's user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD1LoginGateTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    @Test
    public void jobD1LoginRouteOpensTheLoginPage() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();

        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof MobileLoginFragment);
        TextView login = page.findViewById(R.id.btn_login);
        Room.check("登录", login);
        assertEquals("登录", login.getText().toString());
        ImageEditText mobile = page.findViewById(R.id.edit_mobile);
        assertEquals("请输入手机号", String.valueOf(mobile.getEditText().getHint()));
    }

    @Test
    public void oneKeyPageWhenItsSdkIsSetUp() throws Exception {
        LoginTestSupport.oneKeyLogin("13800000001", () -> LoginTestSupport.await(() ->
                SPFactory.createUserSP().getCurrentUser() != null
                        && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10001));
    }

    @Test
    public void oneKeyPageAfterTheOfferedChinaSiteIsConfirmed() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();
        Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.nextStartedActivity()).setup();
        LoginTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SettingChannelAndLangDialog);
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        Room.check("confirm", confirm);
        confirm.performClick(); // the site and language as offered: China, 简体中文

        assertTrue(DataCenterManager.getInstance().getAppSiteInfo().isChinaSite());
        LoginTestSupport.freshProcess(); // a later start, the choice kept
        LoginTestSupport.oneKeyLogin("13800000001", () -> { });
    }
}
