/*
 * Glide transformation that center-crops a bitmap to a square, draws it as a circle and can add a
 * ring border. The border width is taken in dp and turned into pixels once, in the constructor.
 * The ID, width and color together make up the disk-cache key and the equality test, so Glide
 * reuses a cached result only for the same border settings.
 */
package com.dalverix.community.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 变换：圆形头像加描边（borderWidth 为 dp）
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    /**
     * Fixed prefix of the cache key and the hash. It must stay stable, or cached results will no
     * longer match.
     */
    private static final String ID = "com.dalverix.community.widget.GlideCircleWithBorder";
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // For example, 2 dp at density 3 is stored as 6.0 px. A width of 0 or less draws no
        // border.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // These steps take the largest centered square. A 200 by 300 input gives size 200, x 0 and
        // y 50, so 50 px are cut from the top and the bottom.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output comes from Glide's pool at the square size, so outWidth and outHeight do not
        // set the result size.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle's radius is half the side and its center is the middle of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is drawn centered on its path, so the radius is pulled in by half the
            // width. This keeps the whole ring inside the bitmap instead of clipping its outer
            // half.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must include width and color, or results with different borders would share one
        // cache entry.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Matches the fields used in hashCode, so equal transforms hash alike.
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor).hashCode();
    }
}
