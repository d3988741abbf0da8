/*
 * Walks the forgotten-password flow inside one PsdActivity, whose steps swap fragments in a single
 * container: number entry, a captcha, the code step with its own captcha, code entry, then the new
 * password. Each step's views are looked up through top(), and each server round trip is waited
 * for by polling the main looper, so taps and waits must keep this order. The test ends once the
 * stored current user carries the id the server gives for the reset number.
 */
package com.dalverix.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.password.PsdActivity;
import com.dc.cache.SPFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LoginEndpoints;

/**
 * D9: /login/setPassword for a forgotten password: the number (after the captcha) must be held, the code page
 * texts a code (its own captcha first), the code is checked, and the new password is set with the step the
 * check gave; the reset signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD9ForgotPasswordTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    private static View top(PsdActivity page) {
        // Runs queued fragment transactions first; otherwise findFragmentById could still return
        // the previous step's fragment.
        page.getSupportFragmentManager().executePendingTransactions();
        return page.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    @Test
    public void jobD9ForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        ARouter.getInstance().build("/login/setPassword").withString("type", PsdActivity.FORGET_PSD).navigation();
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(PsdActivity.class.getName(), started.getComponent().getClassName());
        PsdActivity page = Robolectric.buildActivity(PsdActivity.class, started).setup().get();
        // Counts the codes the server has sent so far, so the later wait only passes on a new one.
        int sent = LoginEndpoints.sentCodes().size();
        // Joins the button text and the field hint into one string, which shows that the first
        // step is the number entry.
        assertEquals("下一步 请输入手机号", ((TextView) top(page).findViewById(R.id.btn_confirm)).getText() + " "
                + ((ImageEditText) top(page).findViewById(R.id.edit_mobile)).getEditText().getHint());

        ((ImageEditText) top(page).findViewById(R.id.edit_mobile)).setText("13800000001");
        top(page).findViewById(R.id.btn_confirm).performClick();
        // The first captcha clears the number step, and btn_go_set appears once the code step is
        // showing.
        LoginTestSupport.solveCaptcha(page, true);
        LoginTestSupport.await(() -> top(page).findViewById(R.id.btn_go_set) != null);
        // The code step puts up its own captcha before texting; true asks for an SMS code rather
        // than a voice one.
        LoginTestSupport.solveCaptcha(page, true);
        LoginTestSupport.await(() -> LoginEndpoints.sentCodes().size() > sent);

        ((ImageEditText) top(page).findViewById(R.id.edit_code)).setText(LoginEndpoints.lastCode("13800000001"));
        // The field holds the code the server last sent to that number, and the tap submits it for
        // checking.
        top(page).findViewById(R.id.btn_go_set).performClick();
        LoginTestSupport.await(() -> top(page).findViewById(R.id.edit_psd) != null);
        ((ImageEditText) top(page).findViewById(R.id.edit_psd)).setText("abc12345");
        // On the password step, btn_confirm is that fragment's button and sets the new password.
        top(page).findViewById(R.id.btn_confirm).performClick();

        // A successful reset signs the user in, so the wait ends when the stored user has id
        // 10001.
        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10001);
    }
}
