package com.dalverix.library.logcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.netspeed.network.Diagnosis;
import com.blankj.utilcode.util.StringUtils;
import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.errpage.view.ErrorPageView;
import com.dc.cache.SPFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * B4: after the app's start (policy agreed), an error page shown (ErrorPageView, as every web page builds one)
 * uploads its log (UploadLogUtils): it becomes a tech log record with the page, error type, trace id, the user's
 * id code and the network check of the hosts, and the log producer uploads it to the tech log store.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB4TechLogTest {

    @Test
    public void jobB4ErrorPageLogReachesTheLogStore() throws Exception {
        StubServer server = StubServer.get();
        LibraryServiceEndpoints.register(server);
        System.setProperty("sls.endpoint", server.base("sls"));
        System.setProperty("sls.packetTimeoutMs", "100");
        // a signed-in user agrees to the policy (as on the splash): the app's start sets up the tech log
        UserInfoBean user = new UserInfoBean();
        user.setId(77001);
        user.setToken("tok-77001");
        SPFactory.createUserSP().setCurrentUser(user);
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        assertEquals("77001", Diagnosis.getExtension().get("idCode"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorPageView errorPage = new ErrorPageView(page);
        errorPage.setErrorType("3", "trace-9");
        errorPage.showErrorPageView("OrderListPage", "native", "timeout");
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        // the refresh button shows its word on a background from the first show
        page.setContentView(errorPage);
        ShadowLooper.idleMainLooper();
        TextView refresh = errorPage.findViewById(com.dalverix.library.errpage.R.id.tvRefresh);
        assertEquals(StringUtils.getString(TenantAndChannelUtils.isCApp() ? R.string.lib_errpage_refresh_try : R.string.lib_errpage_refresh), refresh.getText().toString());
        assertNotNull(refresh.getBackground());
        Room.check("refresh", refresh);
        // a tap counts down in Chinese like the rest of the page, one second a step
        refresh.performClick();
        assertEquals("5秒后刷新", refresh.getText().toString());
        Room.check("refresh countdown", refresh);
        for (int i = 0; i < 60 && !"4秒后刷新".equals(refresh.getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("4秒后刷新", refresh.getText().toString());

        JsonObject log = null;
        for (int i = 0; i < 200 && log == null; i++) {
            ShadowLooper.idleMainLooper();
            for (JsonObject l : LibraryServiceEndpoints.slsLogs("datalog")) {
                log = "AppPageErrorInfo".equals(l.get("keyword").getAsString()) ? l : log;
            }
            Thread.sleep(50);
        }
        assertNotNull("no tech log reached the log store", log);
        assertEquals("danchuang", log.get("__project__").getAsString());
        assertEquals("AppPageErrorInfo", log.get("keyword").getAsString());
        assertEquals("info", log.get("level").getAsString());
        JsonObject other = JsonParser.parseString(log.get("other").getAsString()).getAsJsonObject();
        assertEquals("3", other.get("errorType").getAsString());
        assertEquals("trace-9", other.get("ERR-TRACE-ID").getAsString());
        assertEquals("OrderListPage", other.get("page").getAsString());
        assertEquals("77001", other.get("idCode").getAsString());
        assertNotNull("the network check of the hosts", other.get("server"));
    }
}
