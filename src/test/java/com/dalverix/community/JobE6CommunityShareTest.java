/*
 * Two tests fetch the share provider from ARouter by the V_COMMUNITY_SHARE path and call it over a
 * plain FragmentActivity. Each then polls until ShadowDialog's latest dialog is a ShareDialog. The
 * first shares a post as channel 5 and checks the recorded server calls for the share-card and
 * mini-program QR requests. It then opens the poster preview inside the same dialog and closes the
 * dialog. The second submits a post over HTTP first, so the expected counts include it. It then
 * checks that the category (channel 3, id 401) and brand (channel 4, id 501) posters show those
 * counts followed by "人讨论".
 */
package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.Room;
import com.dalverix.community.share.ShareDialog;
import com.dalverix.router.provider.IVCommunityShareProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CommunityEndpoints;
import stubserver.StubServer;

/**
 * E6: the JS bridge's communityShare reaches the community through the /h5/vCommunityShare provider; for a
 * post (channel 5) it fetches the share card and the mini-program code from the server and opens the share
 * dialog; 生成图片 turns it to the poster preview, whose close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE6CommunityShareTest {

    @Test
    public void jsCommunityShareOpensTheShareDialogOfAPost() {
        CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        // The dialog opens over a bare Robolectric activity, with no community screen opened
        // first.
        Activity page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        IVCommunityShareProvider provider = (IVCommunityShareProvider) ARouter.getInstance()
                .build(IVCommunityShareProvider.V_COMMUNITY_SHARE).navigation();
        // The string form of the first listed post's id is what channelId must equal in the
        // recorded call.
        String postId = String.valueOf(CommunityEndpoints.posts().get(0).id);
        provider.showShareDialog(page, 5, postId, true);

        // The dialog appears only once the share data has been fetched, so the test polls instead
        // of asserting at once.
        CommunityTestSupport.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The path is matched with endsWith so any gateway prefix still matches; both parameters
        // are compared as strings.
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.endsWith("share/community")
                && "5".equals(c.request.param("channel")) && postId.equals(c.request.param("channelId"))));
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.equals("member-aggregation/qr/getMiniProgramQrUrl")));

        View save = dialog.findViewById(R.id.tv_save);
        Room.check("the sheet's poster entry", save);
        // The poster preview is checked on the same dialog object, since the entry switches that
        // dialog's content rather than opening a new one.
        save.performClick();
        CommunityTestSupport.until("the poster preview", () -> dialog.findViewById(R.id.share_layout).isShown());
        View close = dialog.findViewById(R.id.iv_close);
        Room.check("the preview's close", close);
        close.performClick();
        // The close button dismisses the whole dialog, not only the preview.
        assertFalse(dialog.isShowing());
    }

    /** The category's and the brand's posters count their posts, one posted now too: Beauty's (topics 301, 303), Luma's (those and its goods). */
    @Test
    public void categoryAndBrandPostersCountTheirPosts() throws Exception {
        CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        // a member posts in the Unboxing topic (Beauty, Luma) in this session
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(StubServer.get().base("gate")
                + "api/dealer-content-platform/app/vtn-mall/content/flow/submitInvitation").openConnection();
        post.setRequestMethod("POST");
        // The token header makes member 20102 the author; the JSON body gives type 1 and topic
        // 303.
        post.setRequestProperty("token", "20102");
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        post.getOutputStream().write("{\"type\":1,\"content\":\"Unboxed today\",\"topicIds\":[303]}".getBytes("UTF-8"));
        // A 200 response confirms the post exists before the expected counts are computed from the
        // post list.
        assertEquals(200, post.getResponseCode());
        Activity page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        IVCommunityShareProvider provider = (IVCommunityShareProvider) ARouter.getInstance()
                .build(IVCommunityShareProvider.V_COMMUNITY_SHARE).navigation();
        // Beauty counts non-removed posts in topic 301 or 303, including the one just posted: four
        // earlier posts plus the new one expect "5人讨论".
        long beauty = CommunityEndpoints.posts().stream().filter(p -> !p.removed
                && (p.topicIds.contains(301) || p.topicIds.contains(303))).count();
        // Luma also counts posts whose goods carry brandId 501; the filter tests each post once,
        // so a post matching both a topic and a brand counts once.
        long luma = CommunityEndpoints.posts().stream().filter(p -> !p.removed && (p.topicIds.contains(301)
                || p.topicIds.contains(303) || p.goods.stream().anyMatch(g -> "501".equals(g.get("brandId").getAsString())))).count();
        // Each row holds the channel, the id and the expected text on the poster's card.
        String[][] shares = {{"3", "401", beauty + "人讨论"}, {"4", "501", luma + "人讨论"}};
        for (String[] share : shares) {
            provider.showShareDialog(page, Integer.parseInt(share[0]), share[1], true);
            // isShowing is also required because the dialog dismissed in the previous pass can
            // still be the latest ShareDialog.
            CommunityTestSupport.until("the share dialog of channel " + share[0], () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View save = dialog.findViewById(R.id.tv_save);
            Room.check("the sheet's poster entry", save);
            save.performClick();
            CommunityTestSupport.until("the poster preview", () -> dialog.findViewById(R.id.share_layout).isShown());
            // The preview is laid out so the card has a size before it is checked.
            CommunityTestSupport.layout(dialog.getWindow().getDecorView());
            TextView hot = dialog.findViewById(R.id.hot_view);
            // the card the count sits on (text under Robolectric's legacy graphics measures a pixel a letter)
            Room.check("the poster's card", (View) hot.getParent());
            assertTrue(hot.isShown());
            assertEquals(share[2], hot.getText().toString());
            // Dismissing here lets the next pass wait for a freshly shown dialog.
            dialog.dismiss();
        }
        // This confirms the HTTP-submitted post is in the list the counts were taken from.
        assertTrue(CommunityEndpoints.posts().stream().anyMatch(p -> "Unboxed today".equals(p.content)));
    }
}
