package com.bravolin.app.pack_age.legacy;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_MessageActivity;
import com.bravolin.app.pack_age.activitys.ABM_MsgLvActivity;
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

/** G12: the message types, one type's messages read, and the types fetched again when that page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG12MessagesTest {

    @Test
    public void readingATypeRefreshesTheTypes() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_MessageActivity screen = LegacySupport.open(ABM_MessageActivity.class, new Intent());
        JsonArray types = LegacySupport.legacyGet("getMsg").getAsJsonArray("data");
        RecyclerView list = screen.findViewById(R.id.msg_recyclerView);
        assertTrue(LegacySupport.waitFor(() -> list.getAdapter().getItemCount() == types.size()
                && list.getChildCount() > 0, 5000));

        LegacySupport.tap(list.getChildAt(0));
        Intent open = LegacySupport.nextStarted(2000);
        assertNotNull(open);
        assertEquals(ABM_MsgLvActivity.class.getName(), open.getComponent().getClassName());
        String type = open.getStringExtra("msg_type");
        ActivityController<ABM_MsgLvActivity> read = Robolectric.buildActivity(ABM_MsgLvActivity.class, open).setup();
        assertTrue(LegacySupport.answered("getTypeMsg"));

        long before = getMsgCalls();
        read.pause().stop().destroy();
        assertTrue("the types come again when the page closes", LegacySupport.waitFor(() -> getMsgCalls() > before, 5000));
        for (int i = 0; i < types.size(); i++) {
            JsonObject t = LegacySupport.legacyGet("getMsg").getAsJsonArray("data").get(i).getAsJsonObject();
            if (t.get("type").getAsString().equals(type)) {
                assertEquals("what was shown is read", 0, t.get("no_read_count").getAsInt());
            }
        }
    }

    private static long getMsgCalls() {
        return StubServer.get().calls().stream().filter(c -> c.request.path.endsWith("getMsg")).count();
    }
}
