package com.dalverix.library.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.db.BuriedPointDaoManager;
import com.dalverix.library.bigdata.buriedpoint.event.gather.GatherClkEventAgent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * The local event queue: a collected click is stored in the buried-point table; once the table holds a
 * batch (the report count) the batch goes to the log service and its rows leave the table.
 */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    @Test
    public void queuedClickIsUploadedAsABatchAndLeavesTheTable() throws Exception {
        LibraryServiceEndpoints.register(StubServer.get());
        System.setProperty("sls.packetTimeoutMs", "100");
        // the log manager as the app's start sets it up once the policy is agreed
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        BuriedPointDaoManager.getInstance().clearTable();

        AttributeBean click = new AttributeBean.Builder().setEvent(new EventBean("DC_QUEUE_1", "queued_click")).create();
        GatherClkEventAgent.clickEvent(new Gson(), click);

        JsonObject uploaded = null;
        for (int i = 0; i < 100 && (uploaded == null || BuriedPointDaoManager.getInstance().queryDbCount() > 0); i++) {
            ShadowLooper.idleMainLooper();
            for (JsonObject log : LibraryServiceEndpoints.slsLogs("dc-event-prod")) {
                if (log.get("attribute").getAsString().contains("DC_QUEUE_1")) {
                    uploaded = log;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("the queued click never reached the log service", uploaded);
        assertEquals("Click", uploaded.get("event_type").getAsString());
        assertEquals(0, BuriedPointDaoManager.getInstance().queryDbCount());
    }
}
