package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.email.EmailLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.LoginEndpoints;

/**
 * D4: the login page's email screen (LoginActivity type 5, the only screen of the overseas product) sends a code
 * to the address entered, once the privacy agreement is ticked, and counts down before another can be sent.
 * (Signing in or registering with that code is blocked: the address is encrypted with the native
 * ConfigurationManager first.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD4EmailLoginTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    @Test
    public void jobD4EmailCodeIsSentToTheAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.FORM_TYPE, LoginActivity.EMAIL_LOGIN);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View screen = ((EmailLoginFragment) page.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .getView();
        ((ImageEditText) screen.findViewById(R.id.edit_email)).setText(" Newcomer@Example.com ");
        LoginTestSupport.agreeToPrivacy(screen);
        assertEquals("我已阅读并同意《VTN用户服务协议》、《会员服务协议》和《隐私政策》",
                ((TextView) screen.findViewById(R.id.tv_text)).getText().toString());
        View send = screen.findViewById(R.id.tv_send_code);
        assertTrue(send.isEnabled());

        send.performClick();

        LoginTestSupport.await(() -> LoginEndpoints.lastCode("newcomer@example.com") != null);
        LoginTestSupport.await(() -> !send.isEnabled());
        LoginTestSupport.await(() -> ((TextView) send).getText().toString().matches("\\d+秒后重发"));
    }
}
