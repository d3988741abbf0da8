/*
 * The setters clamp the values and call invalidate. onDraw fits a square inside the smaller side
 * of the view, draws a full light-grey ring, draws the white done part from the top going
 * clockwise, and writes the whole-number percentage centred in the ring. The stroke and text sizes
 * are given in dp and turned into pixels by the display density.
 */
package com.bravolin.app.pack_age.hybrid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round upload progress of the publish dialog: a grey ring, the done part drawn over it, and the
 * percentage in the middle. The progress is kept between 0 and the maximum.
 */
public class CustomCircleProgressBar extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With density 3 the stroke is 12px and the text 42px.
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
    }

    public void setMaxProgress(int maxProgress) {
        // A maximum of at least 1 keeps the divisions in onDraw from dividing by zero. Running
        // setProgress again clamps the current value to the new maximum, so progress 80 becomes 50
        // under a maximum of 50.
        mMaxProgress = Math.max(1, maxProgress);
        setProgress(mProgress);
    }

    public void setProgress(int progress) {
        // With maximum 100, -5 becomes 0 and 130 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so taking off its width keeps the ring inside
        // the view. A 100×80 view with a 12px stroke gives size 68, left 16 and top 6, and the
        // stroke then reaches exactly to the top edge.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        // Before layout, or in a view thinner than the stroke, nothing is drawn.
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // The arc starts at -90 degrees, which is twelve o'clock. The sweep uses float arithmetic,
        // so 25 of 100 gives 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mRingPaint);
        // ascent is negative and descent positive, so taking away half their sum centres the
        // glyphs on the middle of the view.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        // Integer division rounds down, so 2 of 3 shows "66%".
        canvas.drawText(mProgress * 100 / mMaxProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
