package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.network.utils.TokenUtils;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.utils.TokenUpgradeUtils;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * D6: the session a login leaves: the account list and current user, the domain tokens of the H5 hosts and
 * the gray tag fetched right after the login; an old-version token upgraded by TokenUpgradeUtils; the
 * visitor entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD6SessionTest {

    @Test
    public void jobD6LoginKeepsAccountDomainTokensAndGrayTag() throws Exception {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 3))
                .setup().get();
        LoginTestSupport.agreeToPrivacy(page.getWindow().getDecorView());
        ((ImageEditText) page.findViewById(R.id.edit_mobile)).setText("13800000002");
        ((ImageEditText) page.findViewById(R.id.edit_psd)).setText("abc12345");
        page.findViewById(R.id.btn_login).performClick();

        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser() != null
                && SPFactory.createUserSP().getCurrentUser().getIdCode() == 10002);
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
        old.setToken(stubserver.LoginEndpoints.oldToken(10001));
        SPFactory.createUserSP().saveAccounts(Collections.singletonList(old));
        SPFactory.createUserSP().setCurrentUser(old);

        new TokenUpgradeUtils().requestUpgradeTokenVersion();

        LoginTestSupport.await(() -> SPFactory.createUserSP().getAccounts().get(0).getAccessToken() != null);
        UserInfoBean upgraded = SPFactory.createUserSP().getAccounts().get(0);
        assertEquals("3.0", TokenUtils.getTokenVersion(upgraded.getAccessToken()));
        assertNotNull(upgraded.getRefreshToken());
        assertFalse(upgraded.isInvalidToken());
    }

    @Test
    public void unknownOldTokenMarksTheAccountInvalid() throws Exception {
        UserInfoBean gone = new UserInfoBean();
        gone.setId(777);
        gone.setToken("T2.777.0");
        SPFactory.createUserSP().saveAccounts(Collections.singletonList(gone));
        SPFactory.createUserSP().setCurrentUser(gone);

        new TokenUpgradeUtils().requestUpgradeTokenVersion();

        LoginTestSupport.await(() -> SPFactory.createUserSP().getAccounts().get(0).isInvalidToken());
    }
}
