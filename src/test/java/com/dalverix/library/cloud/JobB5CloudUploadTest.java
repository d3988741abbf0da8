/*
 * Checks cloud uploads against the stub server. The image upload with a limited period is checked
 * through the objects stored in the bucket and the server's recorded STS call. The video upload is
 * checked by counting its part uploads and reading the whole object back. A final test makes the
 * STS request fail and expects the file to be reported as failed. The upload helper wraps each
 * start in a CloudCallBack and pumps the main looper until finish arrives.
 */
package com.dalverix.library.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.network.StubNetworkAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * B5: an image upload first takes STS credentials from the server (host gate), then puts the file into
 * the bucket those credentials name (the object store of the stand-in server, reached through the
 * endpoint the STS answer carries); a limited-period upload carries the expiry tag. A video goes up in parts
 * (multipart upload), which the bucket joins into one object.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB5CloudUploadTest {

    @Test
    public void jobB5ImageUploadTakesStsThenPutsTheObject() throws Exception {
        LibraryServiceEndpoints.register(StubServer.get());
        Application app = StubNetworkAccess.start();
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not really a jpeg".getBytes(StandardCharsets.UTF_8));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // done[0] holds the uploaded files and done[1] the failed ones. done is null when finish
        // never arrived within the wait.
        List<CloudFileBean>[] done = upload(cb -> CloudTransManager.getInstance().uploadImages(paths, ValidPeriod.LIMITED, cb));

        assertNotNull("the upload never finished", done);
        assertEquals("failed: " + done[1].size(), 0, done[1].size());
        CloudFileBean file = done[0].get(0);
        assertTrue(file.getFileKey(), file.getFileKey().startsWith("app/upload/"));
        // The file URL is the dc-public base followed by the key, so a key starting with
        // "app/upload/" gives base + "app/upload/…".
        assertEquals(StubServer.get().base("dc-public") + file.getFileKey(), file.getFileUrl());
        LibraryServiceEndpoints.StoredObject stored = null;
        for (LibraryServiceEndpoints.StoredObject o : LibraryServiceEndpoints.objects()) {
            if (o.key.equals(file.getFileKey())) {
                stored = o;
            }
        }
        assertNotNull("nothing reached the bucket", stored);
        assertEquals("dc-public", stored.bucket);
        assertEquals(photo.length(), stored.size);
        // ValidPeriod.LIMITED is what puts this expiry tag on the object.
        assertEquals("ExpirationDates=180", stored.tagging);
        StubServer.Call sts = null;
        for (StubServer.Call c : StubServer.get().calls()) {
            // Scans every recorded call and keeps the last one with the STS path.
            if (c.request.path.equals("api/abmio/user/sts/config")) {
                sts = c;
            }
        }
        assertNotNull(sts);
        assertEquals("YOUR_PUBLIC_APP_ID", sts.request.param("appId"));

        // a video (2.5 MiB) goes up in 1 MiB parts; the bucket keeps the joined object
        File video = new File(app.getCacheDir(), "clip.mp4");
        // 5 << 19 is 5 × 524,288 = 2,621,440 bytes (2.5 MiB). In 1 MiB parts that is 1 + 1 + 0.5,
        // which gives the three partNumber calls asserted below.
        byte[] bytes = new byte[5 << 19];
        // The fixed seed of 15 makes the content the same on every run.
        new Random(15).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        done = upload(cb -> CloudTransManager.getInstance().uploadVideo(video.getAbsolutePath(), "", ValidPeriod.LIMITED, cb));
        assertNotNull("the video upload never finished", done);
        assertEquals(1, done[0].size());
        assertEquals(3, StubServer.get().calls().stream().filter(c -> c.request.query.containsKey("partNumber")).count());
        // Reading the object back through its URL compares every byte, so parts joined in the
        // wrong order would fail here.
        try (InputStream in = new URL(done[0].get(0).getFileUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Each stored object, image and video alike, must carry the limited-period tag.
        for (LibraryServiceEndpoints.StoredObject o : LibraryServiceEndpoints.objects()) {
            assertEquals("ExpirationDates=180", o.tagging);
        }
    }

    @Test
    public void jobB5AnUploadWhoseCredentialsFailEndsWithTheFileFailed() throws Exception {
        LibraryServiceEndpoints.register(StubServer.get());
        // The STS handler throws instead of answering, so the upload cannot get credentials.
        StubServer.get().on("POST", "gate", "api/abmio/user/sts/config", r -> {
            throw new IllegalStateException("the gateway is down");
        });
        try {
            StubNetworkAccess.start();
            ArrayList<String> paths = new ArrayList<>();
            // The file is expected back in the error list under this same path.
            paths.add("/sdcard/receipt.jpg");
            List<CloudFileBean>[] done = upload(cb -> CloudTransManager.getInstance().uploadImages(paths, ValidPeriod.PERMANENT, cb));

            assertNotNull("the upload never finished", done);
            assertEquals(0, done[0].size());
            assertEquals(1, done[1].size());
            assertEquals("/sdcard/receipt.jpg", done[1].get(0).getFilePath());
        } finally {
            // Registering again in finally puts back the library's handlers for later tests, even
            // when an assertion above fails.
            LibraryServiceEndpoints.register(StubServer.get());
        }
    }

    /** Runs an upload and waits for its callback: the uploaded and the failed files. */
    @SuppressWarnings("unchecked")
    private static List<CloudFileBean>[] upload(Consumer<CloudCallBack> start) throws InterruptedException {
        // An AtomicReference carries the lists from the callback's thread to the test thread.
        AtomicReference<List<CloudFileBean>[]> done = new AtomicReference<>();
        start.accept(new CloudCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void finish(List<CloudFileBean> successFiles, List<CloudFileBean> errorFiles) {
                // An array of a generic type can only be made raw, which is why the method
                // suppresses the unchecked warning.
                done.set(new List[] {successFiles, errorFiles});
            }
        });
        // The wait lasts at most 200 rounds of 50 ms, about 10 s, and ends at the first finish.
        for (int i = 0; i < 200 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return done.get();
    }
}
