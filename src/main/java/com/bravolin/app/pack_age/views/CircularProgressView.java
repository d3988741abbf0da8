/*
 * Nothing moves until resetAnimation is called. From then on the animator's updates rewrite the
 * start angle and invalidate, and onDraw paints a fixed-length arc from that angle inside the
 * padded bounds. Only one animator is held at a time: resetAnimation cancels the previous one, and
 * detaching from the window cancels it too.
 */
package com.bravolin.app.pack_age.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate loading ring: an arc turning round the view's centre while the animation runs.
 * resetAnimation starts it again from the top, stopAnimation stops it.
 */
public class CircularProgressView extends View {

    /**
     * Arc length in degrees; the remaining 90 degrees form the gap that makes the turning visible.
     */
    private static final int SWEEP = 270;
    /**
     * One full turn per second at constant speed, because of the linear interpolator and infinite
     * repeat.
     */
    private static final long TURN_MS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private ValueAnimator mAnimator;
    /**
     * -90 is the top of the circle; before any animation the arc starts there and stays.
     */
    private float mStartAngle = -90f;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void resetAnimation() {
        // Cancelling first keeps an older animator from also driving the angle.
        stopAnimation();
        mStartAngle = -90f;
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(TURN_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // The value 0..360 is added to -90, so halfway through a turn the arc starts at 90,
            // the bottom.
            mStartAngle = -90f + (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so a second stopAnimation does nothing and resetAnimation always builds a
            // fresh animator.
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After a detach the arc freezes at its last angle until resetAnimation is called again.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke plus one pixel keeps the round-capped stroke inside the padding; stroke
        // 6 gives an inset of 4.
        float inset = mPaint.getStrokeWidth() / 2 + 1;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, mStartAngle, SWEEP, false, mPaint);
    }
}
