/*
 * Robolectric tests walk the legacy message centre against the stub server: the types screen must
 * list as many types as the server returns, a real touch on the first row starts the read page for
 * that type, and closing that page must trigger a fresh type fetch in which the read type has no
 * unread messages left. The same test then checks the news list and that an order message opens
 * its order's detail. Both helpers work on shared state: the window's touch dispatch and the stub
 * server's call log.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_MessageActivity;
import com.bravolin.app.pack_age.activitys.ABM_MsgLvActivity;
import com.bravolin.app.pack_age.activitys.ABM_NewsLvActivity;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** G12: the message types, one type's messages read (its row tapped on screen), and the types fetched again when that page closes; the news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG12MessagesTest {

    @Test
    public void readingATypeRefreshesTheTypes() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_MessageActivity screen = LegacySupport.open(ABM_MessageActivity.class, new Intent());
        // The expected types come from a direct request to the stub, separate from the screen's
        // own fetch, and serve as the count the list must reach.
        JsonArray types = LegacySupport.legacyGet("getMsg").getAsJsonArray("data");
        RecyclerView list = screen.findViewById(R.id.msg_recyclerView);
        // Both parts are needed: the adapter count proves the data arrived, and a laid-out child
        // is what getChildAt(0) below relies on.
        assertTrue(LegacySupport.waitFor(() -> list.getAdapter().getItemCount() == types.size()
                && list.getChildCount() > 0, 5000));

        Room.check("a message type", list.getChildAt(0));
        // A touch through the window, not a click call, so the row is hit-tested as a finger would
        // find it.
        touch(screen, list.getChildAt(0));
        Intent open = LegacySupport.nextStarted(2000);
        assertNotNull(open);
        assertEquals(ABM_MsgLvActivity.class.getName(), open.getComponent().getClassName());
        // Kept to pick out the same type in the list fetched after the page closes.
        String type = open.getStringExtra("msg_type");
        // Built from the captured intent, so the page gets exactly the extras the tap produced.
        ActivityController<ABM_MsgLvActivity> read = Robolectric.buildActivity(ABM_MsgLvActivity.class, open).setup();
        assertTrue(LegacySupport.answered("getTypeMsg"));

        // Baseline taken before closing, so only fetches caused by the close raise the count.
        long before = getMsgCalls();
        read.pause().stop().destroy();
        assertTrue("the types come again when the page closes", LegacySupport.waitFor(() -> getMsgCalls() > before, 5000));
        for (int i = 0; i < types.size(); i++) {
            // Each index gets a fresh fetch; this assumes the refreshed list keeps the earlier
            // order and size, and types with other type values go unchecked.
            JsonObject t = LegacySupport.legacyGet("getMsg").getAsJsonArray("data").get(i).getAsJsonObject();
            if (t.get("type").getAsString().equals(type)) {
                assertEquals("what was shown is read", 0, t.get("no_read_count").getAsInt());
            }
        }

        ABM_NewsLvActivity news = LegacySupport.open(ABM_NewsLvActivity.class, new Intent());
        assertTrue(LegacySupport.answered("index_notice"));
        int notices = LegacySupport.legacyGet("index_notice?page=1&size=10").getAsJsonArray("data").size();
        LRecyclerView rows = news.findViewById(R.id.news_rv);
        assertTrue(notices > 0 && LegacySupport.waitFor(() -> rows.getChildCount() > 1
                && ((LRecyclerViewAdapter) rows.getAdapter()).getInnerAdapter().getItemCount() == notices, 5000));

        // an order message (as the centre opens the order type) leads to its order's detail
        ABM_MsgLvActivity orders = LegacySupport.open(ABM_MsgLvActivity.class,
                new Intent().putExtra("msg_type", "2").putExtra("msg_title", "订单消息"));
        LRecyclerView messages = orders.findViewById(R.id.msg_Rv);
        // Header views come before the messages among the children, so the first message sits at
        // index header; with one header, the wait needs at least three children.
        int header = ((LRecyclerViewAdapter) messages.getAdapter()).getHeaderViewsCount();
        assertTrue(LegacySupport.waitFor(() -> messages.getChildCount() > header + 1, 5000));
        com.bravolin.app.Room.check("the newest order message", messages.getChildAt(header));
        LegacySupport.tap(messages.getChildAt(header));
        Intent detail = LegacySupport.nextStarted(2000);
        assertEquals(com.bravolin.app.pack_age.activitys.GoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order id must match the one the stub's order message carries.
        assertEquals("9003", detail.getStringExtra("order_id"));
    }

    /** A finger's tap on the middle of the row, through the window (the row must be on screen to take it). */
    private static void touch(ABM_MessageActivity screen, android.view.View row) {
        // getLocationInWindow gives the row's top-left in window pixels; adding half the size
        // gives its centre, e.g. a 1080×150 row at (0, 200) is touched at (540, 275).
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /**
     * Counts every logged call ending in getMsg since the stub started, so it is only meaningful
     * as a before/after difference.
     */
    private static long getMsgCalls() {
        return StubServer.get().calls().stream().filter(c -> c.request.path.endsWith("getMsg")).count();
    }
}
