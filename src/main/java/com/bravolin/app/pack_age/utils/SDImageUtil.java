package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bravolin.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the app.
 */
public class SDImageUtil {

    /**
     * The picture at path with the app's watermark (a quarter of the picture's width) in its lower
     * right corner, written as a new JPEG in the cache folder. The original file is returned when the
     * picture cannot be read or written.
     */
    public static File waterMarkToBitmap(Context context, String path) {
        File source = new File(path);
        Bitmap picture = BitmapFactory.decodeFile(path);
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_watermark);
        if (picture == null || mark == null) {
            return source;
        }
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        int width = Math.max(1, result.getWidth() / 4);
        int height = Math.max(1, width * mark.getHeight() / Math.max(1, mark.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(mark, width, height, true);
        new Canvas(result).drawBitmap(scaled, result.getWidth() - width, result.getHeight() - height, null);

        File out = new File(context.getCacheDir(), "watermark_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
        return out;
    }
}
