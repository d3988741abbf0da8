/*
 * Drives the legacy password-retrieval and login screens under Robolectric, tapping views through
 * LegacySupport and reading back from LegacyEndpoints the SMS codes the server issued. Each screen
 * opens from an empty Intent. A code is read with lastCode only after the send-code tap has shown
 * its success toast, and lastCode gives null once that code has been used. The area-code picker's
 * result is handed back by hand with receiveResult. Weex pages are built from the started Intent
 * and polled until their root component exists.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_AgreementsActivity;
import com.bravolin.app.pack_age.activitys.ABM_LoginActivity;
import com.bravolin.app.pack_age.activitys.ABM_RetrievePasswordActivity;
import com.bravolin.app.pack_age.activitys.ABM_SelectorsActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.weex.WXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.LegacyEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G2: the legacy login's pages, and retrieving the password by SMS code, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG2RetrievePasswordTest {

    /** Code sent, new password set with it: the code is used up and the screen closes after its toast. */
    @Test
    public void sendCodeThenSetANewPassword() throws Exception {
        ABM_RetrievePasswordActivity screen = LegacySupport.open(ABM_RetrievePasswordActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        // Room.check runs on the button before it is tapped. The send-code tap makes the server
        // issue a code for this number, which lastCode then reads back for the commit.
        Room.check("send code", screen.findViewById(R.id.btn_sendCode));
        LegacySupport.tap(screen.findViewById(R.id.btn_sendCode));
        assertTrue(LegacySupport.toastShown("发送成功"));
        // lastCode gives the code last issued for this number; it must not be null, or the commit
        // below would have nothing to send.
        String code = LegacyEndpoints.lastCode("13800000003");
        assertNotNull(code);

        ((EditText) screen.findViewById(R.id.et_pwd)).setText(" secret99 ");
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        // The password went in with spaces around it and the commit still succeeds. A password of
        // spaces only is refused in the third test.
        Room.check("commit", screen.findViewById(R.id.btn_commit));
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue(LegacySupport.toastShown("修改成功"));
        // After a successful commit the number has no code left, so the same code cannot set a
        // password twice.
        assertNull("a code is good once", LegacyEndpoints.lastCode("13800000003"));
        // The screen is still open right after the success toast and must be finishing only after
        // the 2500 ms step. So it closes after the toast, not as soon as the reply arrives.
        assertFalse(screen.isFinishing());
        LegacySupport.later(2500);
        assertTrue("the screen closes when its success toast goes", screen.isFinishing());

        // Another area code (Wan, +852): the code request's query carries "+852..." unencoded, the commit posts it.
        screen = LegacySupport.open(ABM_RetrievePasswordActivity.class, new Intent());
        Room.check("area code", screen.findViewById(R.id.btn_areaCode));
        LegacySupport.tap(screen.findViewById(R.id.btn_areaCode));
        // The started picker is not run on its own. The Intent the screen asked a result for is
        // taken here and the picker is built from it. Its result is handed back below with
        // receiveResult under that same Intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        ABM_SelectorsActivity picker = LegacySupport.open(ABM_SelectorsActivity.class, asked.intent);
        RecyclerView areas = picker.findViewById(R.id.selector_list);
        assertTrue(LegacySupport.waitFor(() -> areas.getChildCount() > 0, 5000));
        // The loop stops only once the picker has set a result, walking the laid-out rows in
        // order. Tapping the row whose code text is +852 is what sets the result.
        for (int i = 0; shadowOf(picker).getResultIntent() == null; i++) {
            View row = areas.getChildAt(i);
            if ("+852".contentEquals(((TextView) row.findViewById(R.id.selector_code)).getText())) {
                Room.check("+852", row);
                LegacySupport.tap(row);
            }
        }
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText("91234567");
        // With +852 picked, only the local number goes in the phone field; the area code comes
        // from the picker's result.
        LegacySupport.tap(screen.findViewById(R.id.btn_sendCode));
        assertTrue(LegacySupport.toastShown("发送成功"));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret99");
        ((EditText) screen.findViewById(R.id.et_code)).setText(LegacyEndpoints.lastCode("91234567"));
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue("a code sent to a +852 number is good for it", LegacySupport.toastShown("修改成功"));
    }

    /** The legacy login screen's "login" and "register" open their Weex pages, which render from the Weex CDN. */
    @Test
    public void loginAndRegisterOpenTheirPages() throws Exception {
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        ABM_LoginActivity screen = LegacySupport.open(ABM_LoginActivity.class, new Intent());
        for (int button : new int[] {R.id.btn_login, R.id.btn_register}) {
            Room.check("login or register", screen.findViewById(button));
            LegacySupport.tap(screen.findViewById(button));
            // nextStarted waits up to 2000 ms for the Intent each button starts. The Weex page is
            // built from that Intent, so its url extra reaches the page, and the url is the
            // failure message if the page never renders.
            Intent next = LegacySupport.nextStarted(2000);
            assertNotNull(next);
            WXActivity page = Robolectric.buildActivity(WXActivity.class, next).setup().get();
            assertTrue(next.getStringExtra("url"), LegacySupport.waitFor(() -> page.getWXSDKInstance() != null
                    && page.getWXSDKInstance().getRootComponent() != null, 3000));
        }
    }

    /** A wrong code: the server's message shows and the screen stays; the checks stop at the first empty field. */
    @Test
    public void wrongCodeIsRefusedAndEmptyFieldsAreAskedInOrder() throws Exception {
        ABM_RetrievePasswordActivity screen = LegacySupport.open(ABM_RetrievePasswordActivity.class, new Intent());
        // With every field empty, the commit must ask for the phone first. Filling one field at a
        // time below moves the prompt on to the next field.
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue(LegacySupport.toastShown("请输入手机号"));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("   ");
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue("spaces only count as empty", LegacySupport.toastShown("请输入新密码"));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret99");
        ((EditText) screen.findViewById(R.id.et_code)).setText("000000x");
        LegacySupport.tap(screen.findViewById(R.id.btn_commit));
        assertTrue(LegacySupport.toastShown("验证码错误"));
        LegacySupport.later(2500);
        assertFalse(screen.isFinishing());
        // The agreement link is checked only by the class name in the Intent it starts.
        Room.check("agreement", screen.findViewById(R.id.click_agreement));
        LegacySupport.tap(screen.findViewById(R.id.click_agreement));
        assertEquals(ABM_AgreementsActivity.class.getName(), LegacySupport.nextStarted(2000).getComponent().getClassName());
    }
}
