package com.dalverix.library.logcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dalverix.library.errpage.manager.ErrorPageManager;
import com.dalverix.library.errpage.view.ErrorPageView;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.interfaces.INetLevel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.LibraryEndpoints2;
import stubserver.StubServer;

/**
 * B4: an error page shown (ErrorPageView, as every web page builds one) uploads its log (UploadLogUtils): it becomes a tech log record with the page, error type, trace id
 * and the network check of the hosts, and the log producer uploads it to the tech log store.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB4TechLogTest {

    @Test
    public void jobB4ErrorPageLogReachesTheLogStore() throws Exception {
        StubServer server = StubServer.get();
        LibraryEndpoints2.register(server);
        System.setProperty("sls.endpoint", server.base("sls"));
        System.setProperty("sls.packetTimeoutMs", "100");
        Utils.init(RuntimeEnvironment.getApplication());
        AliLogManager.init(true, new INetLevel() {
            @Override
            public String getUseSLS_AK() {
                return "ak-tech";
            }

            @Override
            public String getUseSLS_SK() {
                return "sk-tech";
            }
        });
        ErrorPageManager.getInstance().initErrorPage(() -> "77001");

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorPageView errorPage = new ErrorPageView(page);
        errorPage.setErrorType("3", "trace-9");
        errorPage.showErrorPageView("OrderListPage", "native", "timeout");
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        JsonObject log = null;
        for (int i = 0; i < 200 && log == null; i++) {
            ShadowLooper.idleMainLooper();
            List<JsonObject> logs = LibraryEndpoints2.slsLogs("debuglog");
            log = logs.isEmpty() ? null : logs.get(logs.size() - 1);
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
