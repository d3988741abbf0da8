/*
 * Turns bitmaps into byte arrays that fit a byte budget, for thumbnails and image payloads.
 * getThumbImageData first fits the bitmap inside a target box with getScaledBitmap, which picks a
 * sampling factor through calculateInSampleSize and then rescales to the exact size. It then
 * lowers the JPEG quality with getScaledImageBytes until the bytes fit. getImageDataByScale
 * instead shrinks the dimensions in steps of a tenth of the shorter side. It falls back to
 * lowering quality once the image already fits the screen, or once a step would bring it to 80% of
 * its size.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageCompress {

    /**
     * length is a byte budget. dstWidth and dstHeight become the float box bounds for
     * getScaledBitmap.
     */
    public static byte[] getThumbImageData(Bitmap bitmap, int length, int dstWidth, int dstHeight) {
        Bitmap bitmap_new = getScaledBitmap(bitmap, dstWidth, dstHeight);

        if (bitmap_new == null) {
            return null;
        }

        return getScaledImageBytes(bitmap_new, length);
    }

    /**
     * 把Bitmap按JPEG格式转化为byte[]，通过逐步降低图片质量使长度不大于length，
     * 质量最低降到15为止，图片尺寸不变
     *
     * @param bitmap
     * @param length
     * @return byte[] bitmapBytes
     */
    private static byte[] getScaledImageBytes(Bitmap bitmap, int length) {

        if (bitmap == null) {
            return null;
        }

        // Any exception from encoding is printed and ends in a null return.
        try {

            try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                int quality = 80;
                // Each pass rewrites the output at the current quality and then lowers it by 5, so
                // the smallest quality written is 20. At that point quality becomes 15, the loop
                // ends, and the last bytes are returned even if they are still longer than length.
                while (output.toByteArray().length > length && quality >= 20) {
                    // reset discards the previous attempt, so the array holds only the newest
                    // encoding.
                    output.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);

                    quality -= 5;
                }
                byte[] bitmapBytes = output.toByteArray();
                // 关闭输出流
                output.close();

                // 返回此byte数组
                return bitmapBytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过缩小图片尺寸把Bitmap转化为长度不大于length的byte[]；
     * 图片不超过屏幕尺寸或尺寸缩到原来的80%及以下时，改用质量压缩
     *
     * @param bitmap
     * @param length
     * @return byte[]
     */
    public static byte[] getImageDataByScale(Bitmap bitmap, int length) {
        if (bitmap == null) {
            return null;
        }
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            // Screen size is read from the system resources, so it reflects the device display,
            // not a particular app context.
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int h = Resources.getSystem().getDisplayMetrics().heightPixels;
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Here && binds tighter than ||. An image no larger than the screen along its longer
            // side (height for a square) keeps its size and only loses quality. For example, on a
            // 1080x2340 screen a 1000x800 bitmap takes this branch, while a 1200x800 bitmap goes
            // to the scaling loop.
            if (bmpWidth > bmpHeight && bmpWidth <= w || bmpHeight > bmpWidth && bmpHeight <= h || bmpWidth == bmpHeight && bmpWidth <= h) {
                return getScaledImageBytes(bitmap, length);
            } else {
                // 以较短边计算每次的缩放步长
                int size = Math.min(bmpWidth, bmpHeight);
                // step is 10% of the shorter side, truncated to an int. For a shorter side of 805,
                // step is 80.
                int step = (int) (0.1f * size);
                int skip = 0;
                // The first measurement is the full-size image at quality 100. If it already fits,
                // the loop is skipped and these bytes are returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                while (output.toByteArray().length > length) {
                    // 每次多缩小较短边的10%
                    skip = skip + step;
                    // 设置图片的大小的比率
                    float ratio = (float) (size - skip) / (float) size;
                    // 设置图像的高和宽
                    int new_w = (int) (bmpWidth * ratio);
                    int new_h = (int) (bmpHeight * ratio);
                    // 当尺寸缩到原尺寸的80%及以下时, 改用质量压缩
                    if (new_w > new_h) {
                        // Continuing the 800 example: on the second pass new_w is exactly
                        // bmpWidth*0.8, so this check passes. The bitmap scaled to 90% on the
                        // first pass then goes to quality compression.
                        if (new_w <= bmpWidth * 0.8f) {
                            return getScaledImageBytes(bitmap, length);
                        }
                    } else {
                        if (new_h <= bmpHeight * 0.8f) {
                            return getScaledImageBytes(bitmap, length);
                        }
                    }
                    // Reassigning bitmap means a later fallback compresses the most recently
                    // scaled copy, not the input. Each new size is computed from the original
                    // dimensions, so the shrinking does not compound.
                    bitmap = Bitmap.createScaledBitmap(bitmap, new_w, new_h, true);
                    // bitmap compress
                    output.reset();
                    // Quality stays at 100 here; only the dimensions shrink inside this loop.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                }

                // Reached only once an encoding fits within length.
                return output.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /****************
     * bitmap的Scale缩放
     *
     * @param imageBitmap the bitmap to be scaled
     * @param reqWidth  the width intend to be scaled
     * @param reqHeight the height intend to be scaled
     * @return Bitmap
     */
    public static Bitmap getScaledBitmap(Bitmap imageBitmap, float reqWidth,
                                         float reqHeight) {
        // Encodes to JPEG and decodes the result back so that BitmapFactory can sample it. A null
        // imageBitmap throws NullPointerException here.
        ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageStream);
        byte[] imageBytes = imageStream.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        float outWidth = options.outWidth;
        float outHeight = options.outHeight;
        float width;
        float height;
        float windowsOutRatio = outWidth / outHeight;
        float windowsRatio = reqWidth / reqHeight;
        // An image already inside the box keeps its size. Otherwise it is fitted by whichever side
        // limits it, keeping the aspect ratio. For example, 2000x1000 into a 500x500 box: 2 > 1,
        // so width becomes 500 and height (500/2000)*1000 = 250.
        if (outHeight <= reqHeight && outWidth <= reqWidth) {
            width = outWidth;
            height = outHeight;
        } else {
            // The image is relatively taller than the box, so height is pinned to reqHeight and
            // width follows the aspect ratio.
            if (windowsOutRatio < windowsRatio) {
                width = (reqHeight / outHeight) * outWidth;
                height = reqHeight;
            } else if (windowsOutRatio > windowsRatio) {
                height = (reqWidth / outWidth) * outHeight;
                width = reqWidth;
            } else {
                width = reqWidth;
                height = reqHeight;
            }
        }
// Calculate inSampleSize,确定图片取样的长宽
        options.inSampleSize = calculateInSampleSize(options, (int) width,
                (int) height);

// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // Decodes at the sampled size, then brings the result to exactly width x height, because
        // sampling only divides by whole numbers. In the 2000x1000 example, inSampleSize 4 decodes
        // to 500x250 directly.
        Bitmap scaledBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) width,
                (int) height, true);

        return scaledBitmap;
    }

    /****************
     * 计算Bitmap缩放比例的方法,用于实现缩放比例的计算
     *
     * @param options  BitmapFactory.Options
     * @param reqWidth the width intend to be scaled
     * @param reqHeight the height intend to be scaled
     * @return int the scaling ratio of the bitmap
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int inSampleSize;
        int width = options.outWidth;
        int height = options.outHeight;

        // Takes the smaller of the rounded height and width ratios, so the sampled image stays at
        // least as large as the request along one side. For example, 3000x1000 to 600x400 gives
        // round(2.5) = 3 and round(5) = 5, so the factor is 3.
        if (width <= reqWidth && height <= reqHeight) {
            inSampleSize = 1;
        } else {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = (heightRatio < widthRatio ? heightRatio : widthRatio);
        }
//        高宽不变，根据内存计算压缩的inSampleSize
        float maxSize = (float) width * (float) height;
        // The factor is then raised until the sampled pixel count is at most twice
        // reqWidth*reqHeight. Continuing the example: 3,000,000/9 = 333,333, which is not above
        // 600*400*2 = 480,000, so 3 stays.
        float childWindowMemSize = (float) (reqWidth * reqHeight * 2);
        float realSize = maxSize / (inSampleSize * inSampleSize);
        while (realSize > childWindowMemSize) {
            inSampleSize++;
            realSize = maxSize / (inSampleSize * inSampleSize);
        }

        return inSampleSize;
    }
}
