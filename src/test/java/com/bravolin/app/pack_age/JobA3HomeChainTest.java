package com.bravolin.app.pack_age;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise;
import com.bravolin.app.pack_age.widget.GuideUserUpgradeBlackPlusDialog;
import com.bravolin.app.pack_age.widget.HomeUserUpgradeDialog;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StartEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A3: the home's pop-up chain opens with the policy update the user has not agreed to yet, then goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA3HomeChainTest {

    @Test
    public void policyUpdateIsAskedAndTheAgreementRecorded() throws Exception {
        StartSupport.signIn("13800000002");
        String token = SPFactory.createUserSP().getToken();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        StartSupport.waitFor(() -> StartSupport.called("gate", "member-aggregation/user/policy/check")
                && ShadowDialog.getLatestDialog() != null, 5000);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("the policy update is the first link of the chain", policy);
        // in Chinese, as the app's other texts: what was updated, and the seconds left on the agree button
        assertEquals("我们更新了《用户服务协议》和《隐私政策》，请您在继续使用前仔细阅读",
                ((TextView) policy.findViewById(R.id.tv_content)).getText().toString());
        String counting = ((TextView) policy.findViewById(R.id.btn_positive)).getText().toString();
        assertTrue(counting, counting.matches("同意\\(\\d+秒\\)"));
        // the agree button counts down the forced reading time (10 s, on the real clock: a busy machine takes longer)
        // before it reads "agree" and can be pressed
        String agree = RuntimeEnvironment.getApplication().getString(R.string.agree);
        StartSupport.waitFor(() -> StartSupport.clickText(policy.getWindow().getDecorView(), agree), 20000);
        StartSupport.waitFor(() -> !StartEndpoints.agreedPolicies(token).isEmpty(), 3000);
        assertTrue(StartEndpoints.agreedPolicies(token).contains("art-service-2026-06"));

        // then the version update (later), the trial-VIP and the VIP-upgrade pop-ups of this user's level; the
        // upgrade's picture opens its link
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof APPUpdateVersionDialog, 3000);
        tap("later", R.id.tv_cancel);
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideUserUpgradeBlackPlusDialog, 3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideUserUpgradeBlackPlusDialog);
        tap("the trial pop-up's close", R.id.ad_cancel);
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeUserUpgradeDialog, 3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeUserUpgradeDialog);
        Room.check("the upgrade pop-up's close", ShadowDialog.getLatestDialog().findViewById(R.id.ad_cancel));
        tap("the upgrade pop-up's picture", R.id.ad_image);
        Intent page = StartSupport.nextStarted(3000);
        assertNotNull(page);
        assertEquals(StubServer.get().base("wap-vtn") + "member", page.getStringExtra("link"));

        // the next start asks neither the policy nor the update again; past the member pop-ups the new-user coupon,
        // the chain's last link, shows its close whole (Room lets a parent cut part of it off), and the close ends it
        home.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideUserUpgradeBlackPlusDialog, 5000);
        tap("the trial pop-up's close", R.id.ad_cancel);
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeUserUpgradeDialog, 3000);
        tap("the upgrade pop-up's close", R.id.ad_cancel);
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SDDialogAdvertise, 3000);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon instanceof SDDialogAdvertise);
        View close = coupon.findViewById(R.id.ad_cancel);
        StartSupport.waitFor(() -> Room.has(close), 3000);
        Rect shown = new Rect();
        assertTrue("the coupon's close shows whole", close.getGlobalVisibleRect(shown)
                && shown.width() == close.getWidth() && shown.height() == close.getHeight());
        // the picture (narrower than the pop-up) stands centred under it
        View picture = coupon.findViewById(R.id.ad_image);
        // loaded, it takes its picture's width (set once the picture arrives, laid out on the next pass)
        StartSupport.waitFor(() -> Room.has(picture) && picture.getWidth() < coupon.getWindow().getDecorView().getWidth(), 3000);
        Room.check("the coupon's picture", picture);
        Rect pictureShown = new Rect();
        Rect popup = new Rect();
        assertTrue(picture.getGlobalVisibleRect(pictureShown)
                && coupon.getWindow().getDecorView().getGlobalVisibleRect(popup));
        assertTrue("the coupon's picture is narrower than its pop-up", pictureShown.width() < popup.width());
        assertEquals("the coupon's picture stands centred", popup.centerX(), pictureShown.centerX(), 1);
        assertTrue("the coupon's close stays at the top right, above the picture", shown.left > popup.centerX()
                && shown.right <= popup.right && shown.bottom <= pictureShown.top);
        tap("the coupon's close", R.id.ad_cancel);
        assertFalse(coupon.isShowing());
        StartSupport.waitFor(() -> false, 500);
        assertSame("no pop-up after the coupon", coupon, ShadowDialog.getLatestDialog());
    }

    /** Taps a control of the pop-up on top once it shows with room (a picture shows once it has loaded). */
    private static void tap(String what, int id) throws InterruptedException {
        android.view.View control = ShadowDialog.getLatestDialog().findViewById(id);
        StartSupport.waitFor(() -> Room.has(control), 3000);
        Room.check(what, control);
        control.performClick();
    }
}
