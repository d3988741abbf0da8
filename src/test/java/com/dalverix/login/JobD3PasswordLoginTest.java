package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.login.LoginActivity;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * D3: password login on the login page's password screen. After three wrong passwords the server asks for
 * the captcha; the next login goes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD3PasswordLoginTest {

    @Test
    public void jobD3PasswordLoginAsksForTheCaptchaAfterWrongPasswords() throws Exception {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 3))
                .setup().get();
        LoginTestSupport.agreeToPrivacy(page.getWindow().getDecorView());
        ((ImageEditText) page.findViewById(R.id.edit_mobile)).setText("13800000001");
        ImageEditText password = page.findViewById(R.id.edit_psd);

        for (int i = 0; i < 3; i++) {
            password.setText("wrong-" + i);
            page.findViewById(R.id.btn_login).performClick();
            LoginTestSupport.await(() -> true);
            Thread.sleep(2100); // the button takes one tap per 2 s
        }
        assertNull(SPFactory.createUserSP().getCurrentUser());

        password.setText("abc12345");
        page.findViewById(R.id.btn_login).performClick();   // the server asks for the captcha
        Thread.sleep(2100);
        page.findViewById(R.id.btn_login).performClick();   // so the captcha comes first
        LoginTestSupport.solveCaptcha(page, true);

        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null);
        assertEquals(10001, SPFactory.createUserSP().getCurrentUser().getIdCode());
    }
}
