package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.On_airStudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G16: the live studio opens a replay: room info, share button and the viewers (the caller counted). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG16LiveStudioTest {

    @Test
    public void aReplayShowsItsRoomAndViewers() throws Exception {
        LegacySupport.signIn("13800000001");
        On_airStudioActivity screen = LegacySupport.open(On_airStudioActivity.class,
                new Intent().putExtra("id", "802").putExtra("liveType", 2));
        surfaceReady(screen);
        assertTrue(LegacySupport.answered("liveOrReplay/802"));
        assertTrue(LegacySupport.waitFor(() -> screen.findViewById(R.id.iv_live_share).getVisibility() == View.VISIBLE, 5000));
        assertTrue(LegacySupport.answered("viewCount/802"));
        TextView members = screen.findViewById(R.id.tv_live_member);
        assertTrue(LegacySupport.waitFor(() -> "1".contentEquals(members.getText()), 5000));
    }

    /** A room asked as live that only has a replay: the server's message, the error view. */
    @Test
    public void aLiveThatHasEndedShowsTheError() throws Exception {
        LegacySupport.signIn("13800000001");
        On_airStudioActivity screen = LegacySupport.open(On_airStudioActivity.class,
                new Intent().putExtra("id", "802").putExtra("liveType", 1));
        surfaceReady(screen);
        assertTrue(LegacySupport.toastShown("直播已结束"));
        LegacySupport.later(2100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pl_err_layout).getVisibility());
    }

    /** The player's surface comes up (the room is asked for then). */
    private static void surfaceReady(On_airStudioActivity screen) {
        android.view.SurfaceView surface = screen.findViewById(R.id.surface);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                org.robolectric.Shadows.shadowOf(surface).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
    }
}
