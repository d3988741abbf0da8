package com.dalverix.library.calendar.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draw a dot on the bottom of a calendar
 */
public class DotSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3f;

    private final float radius;
    private final int color;

    /**
     * Create a span that draws a dot at the bottom of cell with default radius and default color
     */
    public DotSpan() {
        this.radius = DEFAULT_RADIUS;
        // Color 0 means the dot has no color of its own and takes the paint's current color.
        this.color = 0;
    }

    /**
     * Create a span that draws a dot at the bottom of cell with default radius
     *
     * @param color the color of a dot
     */
    public DotSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    public DotSpan(float radius) {
        this.radius = radius;
        this.color = 0;
    }

    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(
            Canvas canvas, Paint paint,
            int left, int right, int top, int baseline, int bottom,
            CharSequence charSequence,
            int start, int end, int lineNum
    ) {
        //Save the original color
        int originalColor = paint.getColor();

        // Because 0 means "keep the paint's color", a fully transparent dot cannot be chosen.
        if (color != 0) {
            paint.setColor(color);
        }
        // The centre sits one radius below the line bottom, so the dot hangs under the text; with
        // integer division, left 0 and right 41 give x 20.
        canvas.drawCircle((left + right) / 2, bottom + radius, radius, paint);

        // Restore the paint so later drawing with it is not tinted by the dot color.
        paint.setColor(originalColor);
    }
}
