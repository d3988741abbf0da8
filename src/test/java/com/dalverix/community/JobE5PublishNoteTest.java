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
 * E5: a member writes a note in the publish editor (/community/publishCenter) with a picked photo; the photo
 * is compressed and uploaded to cloud storage, and the note is submitted: the server lists it as the
 * member's post with the uploaded image.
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

        File photo = new File(app.getCacheDir(), "note-photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // what the picker hands back to the editor
        editor.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        EditText text = publish.findViewById(R.id.et_publish);
        text.setText("My first note");
        publish.findViewById(R.id.tv_publish).performClick();

        ETest.until("the published note", () -> CommunityEndpoints.posts().stream()
                .anyMatch(p -> "10001".equals(p.author) && "My first note".equals(p.content)));
        CommunityEndpoints.Post post = CommunityEndpoints.posts().stream()
                .filter(p -> "10001".equals(p.author) && "My first note".equals(p.content)).findFirst().get();
        assertEquals(1, post.type);
        assertEquals(1, post.images.size());
    }
}
