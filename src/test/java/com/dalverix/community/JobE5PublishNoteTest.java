package com.dalverix.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dalverix.community.publish.ui.activity.PublishActivity;
import com.dalverix.community.publish.ui.fragment.PublishFragment;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.CommunityEndpoints;

/**
 * E5: a member writes a note in the publish editor (/community/publishCenter) with two picked photos; they
 * are compressed and uploaded to cloud storage together, and the note is submitted once: the server lists
 * it as the member's one post with both uploaded images.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE5PublishNoteTest {

    @Test
    public void noteWithAPhotoIsPublished() throws Exception {
        Application app = ETest.start();
        ETest.signIn("10001", "Lin");
        PublishActivity publish = ETest.open(app, ETest.route("/community/publishCenter").withInt("from", 200),
                PublishActivity.class);
        PublishFragment editor = ETest.fragment(publish, PublishFragment.class);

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
        text.setText("My first note");
        publish.findViewById(R.id.tv_publish).performClick();

        ETest.until("the published note", () -> CommunityEndpoints.posts().stream()
                .anyMatch(p -> "10001".equals(p.author) && "My first note".equals(p.content)));
        long end = System.currentTimeMillis() + 1_000; // both uploads have ended: the batch completes once
        ETest.until("a second look", () -> System.currentTimeMillis() > end);
        java.util.List<CommunityEndpoints.Post> posts = CommunityEndpoints.posts().stream()
                .filter(p -> "10001".equals(p.author) && "My first note".equals(p.content))
                .collect(java.util.stream.Collectors.toList());
        assertEquals(1, posts.size());
        assertEquals(1, posts.get(0).type);
        assertEquals(2, posts.get(0).images.size());
    }
}
