package com.bravolin.app.pack_age.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes app pictures; null when the picture cannot be decoded (out of memory included).
 */
public class BitmapDecoder {

    public static Bitmap decodeResource(Resources res, int resId) {
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
