/*
 * Opens FaceRecognitionActivity with the four extras the route passes. The test taps commit and
 * drives the main looper until the page finishes or ten seconds pass. It then checks the
 * compressed photo file and the face check ScaleEndpoints recorded.
 */
package com.dalverix.library.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalverix.library.network.StubNetworkAccess;
import com.dalverix.library.recognition.ui.FaceRecognitionActivity;
import com.dalverix.library.recognition.util.FaceFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import stubserver.ScaleEndpoints;

/**
 * H4: the face check opened as the /face/recognition route opens it (its four extras): the front camera's
 * shot is compressed, uploaded to the object store and sent to purchaser/saveFace; the passed check closes
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JobH4FaceCheckTest {

    @Test
    public void photoIsCompressedUploadedAndSaved() throws Exception {
        // The network start sets up the hosts, so the upload and save calls go to StubServer.
        Application app = StubNetworkAccess.start();
        // The camera permission is granted before the page is built, so it can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, FaceRecognitionActivity.class)
                .putExtra("idCardName", "Zhang San")
                .putExtra("idCardNo", "110101199003074514")
                .putExtra("signInfo", "sign-1")
                .putExtra("id", "face-9");
        ActivityController<FaceRecognitionActivity> controller = Robolectric.buildActivity(FaceRecognitionActivity.class, intent).setup();
        FaceRecognitionActivity activity = controller.get();

        // A tap on commit starts the shot, compression, upload and save.
        activity.findViewById(R.ViewIds.commit).performClick();
        // Each round idles the main looper by 50 ms and sleeps 20 ms, so both posted callbacks and
        // background work advance. The loop stops once the page finishes or at the deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        // A non-empty compress.jpeg in FaceFileUtils' base path shows the compression step wrote
        // its output.
        assertTrue(new File(FaceFileUtils.FACE_IMG_BASE_PATH, "compress.jpeg").length() > 0);
        // The first recorded face check carries the id and id card number extras.
        assertEquals("face-9", ScaleEndpoints.faceChecks().get(0).id);
        assertEquals("110101199003074514", ScaleEndpoints.faceChecks().get(0).idCardNo);
    }
}
