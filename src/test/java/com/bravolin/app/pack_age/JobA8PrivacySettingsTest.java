/*
 * Drives the privacy-setting route end to end under Robolectric: a user is signed in on the local
 * server through StartSupport, the route is navigated from the application context, and the
 * activity it starts is built from the captured intent. The first test waits for the page's
 * initial read of the health-share switch, taps the switch, waits for the save call, and then
 * reads the switch back straight from the server with the user's token. The second test follows
 * the location-permission article into the web container and calls its "abm" bridge directly, as
 * the article's script would.
 */
package com.bravolin.app.pack_age;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseVtnWebActivity;
import com.bravolin.app.pack_age.activitys.permission.PermissionSettingActivity;
import com.dalverix.library.framework.base.web.AppJavaScript;
import com.dc.cache.SPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A8: /userCenter/privacySetting reads the switches from the server and saves the health-share switch there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA8PrivacySettingsTest {

    @Test
    public void healthShareSwitchIsSavedOnTheServer() throws Exception {
        StartSupport.signIn("13800000001");
        // The token is read right after signing in, so the direct server read in healthShare asks
        // for this same user's switch.
        String token = SPFactory.createUserSP().getToken();
        ARouter.getInstance().build("/userCenter/privacySetting").navigation(RuntimeEnvironment.getApplication());
        // Navigation only records the start on the shadow application; nextStarted polls for that
        // intent so the page can be built with the extras the route put on it.
        Intent opened = StartSupport.nextStarted(2000);
        assertEquals(PermissionSettingActivity.class.getName(), opened.getComponent().getClassName());
        PermissionSettingActivity page = Robolectric.buildActivity(PermissionSettingActivity.class, opened).setup().get();

        // The click has to wait for the initial read; otherwise the toggle could act on a state
        // the server has not yet delivered.
        StartSupport.waitFor(() -> StartSupport.called("gate", "privacy_settings/get_health_share_switch"), 3000);
        page.findViewById(R.id.img_share_health_data_switch).performClick();
        StartSupport.waitFor(() -> StartSupport.called("gate", "privacy_settings/set_health_share_switch"), 3000);
        // The server's stored state is read here, not the switch image, so the test proves that
        // the set call saved true, not just that the icon changed.
        assertTrue(healthShare(token).contains("\"data\":true"));
    }

    /** The permission article asks the app to sign the user in; back on the article, its callback gets the user's token as a string. */
    @Test
    public void thePermissionArticleGetsTheTokenWhenTheUserComesBack() throws Exception {
        StartSupport.signIn("13800000001");
        ARouter.getInstance().build("/userCenter/privacySetting").navigation(RuntimeEnvironment.getApplication());
        // This is the same route and capture as in the first test; the class is not asserted again
        // here.
        Intent opened = StartSupport.nextStarted(2000);
        PermissionSettingActivity page = Robolectric.buildActivity(PermissionSettingActivity.class, opened).setup().get();
        // Tapping the location-permission row starts the article, and that start is taken as the
        // next started intent.
        page.findViewById(R.id.ll_read_location_per).performClick();
        Intent article = StartSupport.nextStarted(2000);
        assertEquals(BaseVtnWebActivity.class.getName(), article.getComponent().getClassName());
        ActivityController<BaseVtnWebActivity> controller = Robolectric.buildActivity(BaseVtnWebActivity.class, article).setup();
        WebView web = controller.get().getWebView();
        ((AppJavaScript) shadowOf(web).getJavascriptInterface("abm")).startNative("/login/login", "onLogin");
        // Pausing and resuming stands in for the user returning from login, and on resume the
        // pending "onLogin" callback is loaded as a javascript: URL with the token quoted as a
        // string.
        controller.pause().resume();
        assertEquals("javascript:onLogin(\"" + SPFactory.createUserSP().getToken() + "\")", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A plain GET to the gate host with the token header. The body is returned as UTF-8 text. A
     * non-2xx status makes getInputStream throw, which fails the test.
     */
    private static String healthShare(String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.get().base("gate")
                + "member-aggregation/privacy_settings/get_health_share_switch").openConnection();
        conn.setRequestProperty("token", token);
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
