/*
 * Converts between images and bytes. It downloads and decodes a bitmap from a URL, encodes a
 * bitmap to PNG bytes, and decodes bytes back into a bitmap. Failures are printed and come back as
 * a null result rather than being thrown.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * 通过URL获取Bitmap
     *
     * @param url 图片地址
     * @return 获取失败时返回null
     */
    public static Bitmap getUrlBitmap(String url) {
        // Returns null when the URL is malformed, the connection fails or the response cannot be
        // decoded as an image. This is a blocking network read, so it belongs on a background
        // thread such as the single-thread executor.
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }

    /**
     * Bitmap转Bytes
     *
     * @param bmp
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // Always passes quality 100; for PNG output this value has no effect on the bytes.
        return bmpToByteArray(bmp, 100, needRecycle);
    }

    /**
     * Bitmap按PNG格式转换成byte[]
     *
     * @param bitmap
     * @param maxkb 压缩质量
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxkb, boolean needRecycle) {
        byte[] bytes = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // PNG is lossless and compress ignores the quality argument for it, so the output size
            // depends only on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, maxkb, output);
            // Recycling happens after compress has written all its bytes into output, so the array
            // taken below is complete. The caller's bitmap is unusable afterward.
            if (needRecycle) {
                bitmap.recycle();
            }
            bytes = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Bytes转Bitmap
     *
     * @param bytes
     * @return 为空时返回null
     */

    public static Bitmap byteArrayToBmp(byte[] bytes) {
        Bitmap btp = null;
        // Null or empty input returns null without calling the decoder.
        if (bytes != null && bytes.length > 0) {
            btp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return btp;
    }

}
