/*
 * Paints a translucent dark layer over the whole view except a centered circle, and redraws
 * whenever setRadius changes the circle's size.
 */
package com.dalverix.community.publish.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 遮罩层：中间挖出半径为 radius 的圆，半径变大即为揭开动画
 */
public class RippleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float radius;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; clearing this flag is what makes the mask appear at
        // all.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#99000000"));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // With EVEN_ODD fill, points inside both the rectangle and the circle count as outside, so
        // the circle stays unpainted; a radius of 0 paints the whole view. Because onDraw runs
        // before children are drawn, child views appear above the mask.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
