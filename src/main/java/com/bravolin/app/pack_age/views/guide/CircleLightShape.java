package com.bravolin.app.pack_age.views.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A round highlight: the circle around the view's rectangle is cut out of the dim layer.
 */
public class CircleLightShape implements GuideLayoutInterface.LightShape {

    @Override
    public void shape(Canvas canvas, RectF highlight, Paint clearPaint) {
        float radius = (float) Math.hypot(highlight.width(), highlight.height()) / 2f;
        canvas.drawCircle(highlight.centerX(), highlight.centerY(), radius, clearPaint);
    }
}
