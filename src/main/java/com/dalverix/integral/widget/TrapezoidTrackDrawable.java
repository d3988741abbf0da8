/*
 * Fills the canvas's current clip area with one anti-aliased colour. When the clip ends before the
 * drawable's right edge, the bottom-right corner is pulled 5 pixels left to give a slanted end.
 * Alpha and colour filter calls are ignored, and opacity is always reported as translucent.
 */
package com.dalverix.integral.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrapezoidTrackDrawable extends Drawable {
    private Paint paint = new Paint();

    public TrapezoidTrackDrawable(int i) {
        paint.setColor(i);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Drawing follows the clip rather than getBounds, so the shape covers only whatever part
        // of the drawable the canvas currently exposes.
        Rect clipBounds = canvas.getClipBounds();
        if (clipBounds == null) {
            return;
        }
        Path path = new Path();
        path.moveTo(clipBounds.left, clipBounds.top);
        path.lineTo(clipBounds.right, clipBounds.top);
        // Example: clip right 60 and bounds right 100 put the bottom-right point at 55, a slant.
        // When the clip reaches the full right edge, the end stays square.
        if (clipBounds.right == getBounds().right) {
            path.lineTo(clipBounds.right, clipBounds.bottom);
        } else {
            path.lineTo(clipBounds.right - 5, clipBounds.bottom);
        }
        path.lineTo(clipBounds.left, clipBounds.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
