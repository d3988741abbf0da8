package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.utils.TokenUtils;
import com.dalverix.login.account.AccountManagerActivity;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.utils.TokenUpgradeUtils;
import com.dc.cache.SPFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.LoginEndpoints;

/**
 * D6: the session a login leaves: the account list and current user, the domain tokens of the H5 hosts and
 * the gray tag fetched right after the login; an old-version token upgraded by TokenUpgradeUtils; the
 * visitor entry, which a later sign-in leaves out of the account list. The session is opened by the one-key
 * login (the other logins first encrypt the number with the native ConfigurationManager, which can't load here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD6SessionTest {

    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
        SPFactory.createUserSP().clearAll(); // the preferences of the JVM's first Application outlive a test
    }

    @Test
    public void jobD6LoginKeepsAccountDomainTokensAndGrayTag() throws Exception {
        LoginTestSupport.oneKeyLogin("13800000002", () -> LoginTestSupport.await(() ->
                SPFactory.createUserSP().getCurrentUser() != null
                        && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10002));
        UserInfoBean user = SPFactory.createUserSP().getCurrentUser();
        assertEquals(1, SPFactory.createUserSP().getAccounts().size());
        assertEquals("0t3v1", user.getTags());
        assertFalse(user.getTokenList().isEmpty());
        assertEquals("10002", TokenUtils.getIdCodeFromToken(user.getTokenList().get(0).accessToken));
        assertTrue(user.isUseToken3Logic());
    }

    @Test
    public void oldVersionTokenIsUpgraded() throws Exception {
        UserInfoBean old = new UserInfoBean();
        old.setId(10001);
        old.setMobile("13800000001");
        old.setToken(LoginEndpoints.oldToken(10001));
        SPFactory.createUserSP().saveAccounts(Collections.singletonList(old));
        SPFactory.createUserSP().setCurrentUser(old);

        new TokenUpgradeUtils().requestUpgradeTokenVersion();

        // the upgrade ends with the domain tokens, saved on the current user and then on its account entry; the
        // test waits for the entry, so the next test's cleared store is not written again by this one
        LoginTestSupport.await(() -> SPFactory.createUserSP().getAccounts().get(0).getAccessToken() != null
                && SPFactory.createUserSP().getAccounts().get(0).getTokenList() != null
                && !SPFactory.createUserSP().getAccounts().get(0).getTokenList().isEmpty());
        UserInfoBean upgraded = SPFactory.createUserSP().getAccounts().get(0);
        assertEquals("3.0", TokenUtils.getTokenVersion(upgraded.getAccessToken()));
        assertNotNull(upgraded.getRefreshToken());
        assertFalse(upgraded.isInvalidToken());
    }

    @Test
    public void visitorEntersWithoutSigningInAndIsNoAccount() throws Exception {
        ARouter.getInstance().build("/login/login").navigation(); // no one-key SDK: the app's own login page
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Room.check("先逛逛", page.findViewById(R.id.tv_visitor));

        page.findViewById(R.id.tv_visitor).performClick();

        // (a sign-in of an earlier test in this JVM may still be finishing on a background thread)
        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                && SPFactory.createUserSP().getCurrentUser().getIdCode() == -1);
        UserInfoBean visitor = SPFactory.createUserSP().getCurrentUser();
        assertEquals(-1, visitor.getIdCode());
        assertEquals("", visitor.getMobile());
        LoginTestSupport.nextStartedActivity(); // the main page

        // a later sign-in: the account list shows that account only, not the visitor
        LoginTestSupport.oneKeyLogin("13800000003", () -> LoginTestSupport.await(() ->
                SPFactory.createUserSP().getCurrentUser().getIdCode() == 10003));
        ARouter.getInstance().build("/accountManagement/accountManagement").navigation();
        RecyclerView list = Robolectric.buildActivity(AccountManagerActivity.class,
                LoginTestSupport.nextStartedActivity()).setup().get().findViewById(R.id.recycler);
        LoginTestSupport.layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Qiu", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.module_user_account_name)).getText().toString());
    }
}
