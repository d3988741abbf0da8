package com.bravolin.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bravolin.shortvideo.ui.VideoCoverActivity;
import com.dalverix.txcvideo.basic.OnUpdateUIListener;
import com.dalverix.txcvideo.module.VideoGenerateKit;
import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXUGCBase;
import com.tencent.ugc.TXVideoEditConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * E8: the publish editor hands its cut video to the cover screen under "video_path"; the screen reads the
 * video through the video engine, lays out its frames, and returns the chosen frame as a cover file under
 * "coverPath". Cutting itself needs the engine's licence, which stays in force.
 */
@RunWith(RobolectricTestRunner.class)
public class JobE8ShortVideoCoverTest {
    private static final long DURATION_MS = 15000;
    private String video;

    @Before
    public void aVideo() throws Exception {
        // the Application's start initialises utilcode, which the video wrapper takes its context from
        Utils.init(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 24});
        }
        video = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION_MS));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        for (long ms = 0; ms < DURATION_MS; ms += 1000) {
            Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb((int) (ms / 100), 0, 0));
            ShadowMediaMetadataRetriever.addFrame(video, ms * 1000, frame);
        }
    }

    @Test
    public void coverScreenReturnsTheChosenFrame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class);
        intent.putExtra("video_path", video);
        ActivityController<VideoCoverActivity> controller = Robolectric.buildActivity(VideoCoverActivity.class, intent).setup();
        Activity activity = controller.get();
        RecyclerView strip = activity.findViewById(R.id.cut_recycler_view);
        // the frame strip fills from the engine's thumbnail thread
        for (int i = 0; i < 100 && strip.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(strip.getAdapter().getItemCount() > 0);

        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        com.bravolin.app.Room.check("the cover screen's finish", activity.findViewById(R.id.tv_finish));
        activity.findViewById(R.id.tv_finish).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cover = shadowOf(activity).getResultIntent().getStringExtra("coverPath");
        assertNotNull(cover);
        assertTrue(new File(cover).length() > 0);
    }

    @Test
    public void cuttingStopsAtTheEngineLicence() {
        // a licence key and URL set, as the app config does; the vendor never verifies it here
        TXUGCBase.getInstance().setLicence(RuntimeEnvironment.getApplication(), "https://licence.example/ugc", "key");
        VideoEditerSDK.getInstance().initSDK();
        VideoEditerSDK.getInstance().setVideoPath(video);
        final int[] code = {Integer.MIN_VALUE};
        VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {
            }

            @Override
            public void onUIComplete(int errorCode, String descMsg) {
                code[0] = errorCode;
            }

            @Override
            public void onUICancel() {
            }
        });
        VideoGenerateKit.getInstance().startGenerate("album", DURATION_MS);
        ShadowLooper.idleMainLooper();
        assertEquals(TXVideoEditConstants.GENERATE_RESULT_LICENCE_VERIFICATION_FAILED, code[0]);
        // no output: the publish editor then says the cut failed and clears the video
        assertNull(VideoGenerateKit.getInstance().getVideoOutputPath());
    }

    /**
     * The cut's progress wave, set as the generator reports progress: it keeps redrawing once a second, however
     * many progress updates drew it in between.
     */
    @Test
    public void progressWaveRedrawsOnceASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        com.bravolin.shortvideo.view.WaveView wave = new com.bravolin.shortvideo.view.WaveView(activity);
        activity.setContentView(wave);
        ShadowLooper.idleMainLooper();
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        wave.draw(canvas);
        for (int update = 1; update <= 5; update++) {
            wave.setProgress(update * 10);
            frames(wave, canvas, 300);
        }
        // from here on nothing but the wave's own redraws
        assertTrue(frames(wave, canvas, 5000) <= 6);
    }

    /** Draws the view whenever it was invalidated, as the framework does on its next frame; returns how often. */
    private static int frames(android.view.View view, android.graphics.Canvas canvas, long millis) {
        int draws = 0;
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (view.isDirty()) {
                view.draw(canvas);
                draws++;
            }
        }
        return draws;
    }
}
