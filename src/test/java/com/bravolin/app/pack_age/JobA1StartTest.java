/*
 * Runs the app's launch through SplashActivity under Robolectric, with StubServerApp as the
 * application and the hosts of StubServer serving its calls. The first test starts with no
 * recorded policy agreement. It agrees in the consent dialog, waits for the configs that agreement
 * unlocks, and follows the welcome view's click to the login package. The second test signs in and
 * marks the launch video as seen, so the splash passes a launch ad to MainActivity, whose ad
 * button and skip are then laid out, checked and tapped.
 */
package com.bravolin.app.pack_age;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.splash.SplashActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.policy.FirstInstallPolicyHelper;
import com.dalverix.library.filemanager.DownloaderBinding;
import com.dc.cache.SPFactory;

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

/** A1: the start, from the launcher activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA1StartTest {

    /** First run, logged out: consent, then the splash loads its configs, the video's "enter" leads to login. */
    @Test
    public void firstRunAsksConsentLoadsConfigAndOpensLogin() throws Exception {
        // Precondition: the test needs a state with no recorded agreement, or the consent dialog
        // below would never be the latest one.
        assertFalse(FirstInstallPolicyHelper.isAgreePolicy());
        DownloaderBinding.bind(RuntimeEnvironment.getApplication()); // the first run downloads
        // setup() takes the splash through create, start and resume; the reference is kept so the
        // welcome view can be found after the configs load.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The expected saved value is the "files" host base followed by the picture name, so the
        // check depends on StubServer's base URL rather than a fixed address.
        String atmosphere = stubserver.StubServer.get().base("files") + "preview-1.bmp";

        // getLatestDialog returns the most recently shown dialog, so this relies on consent being
        // the last dialog the splash showed during setup.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent is asked first", consent);
        // The click is asserted true so a missing or renamed agree button fails here instead of as
        // a timeout later.
        assertTrue(StartSupport.clickText(consent.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.agree)));
        assertTrue(FirstInstallPolicyHelper.isAgreePolicy());

        // Waits up to 5 s for all three results of the agreement at once; the asserts that follow
        // check each one separately, so a failure names the missing piece.
        StartSupport.waitFor(() -> VtnApplicationLike.getLikeInstance().getConfigBean() != null
                && atmosphere.equals(SPFactory.createOtherSP().getValue("error_page_atmosphere", ""))
                && ZXApplication.getInstance().msgApi != null, 5000);
        assertTrue(StartSupport.called("weex-config", "app_config/vtn.json"));
        assertNotNull("WeChat is set up with the config's app id", ZXApplication.getInstance().msgApi);
        assertTrue(VtnApplicationLike.getLikeInstance().getConfigBean().isNative_webview_switch_vtn());
        assertEquals(atmosphere, SPFactory.createOtherSP().getValue("error_page_atmosphere", ""));

        // first install: the launch video plays; its "enter" goes on, logged out to the login page
        View enter = splash.findViewById(R.id.tv_vtn_welcome);
        enter.performClick();
        // Waits up to 3 s for the next activity the welcome click starts; null here means nothing
        // was started.
        Intent next = StartSupport.nextStarted(3000);
        assertNotNull("the login page opens", next);
        // The class name doubles as the failure message, so a wrong destination is reported by
        // name.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.dalverix.login"));
    }

    /** Logged in, video seen: the launch ad of the server's placement opens home with it. */
    @Test
    public void loggedInGoesHomeWithTheLaunchAd() throws Exception {
        com.dalverix.library.x5webview.FreshProcess.router();
        StartSupport.signIn("13800000001");
        // The value 1 marks the launch video as already seen, so the splash skips it and goes
        // straight to the launch-ad path.
        SPFactory.createDataSP().saveIntValue("isFirstInstallVTN", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Allows 6 s rather than 3 because the splash first asks the gate for the launch ad before
        // starting home.
        Intent next = StartSupport.nextStarted(6000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("beforePage"));
        assertTrue(StartSupport.called("gate", "api/niche/app/niche/special/launch"));
        // Only the parcelable's presence is checked here; the ad's content is proven below by the
        // link the button opens.
        assertNotNull("the running ad (not the expired one) comes along", next.getParcelableExtra("adBean"));

        // home shows the ad with its button and, apart from it, skip; a tap on the button opens the ad's link
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View button = main.findViewById(R.id.img_btn);
        View skip = main.findViewById(R.id.btn_skip);
        // The button's width stays 0 until its picture has sized it, so both conditions are
        // awaited before any geometry is read.
        StartSupport.waitFor(() -> button.getLayoutParams().width > 0 && skip.isShown(), 5000);
        assertTrue("the button is sized from the ad's button picture", button.getLayoutParams().height > 0);
        Room.check("the ad's button", button);
        Room.check("skip", skip);
        // The skip label must carry a countdown digit from 1 to 3 after its text.
        assertTrue(((TextView) skip).getText().toString().matches("跳过 [1-3]"));
        // Rect.intersects uses strict comparisons, so views that only touch still pass: button
        // (0,0,100,50) and skip (100,0,160,30) do not intersect.
        assertFalse("skip lies apart from the ad's button", android.graphics.Rect.intersects(bounds(button), bounds(skip)));
        button.performClick();
        Intent page = StartSupport.nextStarted(3000);
        assertNotNull("the ad's link opens", page);
        // The expected link is the "wap-vtn" host base followed by "spring".
        assertEquals(stubserver.StubServer.get().base("wap-vtn") + "spring", page.getStringExtra("link"));
    }

    /**
     * Builds a view's on-screen rectangle from its location and size; for a location of (20,40)
     * and a 100x50 view it gives (20,40,120,90).
     */
    private static android.graphics.Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
