/*
 * Converts between Bitmaps and other forms: a View rendered onto a white canvas, a Base64 string
 * decoded into an image, and a Bitmap encoded as PNG bytes. Each helper stands alone and shares no
 * state; the first two print the stack trace and return null when the conversion fails.
 */
package com.dalverix.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

/**
 * Title:Bitmap 相关的操作
 */


public class BitmapUtils {

    /**
     * View 转换成 Bitmap，失败时返回 null
     */
    public static Bitmap view2Bitmap(View view) {
        Bitmap b = null;
        try {
            // A ScrollView's own height is only its visible part, so its children's heights are
            // summed to capture all the scrolled content; with children of 300 and 500 pixels the
            // bitmap is 800 pixels tall.
            if (view instanceof ScrollView) {
                int h = 0;
                for (int i = 0; i < ((ScrollView) view).getChildCount(); i++) {
                    h += ((ScrollView) view).getChildAt(i).getHeight();
                }
                b = Bitmap.createBitmap(view.getWidth(), h,
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                // The fill goes down before drawing, so transparent parts of the view come out
                // white rather than transparent.
                c.drawColor(Color.WHITE);
                view.draw(c);
            } else {
                b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                c.drawColor(Color.WHITE);
                view.draw(c);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return b;
    }


    /**
     * Base64 转换成 Bitmap
     */
    public static Bitmap imgBase64ToBitmap(String stringBase64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(stringBase64, Base64.DEFAULT);
            // The result is null when the string is not valid Base64 or the bytes are not a
            // decodable image.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 将bitmap转换成字节数组
     */
    public static byte[] bmpToByteArray(Bitmap bm, boolean flag) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by the encoder.
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress because the pixels are already written; the caller must
        // not use the bitmap again once flag is true.
        if (flag) {// 是否回收原始的图片
            bm.recycle();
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
