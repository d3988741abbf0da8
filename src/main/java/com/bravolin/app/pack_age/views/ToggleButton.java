/*
 * Draws a two-state switch from a single flag, mToggleOn, and asks for a redraw whenever the flag
 * changes. A click either hands the flipped state to the listener and leaves the flag alone, or,
 * when there is no listener, flips the flag itself.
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
 * An on/off switch: a rounded track with a round knob, green when on. A tap tells the listener the state
 * it asks for; the caller shows it with setToggleOn / setToggleOff (which tell no one).
 */
public class ToggleButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The shown state; changed only through setToggle.
     */
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToggle(!mToggleOn);
                } else {
                    // Without a listener the switch flips on its own, so it still works when
                    // nothing is wired to it.
                    setToggle(!mToggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        mToggleOn = on;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30dp unless the parent's spec says otherwise; resolveSize keeps an exact
        // size and caps the request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2f;
        mPaint.setColor(mToggleOn ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob radius is 6% of the height smaller than the track's half-height: at 90px tall,
        // the radius is 45 and the knob 39.6, leaving a 5.4px rim.
        float knob = radius - h * 0.06f;
        // The knob centre sits one radius in from the right end when on and from the left end when
        // off.
        float cx = mToggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, knob, mPaint);
    }
}
