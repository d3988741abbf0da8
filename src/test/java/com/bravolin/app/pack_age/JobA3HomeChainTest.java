package com.bravolin.app.pack_age;

import android.app.Dialog;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StartEndpoints;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A3: the home's pop-up chain opens with the policy update the user has not agreed to yet. */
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
    }
}
