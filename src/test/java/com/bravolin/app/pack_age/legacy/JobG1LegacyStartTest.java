package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_AccountManagerActivity;
import com.bravolin.app.pack_age.activitys.ABM_LoginActivity;
import com.bravolin.app.pack_age.activitys.HomeActivity;
import com.bravolin.app.pack_age.activitys.SplashActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the legacy start (reached by logout or account switch with out_login) to the legacy home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG1LegacyStartTest {

    /**
     * Signed in, from an account switch: pay settings load (with the web host of the legacy pages), after the short
     * wait the legacy home opens with the menu's tabs and the splash goes.
     */
    @Test
    public void accountSwitchGoesThroughSplashToHome() throws Exception {
        LegacySupport.signIn("13800000001");
        // what the app's start does for a signed-in user (one who agreed to the privacy policy before)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        long ads = adCalls();
        SplashActivity splash = LegacySupport.open(SplashActivity.class, new Intent().putExtra("out_login", true));
        assertTrue(LegacySupport.waitFor(() -> !SharedPreferencesUtil.getString("download_app", "").isEmpty(), 5000));
        assertEquals(stubserver.StubServer.get().base("wap"), AppConfig.getWebServerApi());
        assertEquals("out_login asks no launch ad", ads, adCalls());

        LegacySupport.later(2100);
        Intent next = LegacySupport.nextStarted(2000);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("only the home path finishes the splash", splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse("a signed-in user stays on the legacy home", home.isFinishing());
        assertTrue(HomeActivity.isForeground);
        TabLayout tabs = home.findViewById(R.id.tab_menu);
        assertTrue("the menu's tabs", LegacySupport.waitFor(() -> tabs.getTabCount() == 4, 5000));
        View second = tabs.getTabAt(1).getCustomView().findViewById(R.id.view_click);
        Room.check("second tab's icon", tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_menu));
        Room.check("second tab", second);
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(1, tabs.getSelectedTabPosition());
        // the chosen tab's title takes the menu's selected colour, the others its unselected one
        assertEquals(android.graphics.Color.parseColor("#E60012"), tabTitleColor(tabs, 1));
        assertEquals(android.graphics.Color.parseColor("#333333"), tabTitleColor(tabs, 0));
        assertEquals(android.graphics.Color.parseColor("#333333"), tabTitleColor(tabs, 3));
    }

    private static int tabTitleColor(TabLayout tabs, int i) {
        return ((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    /**
     * Logged out, a cold start: the launch ad is asked for and shown with its skip text; a finger on the skip
     * text opens the legacy login at once and the splash stays.
     */
    @Test
    public void loggedOutAsksTheAdThenOpensLegacyLogin() throws Exception {
        com.dc.cache.SPFactory.createUserSP().setCurrentUser(null); // signed out (the store outlives a test)
        SplashActivity splash = LegacySupport.open(SplashActivity.class, new Intent());
        assertTrue(LegacySupport.answered("start_app"));
        ImageView ad = splash.findViewById(R.id.iv_ad_img);
        assertTrue("the ad's picture", LegacySupport.waitFor(() -> {
            LegacySupport.later(500);
            return ad.getDrawable() instanceof BitmapDrawable;
        }, 8000));
        LegacySupport.later(100);
        View skip = splash.findViewById(R.id.tv_ad_skip);
        Room.check("skip", skip);
        assertTrue(((android.widget.TextView) skip).getText().toString().matches("跳过 [1-3]"));
        int[] at = new int[2];
        skip.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            splash.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + skip.getWidth() / 2f, at[1] + skip.getHeight() / 2f, 0));
        }
        Intent next = LegacySupport.nextStarted(300);
        assertNotNull("the skip text takes the finger", next);
        assertEquals(ABM_LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    /** Signed in, a cold start: a tap on the launch ad opens the home and, over it, the ad's Weex page (the season's). */
    @Test
    public void aTapOnTheLaunchAdOpensItsPage() throws Exception {
        LegacySupport.signIn("13800000001");
        // what the app's start does for a signed-in user (one who agreed to the privacy policy before)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        SplashActivity splash = LegacySupport.open(SplashActivity.class, new Intent());
        ImageView ad = splash.findViewById(R.id.iv_ad_img);
        LegacySupport.waitFor(() -> {
            LegacySupport.later(500);
            return ad.getDrawable() instanceof BitmapDrawable;
        }, 8000);
        Room.check("the ad", ad);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LegacySupport.tap(ad);
        Intent first = LegacySupport.nextStarted(2000);
        Intent second = LegacySupport.nextStarted(500);
        Intent page = HomeActivity.class.getName().equals(first.getComponent().getClassName()) ? second : first;
        assertEquals(java.time.LocalDate.now().getMonthValue() <= 6 ? "春季活动" : "冬季活动", LegacySupport.weexPage(page));
    }

    /** Back on the splash: the first press only warns, a second one within two seconds leaves the app. */
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        SplashActivity splash = LegacySupport.open(SplashActivity.class, new Intent().putExtra("out_login", true));
        splash.onBackPressed();
        LegacySupport.later(10);
        assertEquals("再按一次退出", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    private static long adCalls() {
        return stubserver.StubServer.get().calls().stream().filter(c -> c.request.path.endsWith("start_app")).count();
    }

    /** The legacy account manager's logout: the server signs the tokens out and the legacy start opens, a declared screen. */
    @Test
    public void accountManagerLogoutOpensTheLegacyStart() throws Exception {
        LegacySupport.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ABM_AccountManagerActivity manager = LegacySupport.open(ABM_AccountManagerActivity.class, new Intent());
        Room.check("log out", manager.findViewById(R.id.btn_out_login));
        LegacySupport.tap(manager.findViewById(R.id.btn_out_login));
        assertTrue(LegacySupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(LegacySupport.answered("logout"));
        Intent next = LegacySupport.nextStarted(3000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("out_login", false));
    }

}
