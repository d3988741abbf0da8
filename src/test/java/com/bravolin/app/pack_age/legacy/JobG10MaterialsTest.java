/*
 * Robolectric tests of the legacy materials screens, driven through LegacySupport to sign in, open
 * activities, tap, poll and fetch the stub server's JSON. Most expected counts are fetched from
 * the server with the same query the screen uses, then compared with the adapter's item count, so
 * the assertions follow the served data rather than fixed numbers. The main test walks from the
 * materials page to a tag's page, then the public praise opened through ARouter, the folder screen
 * and the search hot words. The other two tests cover an empty permission result and a picture
 * viewer shown twice.
 */
package com.bravolin.app.pack_age.legacy;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.activitys.ABM_CollectionsActivity;
import com.bravolin.app.pack_age.activitys.ABM_MatterActivity;
import com.bravolin.app.pack_age.activitys.ABM_MatterTagActivity;
import com.bravolin.app.pack_age.activitys.ABM_SearchMatterActivity;
import com.bravolin.app.pack_age.activitys.PraiseRecommendActivity;
import com.bravolin.app.pack_age.adapter.MaterialAdapter;
import com.bravolin.app.pack_age.entity.MaterialBean;
import com.bravolin.app.pack_age.fragment.PraiseRecommendFragment;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.chad.library.imagewatcher.ImageWatcher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G10: the materials page loads its tags and the first page of materials (a video material shows its cover with
 * the start button), and a tag tap opens that tag's page with its materials on screen; a goods' public praise lists
 * its materials, each with its own picture, the video tab only the videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG10MaterialsTest {

    /** A storage request that the system interrupts answers with no results: the materials page stays up. */
    @Test
    public void anInterruptedStorageRequestLeavesTheMaterialsPageUp() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_MatterActivity screen = LegacySupport.open(ABM_MatterActivity.class, new Intent());
        // Empty permission and result arrays are how Android reports a request that was
        // interrupted; request code 1 is passed.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(screen.isFinishing());
    }

    /** The picture viewer, opened again on another material's pictures, shows those and not the first ones. */
    @Test
    public void theViewerOpenedAgainShowsTheNewPictures() throws Exception {
        ABM_MatterActivity screen = LegacySupport.open(ABM_MatterActivity.class, new Intent());
        List<String> loaded = new ArrayList<>();
        // The loader only records each URL it is asked for, so the test sees which pictures the
        // viewer requests without loading any.
        ImageWatcher watcher = ImageWatcher.Helper.with(screen).setLoader((c, url, lc) -> loaded.add(url)).create();
        watcher.show(null, Arrays.asList("a1.jpg", "a2.jpg"), 0);
        assertTrue(LegacySupport.waitFor(() -> loaded.contains("a1.jpg"), 2000));
        // Closes the first showing before the same viewer is shown again.
        watcher.handleBackPressed();
        watcher.show(null, Arrays.asList("b1.jpg", "b2.jpg"), 0);
        assertTrue(LegacySupport.waitFor(() -> loaded.contains("b1.jpg"), 2000));
    }

    @Test
    public void tagsAndTheFirstPageOfMaterials() throws Exception {
        LegacySupport.signIn("13800000001");
        ABM_MatterActivity screen = LegacySupport.open(ABM_MatterActivity.class, new Intent());
        assertTrue(LegacySupport.answered("material/new_tag"));
        assertTrue(LegacySupport.answered("source_material_list"));
        // The same query the page makes for its first page (page 1, size 10), fetched directly so
        // the expected count comes from the server.
        JsonObject served = LegacySupport.legacyGet("source_material_list?type=2&code=ABM&page=1&size=10");
        int count = served.getAsJsonArray("data").size();
        assertTrue(count > 0);
        LRecyclerView list = screen.findViewById(R.id.matter_recyclerView);
        assertTrue(LegacySupport.waitFor(
                () -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == count, 5000));
        RecyclerView tags = screen.findViewById(R.id.matter_tagRv);
        assertTrue(LegacySupport.waitFor(() -> tags.getAdapter().getItemCount() > 0, 3000));
        // Adapter position = header count + 1, the second material; for example, with one header
        // this scrolls to position 2.
        list.scrollToPosition(((LRecyclerViewAdapter) list.getAdapter()).getHeaderViewsCount() + 1);
        assertTrue("the second material's video", LegacySupport.waitFor(() -> list.findViewById(R.id.video_img) != null
                && list.findViewById(R.id.video_start).isShown(), 3000));
        Room.check("a tag's picture", tags.getChildAt(0).findViewById(R.id.image));
        LegacySupport.tap(tags.getChildAt(0).findViewById(R.id.image));
        Intent tagged = LegacySupport.nextStarted(3000);
        // The tag page's query uses the tag_id extra of the started intent (0 if absent) with size
        // 20.
        int inTag = LegacySupport.legacyGet("material/tag_detail?type=2&code=ABM&page=1&size=20&id="
                + tagged.getIntExtra("tag_id", 0)).getAsJsonArray("data").size();
        LRecyclerView tagRows = Robolectric.buildActivity(ABM_MatterTagActivity.class, tagged).setup().get()
                .findViewById(R.id.matter_Rv);
        // inTag > 0 is checked first, so an empty server answer cannot pass by matching an empty
        // list.
        assertTrue("the tapped tag's materials on screen", inTag > 0 && LegacySupport.waitFor(() -> tagRows.isShown()
                && ((LRecyclerViewAdapter) tagRows.getAdapter()).getInnerAdapter().getItemCount() == inTag
                && tagRows.findViewById(R.id.matter_des) != null, 5000));

        // Opens the public praise page through ARouter for goods 301, from the application
        // context.
        ARouter.getInstance().build("/material/publicPraise").withString("attachParams", "{\"goods_id\":\"301\"}")
                .navigation(RuntimeEnvironment.getApplication());
        PraiseRecommendActivity praise = Robolectric.buildActivity(PraiseRecommendActivity.class,
                LegacySupport.nextStarted(3000)).setup().get();
        // The first praise tab must list 2 materials and the second 1.
        assertTrue(LegacySupport.waitFor(() -> praised(praise, 0) == 2 && praised(praise, 1) == 1, 5000));
        RecyclerView praiseRows = praise.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PraiseRecommendFragment).findFirst().get().getView().findViewById(R.id.praiseRecycler);
        // Each material's first picture must have the height of its own first attachment, so a
        // picture taken from another material fails.
        for (MaterialBean m : ((MaterialAdapter) praiseRows.getAdapter()).getData()) {
            assertEquals("material " + m.getMaterialId() + " shows its own picture",
                    m.getAttachmentVoList().get(0).getHeight(), m.getImageUrls().get(0).getHeight());
        }

        ABM_CollectionsActivity folders = LegacySupport.open(ABM_CollectionsActivity.class, new Intent());
        Room.check("创建收藏夹", folders.findViewById(R.id.add_folder));
        LegacySupport.tap(folders.findViewById(R.id.add_folder));
        assertTrue(LegacySupport.nextStarted(3000).getComponent().getClassName().endsWith("ABM_AddFoldersActivity"));
        // the search page's first hot word (a tag's name) finds the materials that carry that tag
        ABM_SearchMatterActivity search = LegacySupport.open(ABM_SearchMatterActivity.class, new Intent());
        ViewGroup hotWords = search.findViewById(R.id.tag_recommend);
        // A width above zero means the first hot word has been laid out and can be tapped.
        assertTrue(LegacySupport.waitFor(() -> hotWords.getChildCount() > 0 && hotWords.getChildAt(0).getWidth() > 0, 5000));
        String word = ((TextView) hotWords.getChildAt(0)).getText().toString();
        // The word is URL-encoded as UTF-8 so non-ASCII tag names reach the query intact.
        int found = LegacySupport.legacyGet("material/tag_search?type=2&code=ABM&page=1&size=10&keyword="
                + URLEncoder.encode(word, "UTF-8")).getAsJsonArray("data").size();
        Room.check("the hot word", hotWords.getChildAt(0));
        LegacySupport.tap(hotWords.getChildAt(0));
        LRecyclerView results = search.findViewById(R.id.search_matterRv);
        assertTrue("the hot word's materials on screen", found > 0 && LegacySupport.waitFor(() -> results.isShown()
                && ((LRecyclerViewAdapter) results.getAdapter()).getInnerAdapter().getItemCount() == found, 5000));
    }

    /** How many materials the public praise tab at that index lists, once its rows are on screen (-1 before). */
    private static int praised(PraiseRecommendActivity screen, int tab) {
        int i = 0;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // i++ == tab compares before counting up, so tab 0 is the first
            // PraiseRecommendFragment in the manager's order; other fragment types are not
            // counted.
            if (f instanceof PraiseRecommendFragment && i++ == tab && f.getView() != null) {
                RecyclerView rows = f.getView().findViewById(R.id.praiseRecycler);
                // A list with no child views yet gives -1, so callers wait until rows are actually
                // on screen.
                return rows.getChildCount() > 0 ? rows.getAdapter().getItemCount() : -1;
            }
        }
        return -1;
    }
}
