package com.dalverix.library.cloud;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.LibraryEndpoints2;
import stubserver.StubServer;

/**
 * B5: an image upload first takes STS credentials from the server (host gate), then puts the file into
 * the bucket those credentials name (the object store of the stand-in server, reached through the
 * endpoint the STS answer carries); a limited-period upload carries the expiry tag.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB5CloudUploadTest {

    @Test
    public void jobB5ImageUploadTakesStsThenPutsTheObject() throws Exception {
        LibraryEndpoints2.register(StubServer.get());
        Application app = StubNetworkAccess.start();
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not really a jpeg".getBytes(StandardCharsets.UTF_8));
        }
        AtomicReference<List<CloudFileBean>[]> done = new AtomicReference<>();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());

        CloudTransManager.getInstance().uploadImages(paths, ValidPeriod.LIMITED, new CloudCallBack() {
            @Override
            public void progress(int progress) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void finish(List<CloudFileBean> successFiles, List<CloudFileBean> errorFiles) {
                done.set(new List[] {successFiles, errorFiles});
            }
        });
        for (int i = 0; i < 200 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertNotNull("the upload never finished", done.get());
        assertEquals("failed: " + done.get()[1].size(), 0, done.get()[1].size());
        CloudFileBean file = done.get()[0].get(0);
        assertTrue(file.getFileKey(), file.getFileKey().startsWith("app/upload/"));
        assertEquals(StubServer.get().base("dc-public") + file.getFileKey(), file.getFileUrl());
        LibraryEndpoints2.StoredObject stored = null;
        for (LibraryEndpoints2.StoredObject o : LibraryEndpoints2.objects()) {
            if (o.key.equals(file.getFileKey())) {
                stored = o;
            }
        }
        assertNotNull("nothing reached the bucket", stored);
        assertEquals("dc-public", stored.bucket);
        assertEquals(photo.length(), stored.size);
        assertEquals("ExpirationDates=180", stored.tagging);
        StubServer.Call sts = null;
        for (StubServer.Call c : StubServer.get().calls()) {
            if (c.request.path.equals("api/abmio/user/sts/config")) {
                sts = c;
            }
        }
        assertNotNull(sts);
        assertEquals("YOUR_PUBLIC_APP_ID", sts.request.param("appId"));
    }
}
