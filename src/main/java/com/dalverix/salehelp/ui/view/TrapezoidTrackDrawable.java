/*
 * Fills the canvas clip area with a solid color. The bottom-right corner slants inward unless the
 * clip reaches the drawable's own right edge. Comparing the clip bounds with getBounds means a
 * partly revealed area gets a slanted leading edge, while the full area stays rectangular.
 */
package com.dalverix.salehelp.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 自定义Drawable实现梯形绘制
 */
public class TrapezoidTrackDrawable extends Drawable {
    private Paint paint;

    public TrapezoidTrackDrawable(int color) {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = canvas.getClipBounds();
        if (bounds == null) {
            return;
        }

        Path path = new Path();
        path.moveTo(bounds.left, bounds.top);  // 左上角
        path.lineTo(bounds.right, bounds.top);  // 右上角
        // 未到达右边界时右下角内缩5像素
        if (bounds.right == getBounds().right) {
            path.lineTo(bounds.right, bounds.bottom);
        } else {
            // Example: with a bounds right edge of 300 and a clip right edge of 120, the
            // bottom-right point lands at 115 while the top-right point stays at 120.
            path.lineTo(bounds.right - 5, bounds.bottom);
        }
        path.lineTo(bounds.left, bounds.bottom);  // 左下角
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
        // Reporting TRANSLUCENT tells the view system that content behind this drawable may still
        // show through.
        return PixelFormat.TRANSLUCENT;
    }
}
