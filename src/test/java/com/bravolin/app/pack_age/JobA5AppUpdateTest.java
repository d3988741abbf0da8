/*
 * Checks the update flow on MainActivity for a signed-in user who has already agreed to both
 * current policies, so the home pop-up chain reaches the version dialog. It waits for an
 * APPUpdateVersionDialog among the shown dialogs, taps "upgrade now" and expects the package
 * request on the gate. It then steps the paused main looper until the same button reads "install
 * now". Tapping it after granting the install permission must start an activity whose data URI
 * uses the utilcode file provider authority.
 */
package com.bravolin.app.pack_age;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.policy.UpgradePolicyHelper;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.dalverix.library.filemanager.DownloaderBinding;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5: a newer build on the server shows the update dialog; "upgrade now" downloads the package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA5AppUpdateTest {

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        StartSupport.signIn("13800000001");
        // the user agreed to the policies in force before (the home chain asks them first, one dialog at a time)
        String token = SPFactory.createUserSP().getToken();
        // Both article ids come from UpgradePolicyHelper, so the agreed ids always match the ones
        // the app checks.
        for (String article : new String[] {UpgradePolicyHelper.getServerPolicyArticleId(),
                UpgradePolicyHelper.getPrivatePolicyArticleId()}) {
            // Each agreement is posted with the user's token; without it, the policy dialog would
            // stay first in the chain.
            StartSupport.post("member-aggregation/user/policy/agreePolicy", "{\"articleId\":\"" + article + "\"}", token);
        }
        // Binds the downloader before home is built, because the download starts from a tap inside
        // home's dialog.
        DownloaderBinding.bind(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();

        // Allows 6 s because the update dialog comes after earlier links of the home chain.
        StartSupport.waitFor(() -> updateDialog() != null, 6000);
        Dialog update = updateDialog();
        assertTrue("7.1.0 is newer than the app's 7.0.4", update != null);
        Room.check("upgrade now", update.findViewById(R.id.tv_upgrade_now));
        update.findViewById(R.id.tv_upgrade_now).performClick();
        // The package file name carries version 7.1.0, the version the dialog offers.
        StartSupport.waitFor(() -> StartSupport.called("gate", "files/vtn-7.1.0.apk"), 5000);
        assertTrue(StartSupport.called("gate", "files/vtn-7.1.0.apk"));

        // once downloaded, "install now" hands the package to the installer through utilcode's file provider
        TextView install = update.findViewById(R.id.tv_upgrade_now);
        // The button text is checked on each poll, after the clock has moved, until it matches the
        // install string or 5 s pass.
        StartSupport.waitFor(() -> {
            // Moves the paused main looper ahead 50 ms per poll so that delayed main-thread posts,
            // such as the label change after the download, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return install.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.app_install_now));
        }, 5000);
        // The install-packages permission is granted first so the tap goes to the installer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.REQUEST_INSTALL_PACKAGES");
        install.performClick();
        // The installer intent is the next activity the application started after the tap.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bravolin.app.utilcode.fileprovider", installer.getData().getAuthority());
    }

    /**
     * Scans every shown dialog rather than only the latest, so a dialog shown on top of the update
     * dialog does not hide it; returns null when none is an APPUpdateVersionDialog.
     */
    private static Dialog updateDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown) {
            if (d instanceof APPUpdateVersionDialog) {
                return d;
            }
        }
        return null;
    }
}
