/*
 * Glide transformation that cuts the centred square of the bitmap into a circle, with an optional
 * disc in the gap colour behind a smaller picture circle and a stroked ring at the edge. equals,
 * hashCode and updateDiskCacheKey all take ring width, gap colour and ring colour into account.
 * This way, cached results made with different settings are not mixed up.
 */
package com.dalverix.library.webimage.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the picture to a circle with a ring around it: ring width (px), an optional gap colour
 * between picture and ring (null: none) and the ring colour.
 */
public class RingTransformation extends BitmapTransformation {
    private static final String ID = "com.dalverix.library.webimage.transformation.RingTransformation";
    private final int mRingWidth;
    private final Integer mGapColor;
    private final int mRingColor;

    public RingTransformation(int ringWidth, Integer gapColor, int ringColor) {
        // Negative widths are clamped to 0; at 0 no ring is drawn and the picture fills the full
        // radius.
        mRingWidth = Math.max(0, ringWidth);
        mGapColor = gapColor;
        mRingColor = ringColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is a square of the shorter side, whatever outWidth and outHeight are. For
        // example, a 200x300 input gives a 200x200 result with radius 100.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        Paint picture = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Moves the shader so the source's centre meets the square's centre. For 200x300 the shift
        // is (0, -50), which trims 50 px from the top and bottom.
        m.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        picture.setShader(shader);
        if (mGapColor != null) {
            Paint gap = new Paint(Paint.ANTI_ALIAS_FLAG);
            gap.setColor(mGapColor);
            // With ring width 10 and radius 100, the gap disc has radius 90 and the picture radius
            // 80. A 10 px band of gap colour therefore shows between picture and ring.
            canvas.drawCircle(radius, radius, radius - mRingWidth, gap);
            canvas.drawCircle(radius, radius, radius - 2f * mRingWidth, picture);
        } else {
            canvas.drawCircle(radius, radius, radius - mRingWidth, picture);
        }
        if (mRingWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(mRingWidth);
            ring.setColor(mRingColor);
            // A stroke centred on radius minus half its width covers the band from radius minus
            // width up to radius. For width 10 that is 90 to 100, which meets the inner circles'
            // edge.
            canvas.drawCircle(radius, radius, radius - mRingWidth / 2f, ring);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RingTransformation)) {
            return false;
        }
        RingTransformation other = (RingTransformation) o;
        return other.mRingWidth == mRingWidth && other.mRingColor == mRingColor
                && (other.mGapColor == null ? mGapColor == null : other.mGapColor.equals(mGapColor));
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRingWidth * 31 + mRingColor * 17 + (mGapColor == null ? 0 : mGapColor);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // A null gap colour becomes the text "null" in the key, so it never matches a key built
        // with a numeric colour.
        messageDigest.update((ID + mRingWidth + "/" + mGapColor + "/" + mRingColor).getBytes(StandardCharsets.UTF_8));
    }
}
