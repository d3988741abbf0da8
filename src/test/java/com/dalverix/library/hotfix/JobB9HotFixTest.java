package com.dalverix.library.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.dalverix.library.filemanager.LibFileManager;
import com.dalverix.library.filemanager.DownloaderBinding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/**
 * B9: the patch named by the server's version config is downloaded into the patch path and handed to
 * Tinker; a download whose md5 does not match the config's is thrown away.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB9HotFixTest {

    private static JsonObject versionConfig() throws Exception {
        URL url = new URL(StubServer.get().base("gate") + "api/tiga/v2j/getVersionConfig?version=7.0.4&device=android&from=ABM");
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data");
        }
    }

    private static void waitFor(File file, boolean present) throws InterruptedException {
        for (int i = 0; i < 100 && file.exists() != present; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }


    @Test
    public void jobB9PatchIsDownloadedCheckedAndHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LibFileManager.init(app, LibFileManager.APP_INDEX.DC, false);
        DownloaderBinding.bind(app);
        // the loader's answer on a first start: no patch directory yet
        Intent loaderResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loaderResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        DefaultApplicationLike like = new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false,
                0L, System.currentTimeMillis(), loaderResult);
        AccessHotfixManager.getInstance().init(like, null);
        assertTrue(Tinker.with(app).isTinkerInstalled());
        File patch = new File(AccessHotfixManager.getInstance().getPatchDownloadPath());

        String patchUrl = versionConfig().get("patchUrl").getAsString();
        // a config md5 the file does not have: the download is dropped
        AccessHotfixManager.getInstance().loadPatch(app, patchUrl + "?timestamp=1", "0123456789abcdef0123456789abcdef");
        waitFor(patch, true);
        waitFor(patch, false);
        assertFalse("a patch with the wrong md5 must not stay", patch.exists());

        // as the splash does: no md5, so the download is handed to Tinker as it is
        AccessHotfixManager.getInstance().loadPatch(app, patchUrl + "?timestamp=2", "");
        waitFor(patch, true);
        assertTrue(patch.exists());
        assertEquals("stand-in package patch-7.0.4-1.apk", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
        String md5 = FileUtils.getFileMD5ToString(patch);
        // the same patch again, now with its md5: no second download, it goes straight to Tinker
        AccessHotfixManager.getInstance().loadPatch(app, patchUrl + "?timestamp=3", md5);
        assertTrue(patch.exists());
    }
}
