/*
 * Draws a single dashed line and rebuilds its path on every draw from the view's current size;
 * setLineColor changes the paint and asks for a redraw.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line through the middle of the view: vertical when the view is taller than wide,
 * horizontal otherwise.
 */
public class SDDashedLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public SDDashedLineView(Context context) {
        this(context, null);
    }

    public SDDashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // At least 1px thick, otherwise one density-pixel.
        mPaint.setStrokeWidth(Math.max(1f, density));
        // Dashes 4dp long with 3dp gaps: at density 3 that is 12px on and 9px off.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setLineColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared first so that segments from earlier draws do not pile up in the reused path.
        mPath.reset();
        // A square view does not count as taller, so it gets the horizontal line.
        if (getHeight() > getWidth()) {
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth() / 2f, getHeight());
        } else {
            mPath.moveTo(0, getHeight() / 2f);
            mPath.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
