/*
 * Checks the file manager against the stub server. Before each test it starts LibFileManager for
 * the DC index and binds FileDownloader's service through DownloaderBinding. One test downloads a
 * file from the server's "files" base and compares what was written with the server's data file.
 * The other stores 21 drafts for one user and 1 for another, then checks the per-user cap of 20
 * and that the earliest draft is gone.
 */
package com.dalverix.library.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalverix.library.filemanager.db.MaterialDaoManager;
import com.dalverix.library.filemanager.db.table.abm.MaterialDraft;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * B6: the file manager downloads a file through FileDownloader into the path asked for, and keeps the
 * drafts of a user in its table, at most 20, dropping the oldest.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB6DownloadAndDraftsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LibraryServiceEndpoints.register(StubServer.get());
        LibFileManager.init(app, LibFileManager.APP_INDEX.DC, false);
        // The binding is set up before any download starts, so FileDownloader's service connection
        // is served by the one shared service binder.
        DownloaderBinding.bind(app);
    }


    @Test
    public void jobB6DownloadsIntoThePathAsked() throws Exception {
        File target = new File(app.getFilesDir(), "materials/material-kit.txt");
        AtomicReference<String> result = new AtomicReference<>();
        BaseDownloadTask task = FileDownloadManager.getManager()
                .obtainDownloadTask(StubServer.get().base("files") + "material-kit.txt", target.getAbsolutePath());
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask t) {
                result.set("completed");
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                // The error text is kept in result, so a failed download shows its cause in the
                // assertion message below.
                result.set("error " + e);
            }
        }).start();
        // Up to 200 rounds, each advancing the looper clock by 50 ms and sleeping 50 ms of real
        // time.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            // the downloader hands its messages to the main thread in timed batches
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("completed", result.get());
        assertEquals(StubServer.data("downloads/material-kit.txt"),
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void draftsKeepTheNewestTwentyPerUser() {
        MaterialDaoManager drafts = MaterialDaoManager.getInstance();
        for (int i = 1; i <= 21; i++) {
            // Draft i is given 1000 + i as its last value, so draft 1 has the lowest value (1001)
            // and draft 21 the highest (1021).
            drafts.insert(new MaterialDraft(null, 7L, "{\"text\":\"draft " + i + "\"}", 1000L + i));
        }
        // A draft of user 8 checks that the cap of 20 is counted per user.
        drafts.insert(new MaterialDraft(null, 8L, "{\"text\":\"other user\"}", 5000L));

        List<MaterialDraft> mine = drafts.queryListByUserId(7L);
        assertEquals(20, mine.size());
        assertEquals(1, drafts.queryListByUserId(8L).size());
        Long firstId = null;
        for (MaterialDraft d : mine) {
            assertNotNull(d.getId());
            // The closing quote in the match makes only draft 1 match, not drafts 10 to 19.
            if (d.getContent().contains("draft 1\"")) {
                firstId = d.getId();
            }
        }
        assertNull("the oldest draft is dropped", firstId);
    }
}
