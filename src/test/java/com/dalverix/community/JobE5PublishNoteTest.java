package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.Room;
import com.dalverix.community.constants.CommunityConstants;
import com.dalverix.community.publish.ui.activity.PublishActivity;
import com.dalverix.community.publish.ui.activity.SelectNoteGoodsActivity;
import com.dalverix.community.publish.ui.activity.SelectTopicsActivity;
import com.dalverix.community.publish.ui.fragment.PublishFragment;
import com.dalverix.community.ui.activity.CommunityMineActivity;
import com.dalverix.community.ui.activity.PublishPopActivity;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.CommunityEndpoints;

/**
 * E5: the publish editor's entries (add photos, add a topic, add goods) open the picker and the topic and goods
 * pages; a member writes a note in the publish editor (/community/publishCenter) with two picked photos; they
 * are compressed and uploaded to cloud storage together, and the note is submitted once: the server lists
 * it as the member's one post with both uploaded images.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE5PublishNoteTest {

    @Test
    public void noteWithAPhotoIsPublished() throws Exception {
        Application app = CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        PublishActivity publish = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/publishCenter").withInt("from", 200),
                PublishActivity.class);
        CommunityTestSupport.layout(publish.getWindow().getDecorView());
        // the photo picker (the system's content picker, as the picker stand-in opens it), the topic page, the goods page
        String[] opens = {Intent.ACTION_GET_CONTENT, SelectTopicsActivity.class.getName(), SelectNoteGoodsActivity.class.getName()};
        int[] entries = {R.id.rl_publish_add, R.id.rl_topics_tip, R.id.rl_goods_tip};
        for (int i = 0; i < entries.length; i++) {
            View entry = publish.findViewById(entries[i]);
            Room.check("the editor's entry " + i, entry);
            Thread.sleep(850); // the editor drops a second tap within its double-click interval
            entry.performClick();
            Intent opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            assertTrue("entry " + i + " opens " + opens[i] + ": " + opened, opened != null
                    && opens[i].equals(opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName()));
        }

        publishNote(app, publish, "My first note");

        CommunityTestSupport.until("the published note", () -> CommunityEndpoints.posts().stream()
                .anyMatch(p -> "10001".equals(p.author) && "My first note".equals(p.content)));
        long end = System.currentTimeMillis() + 1_000; // both uploads have ended: the batch completes once
        CommunityTestSupport.until("a second look", () -> System.currentTimeMillis() > end);
        java.util.List<CommunityEndpoints.Post> posts = CommunityEndpoints.posts().stream()
                .filter(p -> "10001".equals(p.author) && "My first note".equals(p.content))
                .collect(java.util.stream.Collectors.toList());
        assertEquals(1, posts.size());
        assertEquals(1, posts.get(0).type);
        assertEquals(2, posts.get(0).images.size());
    }

    /** A note of words only (no photo or video) reaches the server with its text, its topic and the note type. */
    @Test
    public void aWordsOnlyNoteKeepsItsText() {
        CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        new com.dalverix.community.publish.mvp.m.MaterialPublishModel().addMaterial(new ArrayList<>(), "Only words today",
                java.util.Collections.singletonList(301), CommunityConstants.FileType.FILE_TYPE_IMG,
                CommunityConstants.Route.NOTE_FROM_HOME, null).subscribe(r -> { }, e -> { });
        CommunityTestSupport.until("the words-only note", () -> CommunityEndpoints.posts().stream()
                .anyMatch(p -> "10001".equals(p.author) && "Only words today".equals(p.content)
                        && p.type == 1 && p.topicIds.contains(301)));
    }

    /** A note published from the community home (the mine tab never opened): 发布成功, and publish opens again. */
    @Test
    public void noteFromTheHomeIsToldPublishedAndPublishOpensAgain() throws Exception {
        Application app = CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        CommunityMineActivity home = openHome(app);
        publishFromTheHome(app, home, "A note from the home");

        tap(home, publishButton(home));
        Intent again = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PublishPopActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    /** The mine tab opened once, then back on the community home: a note published there is told 发布成功 once. */
    @Test
    public void noteFromTheHomeAfterTheMineTabIsToldPublishedOnce() throws Exception {
        Application app = CommunityTestSupport.start();
        CommunityTestSupport.signIn("10001", "Lin");
        CommunityMineActivity home = openHome(app);
        tap(home, home.findViewById(R.id.ll_mine));
        tap(home, home.findViewById(R.id.ll_community));
        publishFromTheHome(app, home, "A note after the mine tab");
        assertEquals(1, told(app));
        tap(home, home.findViewById(R.id.ll_mine)); // and one published from the mine tab is told once too
        publishFromTheHome(app, home, "A note from the mine tab");
        assertEquals(2, told(app));
    }

    /** How many times 发布成功 was shown. */
    private static long told(Application app) {
        return org.robolectric.Shadows.shadowOf(app).getShownToasts().stream().filter(t -> "发布成功".equals(
                ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString())).count();
    }

    private static CommunityMineActivity openHome(Application app) throws InterruptedException {
        CommunityMineActivity home = CommunityTestSupport.open(app, CommunityTestSupport.route("/community/mine"), CommunityMineActivity.class);
        View guide = home.findViewById(R.id.rl_guide);
        if (!com.dc.cache.SPFactory.createOtherSP().getBoolValue("v_community_guide_is_show", false)) {
            CommunityTestSupport.until("the guide", guide::isShown); // the first-run guide, once per install
        }
        while (guide.isShown()) {
            tap(home, home.findViewById(R.id.tv_next));
        }
        return home;
    }

    /** From the community activity's publish button: the sheet, 笔记, the editor; waits for 发布成功. */
    private static void publishFromTheHome(Application app, CommunityMineActivity home, String note) throws Exception {
        tap(home, publishButton(home));
        Intent sheet = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        PublishPopActivity pop = Robolectric.buildActivity(PublishPopActivity.class, sheet).setup().get();
        tap(pop, pop.findViewById(R.id.ll_note));
        Intent[] started = new Intent[1];
        CommunityTestSupport.until("the editor", () -> (started[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, started[0]).setup().get();
        CommunityTestSupport.layout(publish.getWindow().getDecorView());
        long before = told(app);
        publishNote(app, publish, note);
        CommunityTestSupport.until("发布成功", () -> told(app) > before);
    }

    private static View publishButton(Activity home) {
        View white = home.findViewById(R.id.iv_publish_white);
        return white.isShown() ? white : home.findViewById(R.id.iv_publish_black);
    }

    private static void tap(Activity activity, View control) throws InterruptedException {
        CommunityTestSupport.layout(activity.getWindow().getDecorView());
        Room.check("control " + activity.getResources().getResourceEntryName(control.getId()), control);
        Thread.sleep(850); // the double-click interval
        control.performClick();
    }

    /** The member picks two photos, writes the note and taps publish. */
    private static void publishNote(Application app, PublishActivity publish, String note) throws Exception {
        PublishFragment editor = CommunityTestSupport.fragment(publish, PublishFragment.class);
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"note-photo.jpg", "note-photo-2.jpg"}) {
            File photo = new File(app.getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            picked.add(photo.getAbsolutePath());
        }
        // what the picker hands back to the editor
        editor.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        EditText text = publish.findViewById(R.id.et_publish);
        text.setText(note);
        Room.check("the publish button", publish.findViewById(R.id.tv_publish));
        publish.findViewById(R.id.tv_publish).performClick();
    }
}
