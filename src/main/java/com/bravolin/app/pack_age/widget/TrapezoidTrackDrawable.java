/*
 * Fills the canvas's current clip area with an anti-aliased quadrilateral in the given color. The
 * bottom-right corner is pulled 5 pixels left, giving a slanted right edge, unless the clip
 * reaches the drawable's own right bound.
 */
package com.bravolin.app.pack_age.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TrapezoidTrackDrawable extends Drawable {
    private Paint paint = new Paint();

    public TrapezoidTrackDrawable(int color) {
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        if (rect == null) {
            return;
        }
        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);

        // For example, with a clip right of 100 and bounds right of 300, the bottom point is at
        // 95, so the shape tapers. A clip that reaches 300 draws a plain rectangle.
        if (rect.right == getBounds().right) {
            path.lineTo(rect.right, rect.bottom);
        } else {
            path.lineTo(rect.right - 5, rect.bottom);
        }

        path.lineTo(rect.left, rect.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
