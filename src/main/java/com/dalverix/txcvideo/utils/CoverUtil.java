/*
 * Saves one frame of a video as a JPEG in the cache's ugc_cover folder. The input path is set
 * first. createThumbFile then does the work on a new thread and posts the resulting path, or null,
 * back to the main thread.
 */
package com.dalverix.txcvideo.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalverix.txcvideo.UGCKit;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 从视频中截取一帧保存为封面图片
 */
public class CoverUtil {
    private static CoverUtil sInstance;
    /**
     * One value shared by all callers; createThumbFile copies it at call time, so a later
     * setInputPath does not change a job already running.
     */
    private String mInputPath;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ICoverListener {
        void onCoverPath(String coverPath);
    }

    public static synchronized CoverUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CoverUtil();
        }
        return sInstance;
    }

    public void setInputPath(String inputPath) {
        mInputPath = inputPath;
    }

    /**
     * 截取 timeMs 处的帧，写入缓存目录的 jpg；失败时回调 null
     */
    public void createThumbFile(final long timeMs, final ICoverListener listener) {
        final String inputPath = mInputPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String coverPath = saveFrame(inputPath, timeMs);
                // Posting through the main-looper Handler makes listeners run on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCoverPath(coverPath);
                        }
                    }
                });
            }
        }).start();
    }

    private static String saveFrame(String inputPath, long timeMs) {
        // Null comes back when no input path was set, no frame could be taken, or writing the file
        // failed.
        if (inputPath == null) {
            return null;
        }
        Bitmap bitmap = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getSampleImage(timeMs, inputPath);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(UGCKit.getAppContext().getCacheDir(), "ugc_cover");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100. An IOException from the write or from the closing stream gives
            // null instead of the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
