/*
 * Robolectric tests of the live studio, with the surface callbacks fired by hand, since the room
 * is requested only once the player's surface exists. A replay request must fetch room info and
 * the viewer count, show the share button and cover, and put a chat room message from a second
 * registered user in the chat list with its sender's nickname. A live request for a room that only
 * has a replay must show the server's toast and then the error view. The X5 live page, opened
 * through its router path, must load the given link.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.On_airStudioActivity;
import com.bravolin.app.pack_age.activitys.live.LiveActivity;
import com.dalverix.library.x5webview.x5.X5WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G16: the live studio opens a replay: room info, share button and the viewers (the caller counted); a message
 * another viewer sends to the chat room shows in the chat list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG16LiveStudioTest {

    @Test
    public void aReplayShowsItsRoomAndViewers() throws Exception {
        LegacySupport.signIn("13800000001");
        // liveType 2 selects the replay and roomId the chat room; the id is passed as a string,
        // the roomId as an int.
        On_airStudioActivity screen = LegacySupport.open(On_airStudioActivity.class,
                new Intent().putExtra("id", "802").putExtra("liveType", 2).putExtra("roomId", 802));
        surfaceReady(screen);
        assertTrue(LegacySupport.answered("liveOrReplay/802"));
        assertTrue(LegacySupport.waitFor(() -> screen.findViewById(R.id.iv_live_share).getVisibility() == View.VISIBLE, 5000));
        assertTrue("the room's cover loads", LegacySupport.waitFor(() ->
                ((android.widget.ImageView) screen.findViewById(R.id.iv_live_cover)).getDrawable() != null, 5000));
        assertTrue(LegacySupport.answered("viewCount/802"));
        TextView members = screen.findViewById(R.id.tv_live_member);
        // The count shows one because the caller is the only viewer.
        assertTrue(LegacySupport.waitFor(() -> "1".contentEquals(members.getText()), 5000));

        RecyclerView chat = screen.findViewById(R.id.recyclerView);
        // The chat room conversation must exist before the push, so the message has a conversation
        // to land in.
        assertTrue(LegacySupport.waitFor(() -> JMessageClient.getChatRoomConversation(802) != null, 5000));
        // the other viewer, as their app registered them with the IM host when they opened the studio
        cn.jpush.im.android.api.options.RegisterOptionalUserInfo viewer = new cn.jpush.im.android.api.options.RegisterOptionalUserInfo();
        viewer.setNickname("Bo");
        viewer.setExtras(java.util.Map.of("id", "20002", "nick_name", "Bo", "userName", "Bo", "mobile", "13912345678"));
        // Registering the sender with these extras lets the chat row resolve the sender's nickname
        // and picture.
        JMessageClient.register("DC_20002", "viewer-password", viewer, null);
        // The message is delivered from its own thread and joined, so it is fully sent before the
        // wait while arriving off the main thread.
        Thread push = new Thread(() -> JMessageClient.receiveChatRoomMessage(802, "DC_20002", "几点开始？"));
        push.start();
        push.join();
        // Exactly one row is expected, so the pushed message is the only thing in the list.
        assertTrue(LegacySupport.waitFor(() -> chat.getChildCount() == 1
                && "几点开始？".contentEquals(((TextView) chat.getChildAt(0).findViewById(R.id.content)).getText()), 5000));
        Room.check("the message", chat.getChildAt(0).findViewById(R.id.content));
        Room.check("its sender's picture", chat.getChildAt(0).findViewById(R.id.image));
        assertEquals("the sender", "Bo", ((TextView) chat.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** A room asked as live that only has a replay: the server's message, the error view. */
    @Test
    public void aLiveThatHasEndedShowsTheError() throws Exception {
        LegacySupport.signIn("13800000001");
        On_airStudioActivity screen = LegacySupport.open(On_airStudioActivity.class,
                new Intent().putExtra("id", "802").putExtra("liveType", 1));
        surfaceReady(screen);
        assertTrue(LegacySupport.toastShown("直播已结束"));
        // The clock is moved 2.1 s before checking, since the error layout is expected only some
        // time after the toast.
        LegacySupport.later(2100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pl_err_layout).getVisibility());
    }

    /** The X5 live page: after a normal start (policy agreed) its route opens the page, which loads its link. */
    @Test
    public void theLivePageOpensFromItsRouteAndLoadsItsLink() throws Exception {
        // The normal start and the library's router setup must both run before the route can be
        // resolved.
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        com.dalverix.library.x5webview.FreshProcess.router();
        // The link points at the stub's wap host, so the page loads from the stub.
        String link = stubserver.StubServer.get().base("wap") + "live/room.html?_acg_live=1&id=802";
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/live").withString("link", link).navigation();
        Intent started = LegacySupport.nextStarted(3000);
        LiveActivity page = org.robolectric.Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        // The page's first fragment is expected to be the X5 web fragment.
        X5WebFragment web = (X5WebFragment) page.getSupportFragmentManager().getFragments().get(0);
        // startsWith allows the formatted URL to carry additions after the given link.
        assertTrue(web.getX5WebView().getFormatUrl(), web.getX5WebView().getFormatUrl().startsWith(link));
    }

    /** The player's surface comes up (the room is asked for then). */
    private static void surfaceReady(On_airStudioActivity screen) {
        android.view.SurfaceView surface = screen.findViewById(R.id.surface);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                org.robolectric.Shadows.shadowOf(surface).getFakeSurfaceHolder();
        // Each callback the studio registered on the fake holder is told the surface was created,
        // as a real surface would report.
        for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
    }
}
