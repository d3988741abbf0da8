/*
 * Tests of the account manager seed the user store with sessions parsed from
 * LoginTestSupport.passwordSession, then route to the account manager. Each test builds the
 * activity from the intent that was started and lays out its RecyclerView so that rows exist, then
 * taps a row. Results are checked in the SPFactory user store, in the stub server's call log and
 * in the next started activity. Current user and account list are set separately, with the list
 * saved before the current user is set.
 */
package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.dalverix.login.account.AccountManagerActivity;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * D7: the account manager (/accountManagement/accountManagement) lists the saved accounts and switches to
 * another one (its token refreshed on the server); /accountManagement/logout signs the current user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD7AccountsTest {

    /**
     * Runs before each test, so every test seeds its own accounts after the reset.
     */
    @Before
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
    }

    /** A session as the password login leaves it (the app's own login is tested on its own). */
    private static UserInfoBean session(String mobile) throws Exception {
        // passwordSession returns the session as JSON, and Gson maps it onto the stored bean type.
        return new Gson().fromJson(LoginTestSupport.passwordSession(mobile), UserInfoBean.class);
    }

    @Test
    public void jobD7SwitchToAnotherSavedAccount() throws Exception {
        UserInfoBean first = session("13800000001");
        UserInfoBean second = session("13800000002");
        // The list order decides row positions: the first account is row 0 and the second is row
        // 1.
        SPFactory.createUserSP().saveAccounts(new ArrayList<>(Arrays.asList(first, second)));
        SPFactory.createUserSP().setCurrentUser(first);

        ARouter.getInstance().build("/accountManagement/accountManagement").navigation();
        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), started.getComponent().getClassName());
        AccountManagerActivity page = Robolectric.buildActivity(AccountManagerActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        // Without an explicit measure and layout, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.module_user_rel_account_content).performClick();

        // The switch refreshes the token on the server in the background, so the test waits until
        // the current user's id code becomes 10002.
        LoginTestSupport.await(() -> SPFactory.createUserSP().getCurrentUser().getIdCode() == 10002);
    }

    @Test
    public void jobD7AnAccountTheServerNoLongerKnowsIsSignedOutAndDeleted() throws Exception {
        // as an older version left them: old tokens only, the second one's account gone from the server
        UserInfoBean first = session("13800000001");
        // With its new tokens cleared, the first account carries only its old token, like the
        // second.
        first.setAccessToken(null);
        first.setRefreshToken(null);
        UserInfoBean gone = new Gson().fromJson("{\"id\":10099,\"token\":\"T2.10099.5e1d\",\"mobile\":\"13800000099\"}",
                UserInfoBean.class);
        SPFactory.createUserSP().saveAccounts(new ArrayList<>(Arrays.asList(first, gone)));
        SPFactory.createUserSP().setCurrentUser(first);
        // The upgrade is awaited on account 0 only; the second account, which the server does not
        // hold, is expected to end up without an access token.
        new com.dalverix.login.utils.TokenUpgradeUtils().requestUpgradeTokenVersion();
        LoginTestSupport.await(() -> SPFactory.createUserSP().getAccounts().get(0).getAccessToken() != null);

        ARouter.getInstance().build("/accountManagement/accountManagement").navigation();
        AccountManagerActivity page = Robolectric.buildActivity(AccountManagerActivity.class,
                LoginTestSupport.nextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the account with id 10099, which the server no longer knows.
        View row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.module_user_rel_account_content);
        com.bravolin.app.Room.check("the account the server no longer knows", row);
        row.performClick();

        // the login page opens, and the account is no longer kept
        assertEquals(com.dalverix.login.login.LoginActivity.class.getName(),
                LoginTestSupport.nextStartedActivity().getComponent().getClassName());
        // The entry is removed by id code, so no account with 10099 may remain in the list.
        assertTrue(SPFactory.createUserSP().getAccounts().stream().noneMatch(u -> u.getIdCode() == 10099));
    }

    @Test
    public void logoutRouteSignsTheUserOut() throws Exception {
        // A single account is saved, and it is also set as the current user.
        UserInfoBean user = session("13800000001");
        SPFactory.createUserSP().saveAccounts(new ArrayList<>(Arrays.asList(user)));
        SPFactory.createUserSP().setCurrentUser(user);

        ((ICommonPageProvider) ARouter.getInstance().build("/accountManagement/logout").navigation()).doJump(null);

        // The current user is cleared by the time doJump returns, while the server call and the
        // page start are checked afterwards.
        assertNull(SPFactory.createUserSP().getCurrentUser());
        // the server is told
        LoginTestSupport.await(() -> stubserver.StubServer.get().calls().stream().anyMatch(c -> c.status == 200
                && c.request.path.equals("member-aggregation/logout/logout")));
        // and the login page opens
        assertEquals(com.dalverix.login.login.LoginActivity.class.getName(),
                LoginTestSupport.nextStartedActivity().getComponent().getClassName());
    }
}
