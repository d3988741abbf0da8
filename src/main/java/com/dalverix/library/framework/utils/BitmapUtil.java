/*
 * Converts bitmaps to and from bytes and downloads them. The mini-program path keeps JPEG output
 * under a size cap by lowering quality first and then halving dimensions.
 */
package com.dalverix.library.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapUtil {
    /** Mini-program card thumbnails must stay under 128 KB. */
    private static final int MINI_PROGRAM_MAX_KB = 128;

    private BitmapUtil() {
    }

    public static byte[] compressImageToMiniProgram(Bitmap bitmap) {
        return compressImageToMiniProgram(bitmap, MINI_PROGRAM_MAX_KB);
    }

    /**
     * JPEG bytes of the bitmap, quality lowered (then size halved) until they fit in maxKb.
     */
    public static byte[] compressImageToMiniProgram(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        // current is swapped for scaled copies, and the caller's bitmap is never recycled here.
        Bitmap current = bitmap;
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The long cast keeps maxKb * 1024 from overflowing; the default cap is 131072 bytes.
        // Example: an oversized image is retried at quality 90, 80 and so on down to 10. From then
        // on each pass halves width and height and stays at quality 10.
        while (out.size() > (long) maxKb * 1024) {
            out.reset();
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, current.getWidth() / 2);
                int h = Math.max(1, current.getHeight() / 2);
                current = Bitmap.createScaledBitmap(current, w, h, true);
                // A 1x1 bitmap cannot shrink further, so it is encoded once and the loop ends even
                // if it is still over the cap.
                if (w == 1 && h == 1) {
                    current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    break;
                }
            }
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress, so the PNG bytes are already in out.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static Bitmap byteArrayToBmp(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Downloads and decodes an image; blocks, so call it off the main thread. Null on failure.
     */
    public static Bitmap getUrlBitmap(String url) {
        if (EmptyUtil.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read timeouts bound how long the caller blocks.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtils.e("BitmapUtil", "getUrlBitmap " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
