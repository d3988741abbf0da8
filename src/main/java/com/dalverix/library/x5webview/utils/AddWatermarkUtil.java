/*
 * Static helpers with no shared state. imgBase64ToBitmap hands decoding to X5BitmapUtil; its
 * overload then stamps a scaled watermark onto a mutable copy of the picture. saveScreenShot
 * writes any bitmap into MediaStore and reports only through an ICallBack, never by return value
 * or exception. drawable2Bitmap turns any Drawable into a Bitmap, such as one for the watermark
 * parameter.
 */
package com.dalverix.library.x5webview.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.OutputStream;

/**
 * Pictures the page hands over as base64: decode them, put the watermark in the lower right corner, and
 * save them to the gallery.
 */
public class AddWatermarkUtil {

    /**
     * Called on the caller's thread: noPermission before Android 10 without storage permission,
     * saveFail on null input or an exception, saveSuccess otherwise.
     */
    public interface ICallBack {
        void saveSuccess();

        void saveFail(String errMessage);

        void noPermission();
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as is, not copied, so recycling it also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size (a ColorDrawable reports -1) get 1 px, since
        // createBitmap rejects a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap imgBase64ToBitmap(String imgBase64) {
        return X5BitmapUtil.imgBase64ToBitmap(imgBase64);
    }

    /**
     * The picture with the watermark scaled to the given width (keeping its ratio) in its lower right
     * corner; the plain picture when water is false or there is no watermark.
     */
    public static Bitmap imgBase64ToBitmap(Context context, String imgBase64, Bitmap watermark, int width, boolean water) {
        Bitmap source = imgBase64ToBitmap(imgBase64);
        if (source == null || !water || watermark == null || width <= 0) {
            return source;
        }
        // Keeps the watermark's ratio with integer math: a 200x50 mark at width 100 gives
        // 100*50/200 = 25; the max calls guard a zero width and a result rounded down to 0.
        int height = Math.max(1, width * watermark.getHeight() / Math.max(1, watermark.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(watermark, width, height, true);
        // A Canvas can draw only into a mutable bitmap, so a mutable ARGB_8888 copy is made and
        // the source stays unchanged.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Lower right corner, clamped at 0: a 1080x1920 picture with a 300x75 mark draws it at
        // (780, 1845); a mark wider than the picture starts at the left edge.
        canvas.drawBitmap(scaled, Math.max(0, result.getWidth() - width), Math.max(0, result.getHeight() - height), null);
        return result;
    }

    /** Saves the picture as a JPEG into the gallery and answers on the callback. */
    public static void saveScreenShot(Context context, Bitmap bitmap, ICallBack callBack) {
        if (context == null || bitmap == null) {
            if (callBack != null) {
                callBack.saveFail("no picture");
            }
            return;
        }
        // Before Android 10 writing to shared storage needs WRITE_EXTERNAL_STORAGE; from Q on,
        // inserting one's own images into MediaStore needs no permission, so the check is skipped
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (callBack != null) {
                callBack.noPermission();
            }
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // Thrown to reach the catch below, so a refused insert reports through saveFail
                // with this message.
                throw new IllegalStateException("the gallery refused the picture");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // JPEG has no alpha channel, so any transparency in the bitmap is lost in the
                // saved file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (callBack != null) {
                // Runs after try-with-resources has closed the stream; being inside the try, an
                // exception thrown by this callback also leads to saveFail.
                callBack.saveSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.saveFail(e.getMessage());
            }
        }
    }
}
