package com.dalverix.stopserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.network.StubNetworkAccess;
import com.dalverix.library.x5webview.FreshProcess;
import com.dalverix.stopserver.activity.StopServerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LibraryServiceEndpoints;

/**
 * B2: while the server is in maintenance its answer (code 102069999) opens the stop-server page (the app's
 * CodeInterceptor in its network chain) with the maintenance page of its environment; a later answer with
 * another code makes the page recheck the status, and once the server is back the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobB2MaintenanceTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @After
    public void serviceBack() {
        LibraryServiceEndpoints.setMaintenance(false);
    }

    @Test
    public void jobB2StopCodeOpensThePageAndARecheckClosesIt() throws Exception {
        ActivityController<Activity> frontPage = Robolectric.buildActivity(Activity.class).setup();

        LibraryServiceEndpoints.setMaintenance(true);
        StubNetworkAccess.call("gate", "gateway/shortcut/status", null, null);

        Intent opened = shadowOf(frontPage.get()).getNextStartedActivity();
        assertNotNull("the stop-server page was not opened", opened);
        assertEquals(StopServerActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<StopServerActivity> page = Robolectric.buildActivity(StopServerActivity.class, opened).setup();
        assertTrue(LibStopServerManager.getInstance().isStopStatus());
        String pageUrl = LibStopServerManager.getInstance().getStopServerUrl().replaceAll("/$", "");
        // the page adds an X5 web view (a FrameLayout); without the X5 core it holds a system WebView
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) ((FrameLayout) page.get().findViewById(R.id.fl_web))
                .getChildAt(0)).getView();
        assertEquals(pageUrl + "?from=ABM&device=android", shadowOf(web).getLastLoadedUrl());

        // still in maintenance: a normal answer elsewhere makes the page recheck, and it stays
        StubNetworkAccess.call("weex-config", "appResource/apphost_json/vtn.json", null, null);
        waitForMain(20);
        assertFalse(page.get().isFinishing());

        LibraryServiceEndpoints.setMaintenance(false);
        StubNetworkAccess.call("weex-config", "appResource/apphost_json/vtn.json", null, null);
        for (int i = 0; i < 100 && !page.get().isFinishing(); i++) {
            waitForMain(1);
        }
        assertTrue("the recheck did not close the page", page.get().isFinishing());
        assertFalse(LibStopServerManager.getInstance().isStopStatus());
        page.destroy();
        frontPage.destroy();
    }

    private static void waitForMain(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
