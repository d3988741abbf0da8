/*
 * The paints are set up once here. The setters only change fields or a paint colour and then
 * invalidate, and onDraw recomputes the ring rectangle from the current size on every draw. The
 * arc and the label are independent: setProgress drives the arc and setSecondText drives the text,
 * so they match only if the caller sets both. setProgressColor recolours the arc and the text
 * together and leaves the grey track as it is.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring (0 to 100) with a percentage in the middle: the coupon's claimed share. The ring
 * colour is set per coupon state; setSecondText sets the number shown.
 */
public class ArcProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    /**
     * Shown until setSecondText is first called, whatever the progress.
     */
    private String mText = "0%";

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(3 * density);
        mBgPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#fb883a"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.parseColor("#fb883a"));
    }

    public void setProgress(double progress) {
        // Clamped to 0..100, so 150 draws a full ring and -5 an empty one.
        mProgress = (float) Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgress(String progress) {
        try {
            setProgress(Double.parseDouble(progress));
        } catch (Exception e) {
            setProgress(0);
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public void setSecondText(int value) {
        mText = value + "%";
        invalidate();
    }

    public void setProgressColor(String color) {
        // Color.parseColor throws on a string it cannot read, and nothing here catches that.
        int c = Color.parseColor(color);
        mProgressPaint.setColor(c);
        mTextPaint.setColor(c);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mProgressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centres a square on the shorter side and insets it by one stroke width. Example: a
        // 100x60 view with stroke 6 gives the rectangle (26,6) to (74,54).
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Starts at the top (-90 degrees) and runs clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mProgressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // middle on the view's centre line.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
    }
}
