// Stand-in for the app's repackaged Luban image compressor (com.bravolin.luban.Luban, a fork of Curzibn/Luban):
// each image is compressed on its own background thread; results come back on the main thread.
// A compressed file keeps its source's file name (in the target directory); images under ignoreBy KB,
// and paths the filter rejects, are handed back as they are.
package com.bravolin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context, false);
    }

    public static class Builder {
        final Context context;
        final boolean sequential;
        final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
        int ignoreByKb = 100;
        boolean focusAlpha;
        String targetDir;
        CompressionPredicate predicate;
        OnCompressListener listener;
        volatile boolean cleared;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Builder(Context context, boolean sequential) {
            this.context = context;
            this.sequential = sequential;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Drops the images not yet compressed and stops further callbacks. */
        public void clear() {
            cleared = true;
            paths.clear();
        }

        public void launch() {
            final List<String> work = new ArrayList<>(paths);
            paths.clear();
            cleared = false;
            if (listener != null) {
                listener.onStart();
            }
            if (sequential) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (String path : work) {
                            if (cleared) {
                                return;
                            }
                            compressAndReport(path);
                        }
                    }
                }).start();
            } else {
                for (final String path : work) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            compressAndReport(path);
                        }
                    }).start();
                }
            }
        }

        private void compressAndReport(String path) {
            try {
                final File result = compress(path);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cleared && listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            } catch (final IOException | RuntimeException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cleared && listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        }

        private void post(Runnable r) {
            handler.post(r);
        }

        File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such image: " + path);
            }
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean png = focusAlpha && bitmap.hasAlpha();
            File out = new File(dir, source.getName());
            if (out.getAbsolutePath().equals(source.getAbsolutePath())) {
                out = new File(dir, "luban_" + source.getName());
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
            }
            return out;
        }

        /** Luban's rule: halve until the longer side is near 1280 px. */
        static int sampleSize(int width, int height) {
            int longSide = Math.max(width, height);
            int sample = 1;
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            return sample;
        }
    }
}
