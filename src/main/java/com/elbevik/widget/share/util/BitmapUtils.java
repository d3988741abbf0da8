/*
 * Encodes a Bitmap into an in-memory PNG byte array, optionally recycling the bitmap once encoded.
 */
package com.elbevik.widget.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
        private static final String TAG = "SDK_Sample.Util";

        public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                // Recycling comes only after compress has written every byte; a caller passing
                // true must not use the bitmap afterwards.
                if (needRecycle) {
                        bmp.recycle();
                }

                byte[] result = output.toByteArray();
                try {
                        output.close();
                } catch (Exception e) {
                        e.printStackTrace();
                }

                return result;
        }
}
