/*
 * Drives the post detail screen against the stub server and checks the results on the server, not
 * only on screen. The first test opens the post, waits for its text, then likes, comments, opens
 * the goods page, reports through the share sheet and goes back, in that order. Taps are spaced
 * 1.1 s apart. The second test posts 21 comments straight to the stub over HTTP before opening the
 * screen. It then asks for the next page itself and expects the list to end.
 */
package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.Room;
import com.dalverix.community.share.ShareDialog;
import com.dalverix.community.ui.activity.CommunityDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CommunityEndpoints;

/**
 * E2: /community/topicDetail shows a post from the server; a signed-in member likes it and comments on it,
 * and the server counts the like and lists the comment; the share icon opens the sheet, whose action reports
 * another member's post, and back closes the post.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE2PostDetailTest {

    /** The member has agreed to the privacy policy: the app then sets up its web container (the report page). */
    @Before
    public void agreedToThePolicy() {
        com.dalverix.library.x5webview.FreshProcess.begin();
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @Test
    public void memberLikesAndCommentsOnAPost() throws Exception {
        // The returned Application is the one open() navigates with and whose started activities
        // the waits poll.
        Application app = CommunityTestSupport.start();
        // The member's idCode "10002" is the same string the like and comment checks below look
        // for as the author.
        CommunityTestSupport.signIn("10002", "Mo");
        // The test uses whichever post the stub lists first; its id goes into the route's "id"
        // extra.
        CommunityEndpoints.Post post = CommunityEndpoints.posts().get(0);
        CommunityDetailActivity detail = CommunityTestSupport.open(app,
                CommunityTestSupport.route("/community/topicDetail").withString("id", String.valueOf(post.id)), CommunityDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_cardContent);
        // contentEquals compares against the TextView's CharSequence. The wait ends once the
        // server's post text has been bound.
        CommunityTestSupport.until("the post", () -> post.content.contentEquals(content.getText()));

        CommunityTestSupport.layout(detail.getWindow().getDecorView());
        Room.check("the like", detail.findViewById(R.id.rl_doLike));
        Room.check("the comment input", detail.findViewById(R.id.et_inputComment));
        detail.findViewById(R.id.rl_doLike).performClick();
        // The like is confirmed on the server's like set for the post, not on the screen.
        CommunityTestSupport.until("the like", () -> post.likes.contains("10002"));

        Thread.sleep(1100); // the screen drops a second tap within its double-click interval
        EditText input = detail.findViewById(R.id.et_inputComment);
        input.setText("Looks good");
        detail.findViewById(R.id.tv_sendComment).performClick();
        CommunityTestSupport.until("the comment", () -> CommunityEndpoints.comments().stream()
                .anyMatch(c -> c.postId == post.id && "10002".equals(c.author) && "Looks good".equals(c.content)));
        // Exactly one comment from this member on this post, so a send that reached the server
        // twice fails here.
        assertEquals(1, CommunityEndpoints.comments().stream().filter(c -> c.postId == post.id && "10002".equals(c.author)).count());
        assertTrue(post.likes.contains("10002"));
        // the comment header scrolls with the post, above its comments (the screen scrolls to it), and the post has room
        CommunityTestSupport.layout(detail.getWindow().getDecorView());
        assertSame(detail.findViewById(R.id.rv_comments).getParent(), detail.findViewById(R.id.tv_commentCount).getParent());
        assertTrue(detail.findViewById(R.id.nsv).getHeight() > 0);

        // the post's goods open the goods page
        androidx.recyclerview.widget.RecyclerView goods = detail.findViewById(R.id.rv_goods);
        // Laying out the goods list on its own creates its view holders, so
        // findViewHolderForAdapterPosition(0) has a row to tap.
        CommunityTestSupport.layout(goods);
        Thread.sleep(1100);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A one-slot array lets the polling lambda hand the intent back. getNextStartedActivity
        // takes each start off the queue, so the later wait sees only the report's start.
        android.content.Intent[] page = new android.content.Intent[1];
        CommunityTestSupport.until("the goods page", () -> (page[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        // The intent's toString is the failure message, so a wrong url shows what was started.
        assertTrue(page[0].toString(), page[0].getStringExtra("url").contains("goods/goodsDetails.weex.js?id="));

        CommunityTestSupport.layout(detail.getWindow().getDecorView());
        View share = detail.findViewById(R.id.iv_share);
        Room.check("the post's share", share);
        Thread.sleep(1100);
        share.performClick();
        CommunityTestSupport.until("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View report = sheet.findViewById(R.id.tv_action);
        Room.check("the sheet's report", report);
        report.performClick();
        CommunityTestSupport.until("the report page", () -> (page[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        // All extras are turned into one string, so the check needs only the substring
        // "report?contentId=" followed by the post id.
        assertTrue(page[0].toString(), String.valueOf(page[0].getExtras()).contains("report?contentId=" + post.id));
        View back = detail.findViewById(R.id.iv_back);
        Room.check("the post's back", back);
        back.performClick();
        // isFinishing is true right after the click, with no wait.
        assertTrue(detail.isFinishing());
    }

    /** A post with 21 comments: its second page loaded, the list ends with 没有更多了 and asks for no more. */
    @Test
    public void theLastCommentPageEndsTheList() throws Exception {
        Application app = CommunityTestSupport.start();
        CommunityTestSupport.signIn("10002", "Mo");
        // The second listed post is used; its comment count rises by the 21 submitted below.
        CommunityEndpoints.Post post = CommunityEndpoints.posts().get(1);
        // 21 comments make a first page of 20 (awaited below) plus one left for the second page.
        for (int i = 0; i < 21; i++) {
            // Each comment goes straight to the stub's "gate" base, not through the app, with the
            // token header value as given.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stubserver.StubServer.get().base("gate")
                    + "api/dealer-content-platform/app/vtn-mall/content/comment/submitComment").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("token", "20101");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"invitationId\":" + post.id + ",\"comment\":\"c" + i + "\"}").getBytes("UTF-8"));
            // getResponseCode sends the request and waits for the reply, so each submit completes
            // before the next one starts.
            assertEquals(200, c.getResponseCode());
        }
        CommunityDetailActivity detail = CommunityTestSupport.open(app,
                CommunityTestSupport.route("/community/topicDetail").withString("id", String.valueOf(post.id)), CommunityDetailActivity.class);
        androidx.recyclerview.widget.RecyclerView comments = detail.findViewById(R.id.rv_comments);
        CommunityTestSupport.until("the first comment page", () -> comments.getAdapter().getItemCount() == 20);
        // Calls the load-more handler directly with the refresh layout instead of scrolling.
        detail.onLoadMore(detail.findViewById(R.id.smartRefresh));
        CommunityTestSupport.until("the second comment page", () -> comments.getAdapter().getItemCount() == 21);
        assertEquals("没有更多了", ((TextView) detail.findViewById(R.id.tv_noMore)).getText().toString());
    }
}
