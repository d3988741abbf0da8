package com.bravolin.app.pack_age;

import android.app.Dialog;
import android.content.Intent;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.bravolin.app.pack_age.widget.GuideUserUpgradeBlackPlusDialog;
import com.bravolin.app.pack_age.widget.HomeUserUpgradeDialog;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StartEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A3: the home's pop-up chain opens with the policy update the user has not agreed to yet, then goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA3HomeChainTest {

    @Test
    public void policyUpdateIsAskedAndTheAgreementRecorded() throws Exception {
        StartSupport.signIn("13800000002");
        String token = SPFactory.createUserSP().getToken();
        Robolectric.buildActivity(MainActivity.class).setup();

        StartSupport.waitFor(() -> StartSupport.called("gate", "member-aggregation/user/policy/check")
                && ShadowDialog.getLatestDialog() != null, 5000);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("the policy update is the first link of the chain", policy);
        // the agree button counts down the forced reading time (10 s) before it reads "agree" and can be pressed
        String agree = RuntimeEnvironment.getApplication().getString(R.string.agree);
        StartSupport.waitFor(() -> StartSupport.clickText(policy.getWindow().getDecorView(), agree), 12000);
        StartSupport.waitFor(() -> !StartEndpoints.agreedPolicies(token).isEmpty(), 3000);
        assertTrue(StartEndpoints.agreedPolicies(token).contains("art-service-2026-06"));

        // then the version update (later), the trial-VIP and the VIP-upgrade pop-ups of this user's level; the
        // upgrade's picture opens its link
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof APPUpdateVersionDialog, 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideUserUpgradeBlackPlusDialog, 3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideUserUpgradeBlackPlusDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_cancel).performClick();
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeUserUpgradeDialog, 3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeUserUpgradeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_image).performClick();
        Intent page = StartSupport.nextStarted(3000);
        assertNotNull(page);
        assertEquals(StubServer.get().base("wap-vtn") + "member", page.getStringExtra("link"));
    }
}
