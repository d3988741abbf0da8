// Stand-in for the Tencent LiteAV UGC SDK (com.tencent.ugc.TXVideoEditer): the video editing engine.
// Thumbnails come from MediaMetadataRetriever; generating (cutting/encoding) a video needs the SDK's
// licence, which is checked as the real SDK does and is never valid here, so generation ends with
// GENERATE_RESULT_LICENCE_VERIFICATION_FAILED.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private long cutStartMs;
    private long cutEndMs;
    private TXVideoGenerateListener generateListener;
    private TXVideoPreviewListener previewListener;
    private volatile boolean released;
    private boolean playing;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String path) {
        this.videoPath = path;
        return 0;
    }

    public void getThumbnail(final int count, final int width, final int height, boolean fast, final TXThumbnailListener listener) {
        final String path = videoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(null).getVideoFileInfo(path);
                if (info == null || count <= 0) {
                    return;
                }
                long step = info.duration / count;
                for (int i = 0; i < count && !released; i++) {
                    long timeMs = i * step;
                    Bitmap frame = TXVideoInfoReader.getInstance(null).getSampleImage(timeMs, path);
                    if (frame != null && width > 0 && height > 0) {
                        frame = Bitmap.createScaledBitmap(frame, width, height, true);
                    }
                    listener.onThumbnail(i, timeMs, frame);
                }
            }
        }).start();
    }

    public void setCutFromTime(long startTime, long endTime) {
        this.cutStartMs = startTime;
        this.cutEndMs = endTime;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    /**
     * Playback only flips a flag in this stub: nothing is shown and the preview listener is never
     * called, whereas the SDK plays the range in its preview view and reports progress and finish.
     */
    public void startPlayFromTime(long startTime, long endTime) {
        playing = true;
    }

    public void pausePlay() {
        playing = false;
    }

    public void resumePlay() {
        playing = true;
    }

    public void stopPlay() {
        playing = false;
    }

    /**
     * Never produces a file: a failure code is always posted to the main thread, and it is the
     * licence failure because isLicenceVerified is false; the SDK encodes the cut range and
     * reports progress first.
     */
    public void generateVideo(int videoCompressed, String videoOutputPath) {
        final TXVideoGenerateListener listener = generateListener;
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        if (!TXUGCBase.getInstance().isLicenceVerified()) {
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_LICENCE_VERIFICATION_FAILED;
            result.descMsg = "licence verification failed";
        } else {
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
            result.descMsg = "no video engine";
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenerateComplete(result);
                }
            });
        }
    }

    public void cancel() {
    }

    public void release() {
        released = true;
        playing = false;
        generateListener = null;
        previewListener = null;
    }
}
