package com.dalverix.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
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
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE6CommunityShareTest {

    @Test
    public void jsCommunityShareOpensTheShareDialogOfAPost() {
        ETest.start();
        ETest.signIn("10001", "Lin");
        Activity page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        IVCommunityShareProvider provider = (IVCommunityShareProvider) ARouter.getInstance()
                .build(IVCommunityShareProvider.V_COMMUNITY_SHARE).navigation();
        String postId = String.valueOf(CommunityEndpoints.posts().get(0).id);
        provider.showShareDialog(page, 5, postId, true);

        ETest.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.endsWith("share/community")
                && "5".equals(c.request.param("channel")) && postId.equals(c.request.param("channelId"))));
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.request.path.equals("member-aggregation/qr/getMiniProgramQrUrl")));
    }
}
