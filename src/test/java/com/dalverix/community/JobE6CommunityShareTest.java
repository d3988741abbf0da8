package com.dalverix.community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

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

        View save = dialog.findViewById(R.id.tv_save);
        Room.check("the sheet's poster entry", save);
        save.performClick();
        ETest.until("the poster preview", () -> dialog.findViewById(R.id.share_layout).isShown());
        View close = dialog.findViewById(R.id.iv_close);
        Room.check("the preview's close", close);
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
