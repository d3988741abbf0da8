/*
 * Checks that analytics events travel from the app's start through the log producer to the stub
 * server. The class setup points the log service and the second agent at the stub server before
 * any test runs. Each test runs the post-policy start, fires an event or shows a page, then polls
 * the server's recorded logs with await. The first test checks the common fields, the user and the
 * parsed attribute JSON, then a tracked event of the second agent. The second test hosts
 * LinkedPage in an activity and looks for its "dur" page-view log.
 */
package com.dalverix.library.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.natives.BaseBigDataLinkNativeFragment;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.library.zhugeio.model.BuriedPointFactory;
import com.dc.cache.SPFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * B3: after the app's start (policy agreed), a click event from BuriedPointAgent is filled with the common
 * fields and the signed-in user, queued by the log producer (persisted locally) and uploaded to the log service
 * with the key pair the start gives; the second agent (Zhuge) sends its events too.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB3AnalyticsTest {

    /**
     * Runs once for the class, before either test calls initAfterAgreePolicy, so the endpoints and
     * timeout are already set when the app's start runs.
     */
    @BeforeClass
    public static void pointAtServer() {
        StubServer server = StubServer.get();
        LibraryServiceEndpoints.register(server);
        System.setProperty("sls.endpoint", server.base("sls"));
        // A 100 ms packet timeout is far below await's roughly 5 s of sleeps, so a batch holding a
        // single log can still arrive in time.
        System.setProperty("sls.packetTimeoutMs", "100");
        System.setProperty("zhuge.endpoint", server.base("zhuge"));
    }

    /**
     * Makes up to 100 rounds and returns the probe's first non-null value, or null after about 5 s
     * of 50 ms sleeps; callers assert non-null with their own message. An exception from the probe
     * ends the wait and fails the test.
     */
    static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Runs work posted to the main thread before each probe, so results handed over there
            // can be seen in this round.
            ShadowLooper.idleMainLooper();
            T value = probe.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void clickEventIsQueuedAndUploaded() throws Exception {
        // a signed-in user agrees to the policy (as on the splash): the app's start sets up both agents
        UserInfoBean user = new UserInfoBean();
        user.setId(1001);
        user.setToken("tok-1001");
        // The user is stored before the start, and the log must carry it back: id 1001 as the
        // string "1001" and its token.
        SPFactory.createUserSP().setCurrentUser(user);
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();

        // Expected back as event_id "DC_12" and page_id "DC_Personal" inside the attribute JSON.
        BuriedPointAgent.onEvent(EventEnum.DC_12, PageEnum.DC_PERSONAL);

        JsonObject log = await(() -> {
            for (JsonObject l : LibraryServiceEndpoints.slsLogs("dc-event-prod")) {
                // Matching the quoted "\"DC_12\"" hits only that exact JSON string value, not a
                // longer id such as DC_120.
                if (l.get("attribute").getAsString().contains("\"DC_12\"")) {
                    return l;
                }
            }
            return null;
        });
        assertNotNull("no event reached the log service", log);
        assertEquals("Click", log.get("event_type").getAsString());
        assertEquals("1001", log.get("user_id").getAsString());
        assertEquals("tok-1001", log.get("token").getAsString());
        assertEquals("dc-bigdata", log.get("__project__").getAsString());
        // The attribute field is JSON held in a string, so it is parsed again to reach its nested
        // event, page and device objects.
        JsonObject attribute = JsonParser.parseString(log.get("attribute").getAsString()).getAsJsonObject();
        assertEquals("DC_12", attribute.getAsJsonObject("event").get("event_id").getAsString());
        assertEquals("DC_Personal", attribute.getAsJsonObject("page").get("page_id").getAsString());
        // Only the presence of device_id is checked, because its value differs between devices.
        assertTrue(attribute.getAsJsonObject("device").has("device_id"));

        BuriedPointManager.getInstance().track("share_wechat",
                BuriedPointFactory.createTrack().put("channel", "session").build());
        // The first event the second agent recorded is taken, so this expects no earlier event of
        // that agent in the list.
        JsonObject zhuge = await(() -> LibraryServiceEndpoints.zhugeEvents().isEmpty() ? null : LibraryServiceEndpoints.zhugeEvents().get(0));
        assertNotNull("the second agent sent nothing", zhuge);
        assertEquals("share_wechat", zhuge.get("name").getAsString());
        assertEquals("session", zhuge.getAsJsonObject("props").get("channel").getAsString());
    }

    /** A native page that reports its link and its stay. */
    public static class LinkedPage extends BaseBigDataLinkNativeFragment<IPresenter> {
        /**
         * Returns an empty FrameLayout, so the page inflates no layout resource and the layout id
         * of 0 is never needed.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public IPresenter initPresenter() {
            return null;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initView() {
        }

        @Override
        protected PageBean getPageBean() {
            return new PageBean();
        }

        /**
         * Returns true, so the page takes the link path of BaseBigDataLinkNativeFragment.
         */
        @Override
        protected boolean isNeedLink() {
            return true;
        }
    }

    /** A native page shown for the first time and then left reports how long it was shown. */
    @Test
    public void aNativePageShownOnceReportsItsStay() throws Exception {
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so the page is already shown when the 30 ms
        // sleep begins.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LinkedPage()).commitNow();
        // The stay asserted below must be at least this 30 ms.
        Thread.sleep(30);
        // Pausing and stopping the host makes the page leave the screen, which is when its stay is
        // reported.
        host.pause().stop();

        JsonObject log = await(() -> {
            for (JsonObject l : LibraryServiceEndpoints.slsLogs("dc-pageview-prod")) {
                // Only "dur" logs whose attribute names LinkedPage count, so other page views in
                // dc-pageview-prod are skipped.
                if ("dur".equals(l.get("event_type").getAsString())
                        && l.get("attribute").getAsString().contains(LinkedPage.class.getName())) {
                    return l;
                }
            }
            return null;
        });
        assertNotNull("the page's stay was not reported", log);
        long stay = JsonParser.parseString(log.get("attribute").getAsString()).getAsJsonObject()
                .getAsJsonObject("page").get("page_dur").getAsLong();
        // The lower bound comes from the 30 ms sleep. The 10 s upper bound rejects a value that is
        // not a duration, such as a timestamp.
        assertTrue("stay " + stay, stay >= 30 && stay < 10_000);
    }
}
