package com.dalverix.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.widgets.dialog.CouponDialog;
import com.dc.cache.SPFactory;
import com.elbevik.widget.dialog.VTNDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LoginEndpoints;

/**
 * D10: a number new to the server (signed in here by the one-key login of /login/login) is asked for an invite
 * code (BindCouponCodeActivity, the page of /login/bindCoupon); the code is checked and its inviter shown, and
 * confirming registers the number under that code and signs it in. A signed-in user who opens an invite link is
 * told the account is already registered (/bindInviteCode/alreadyDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD10InviteCodeTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    private static boolean showing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing();
    }

    @Test
    public void jobD10NewNumberRegistersUnderTheInviteCode() throws Exception {
        LoginTestSupport.oneKeyLogin("13900000010", () -> {
            Intent started = LoginTestSupport.nextStartedActivity();
            assertEquals(BindCouponCodeActivity.class.getName(), started.getComponent().getClassName());
            BindCouponCodeActivity page = Robolectric.buildActivity(BindCouponCodeActivity.class, started).setup().get();
            assertEquals("确定", ((TextView) page.findViewById(R.id.btn_commit)).getText().toString());
            assertEquals("请输入邀请码", String.valueOf(((ImageEditText) page.findViewById(R.id.edit_code)).getEditText().getHint()));
            ((ImageEditText) page.findViewById(R.id.edit_code)).setText("LIN001");
            page.findViewById(R.id.btn_commit).performClick();
            LoginTestSupport.await(() -> showing(CouponDialog.class));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

            LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                    && "13900000010".equals(SPFactory.createUserSP().getCurrentUser().getMobile()));
            UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
            assertEquals("LIN001", LoginEndpoints.invitedBy(user.getIdCode()));
        });
    }

    @Test
    public void signedInUserOpeningAnInviteLinkIsToldItIsRegistered() throws Exception {
        LoginTestSupport.signIn("13800000001");
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app's page the link is opened over

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(RuntimeEnvironment.getApplication(),
                "dc://bindInviteCode/alreadyDialog?i=MO002&isShowInviteInfo=1");

        LoginTestSupport.await(() -> showing(VTNDialog.class));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("该账号已在VTN注册", content.getText().toString());
    }
}
