/*
 * compressImageFile calls onStart on the caller's thread, then starts a new thread that decodes
 * the image, scales it and writes it. The outcome is posted to the main looper. Every written file
 * is added to mListFile under its lock, because worker threads add to the list while another
 * thread may be deleting from it. The listener is read only when the posted result runs, so a
 * listener changed or cleared in the meantime decides who hears it.
 */
package com.bravolin.app.pack_age.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bravolin.app.pack_age.app.ZXApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses a picked image on a background thread before it is uploaded: the image is scaled down until
 * its longer side is at most MAX_SIDE and written as a JPEG into the cache folder "compressed". The
 * listener hears onStart, then onSuccess with the file and onFinish with the caller's type, all on the
 * main thread; a file that can't be read gives onFailure and no onFinish. deleteCompressedImageFile
 * removes every file this compresser wrote.
 */
public class ImageFileCompresser {

    /**
     * This is a bound in pixels on the longer side. Because scaling goes by powers of two, the
     * result may end up well below it.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, on Bitmap.compress's 0–100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * The main-looper handler brings the results to the UI thread, whichever worker produced them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<File> mListFile = new ArrayList<>();
    private ImageFileCompresserListener mListener;

    public interface ImageFileCompresserListener {
        void onStart();

        void onSuccess(File fileCompressed);

        void onFailure(String msg);

        void onFinish(int type);
    }

    public void setmListener(ImageFileCompresserListener listener) {
        this.mListener = listener;
    }

    public void compressImageFile(final File file, final int type) {
        notifyStart();
        // Each call gets its own thread, so several calls run side by side and may finish in any
        // order. The type passed back in onFinish tells them apart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File result = compress(file);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked when the result is delivered, not when the work
                        // started.
                        if (mListener == null) {
                            return;
                        }
                        if (result == null) {
                            mListener.onFailure("图片压缩失败");
                        } else {
                            mListener.onSuccess(result);
                            mListener.onFinish(type);
                        }
                    }
                });
            }
        }).start();
    }

    private void notifyStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    private File compress(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // For a 4000×3000 image, sample 1 gives 4000, sample 2 gives 2000, and sample 4 gives 1000
        // ≤ 1280, so the image is decoded at about 1000×750. For a file that is not an image the
        // sizes are -1, the loop stops at 1, and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded gives null, which becomes onFailure with no onFinish.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(ZXApplication.getInstance().getCacheDir(), "compressed");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return null;
        }
        // Only the last extension is dropped, so "a.b.png" becomes "<millis>_a.b.jpg". The output
        // is JPEG whatever the input was, so any transparency is lost.
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap's pixels are freed on every path, whether the write worked or not.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Only files written without an error are recorded for deletion.
        synchronized (mListFile) {
            mListFile.add(out);
        }
        return out;
    }

    public void deleteCompressedImageFile() {
        // The same lock as in compress keeps a finishing worker from adding to the list while it
        // is being walked. Files written after this call remain until the next one.
        synchronized (mListFile) {
            for (File f : mListFile) {
                if (f.exists()) {
                    f.delete();
                }
            }
            mListFile.clear();
        }
    }
}
